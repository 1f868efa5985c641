// Stand-in for the maker's easy.share library (not served): the installed WeChat is too old.
package easy.share.wx;

public class WxNotSupportVersionException extends Exception {
    public WxNotSupportVersionException() {
        super("The installed WeChat does not support this");
    }
}
