// Stand-in for the maker's easy.share library (not served): QQ is not installed.
package easy.share.qq;

public class QQNotInstalledException extends Exception {
    public QQNotInstalledException() {
        super("QQ is not installed");
    }
}
