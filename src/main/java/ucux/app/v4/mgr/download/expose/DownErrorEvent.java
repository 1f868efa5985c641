package ucux.app.v4.mgr.download.expose;

/**
 * Posted (tag "tag_down_error_event") when a download fails.
 */
public class DownErrorEvent {
    public final String url;
    public final Throwable error;

    public DownErrorEvent(String url, Throwable error) {
        this.url = url;
        this.error = error;
    }
}
