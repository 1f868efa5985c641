package ucux.live.bean.temp;

/**
 * A video to play: its address, where to start, how far the viewer may already seek (ms), and the
 * caller's callback that the result is returned to.
 */
public class MediaPlayModel extends PlayerModel {
    public String url;
    public Long position;
    public Long maxPosition;
    public String appCallBackConfig;
}
