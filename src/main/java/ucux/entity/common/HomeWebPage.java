package ucux.entity.common;

/** The web page shown on the home screen and its height; kept per user by UserCache. */
public class HomeWebPage {

    private String url;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
