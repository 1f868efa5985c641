package ucux.frame.bean;

import java.io.Serializable;

/**
 * One image of the image viewer. imgType 0 is a remote image (urls), any other value a local file
 * (paths); placeholder is shown while it loads.
 */
public class ScanItem implements Serializable {

    public int placeholder;
    public String thumbUrl;
    public String largeUrl;
    public byte imgType;

    public ScanItem(int placeholder, String thumbUrl, String largeUrl, byte imgType) {
        this.placeholder = placeholder;
        this.thumbUrl = thumbUrl;
        this.largeUrl = largeUrl;
        this.imgType = imgType;
    }

    public boolean isLocal() {
        return imgType != 0;
    }
}
