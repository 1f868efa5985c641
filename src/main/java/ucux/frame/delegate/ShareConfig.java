package ucux.frame.delegate;

/**
 * Where content can be shared to.
 */
public class ShareConfig {

    public enum ShareType {
        /** A WeChat chat. */
        WX_SESSION,
        /** WeChat moments. */
        WX_TIMELINE,
        /** A QQ chat. */
        QQ
    }
}
