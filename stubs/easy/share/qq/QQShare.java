// Stand-in for the maker's easy.share library (not served): shares a web page to a QQ chat. Needs QQ
// on the device; without it QQNotInstalledException is thrown.
package easy.share.qq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class QQShare {
    static final String PACKAGE = "com.tencent.mobileqq";

    public static void shareWebPage(Context ctx, String appId, String url, String title, String summary,
                                    String imageUrl) throws QQNotInstalledException {
        try {
            ctx.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new QQNotInstalledException();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (summary == null ? "" : summary + "\n") + url);
        intent.putExtra("qq_app_id", appId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(ctx.getPackageManager()) == null) throw new QQNotInstalledException();
        ctx.startActivity(intent);
    }
}
