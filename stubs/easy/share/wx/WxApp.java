// Stand-in for the maker's easy.share library (not served): whether WeChat is on the device, asked
// of the package manager (on this machine it never is).
package easy.share.wx;

import android.content.Context;
import android.content.pm.PackageManager;

class WxApp {
    static final String PACKAGE = "com.tencent.mm";

    static void checkInstalled(Context ctx) throws WxNotInstalledException {
        try {
            ctx.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new WxNotInstalledException();
        }
    }
}
