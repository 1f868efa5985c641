package ucux.live.bean.temp;

/**
 * Play statistics from the server; interval is when to ask again, in seconds.
 */
public class PlayerStatisModel {
    public long interval;
}
