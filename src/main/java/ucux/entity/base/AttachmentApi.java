package ucux.entity.base;

/**
 * The server's answer to an upload: the file's address, its thumbnail's, and an image's size.
 */
public class AttachmentApi {
    private String Url;
    private String ThumbUrl;
    private int SWidth;
    private int SHeight;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getThumbUrl() {
        return ThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        ThumbUrl = thumbUrl;
    }

    public int getSWidth() {
        return SWidth;
    }

    public void setSWidth(int SWidth) {
        this.SWidth = SWidth;
    }

    public int getSHeight() {
        return SHeight;
    }

    public void setSHeight(int SHeight) {
        this.SHeight = SHeight;
    }
}
