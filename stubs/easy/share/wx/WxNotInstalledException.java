// Stand-in for the maker's easy.share library (not served): WeChat is not installed.
package easy.share.wx;

public class WxNotInstalledException extends Exception {
    public WxNotInstalledException() {
        super("WeChat is not installed");
    }
}
