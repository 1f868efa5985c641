// Stand-in for the maker's easy.share library (not served): shares a web page to WeChat. Needs
// WeChat on the device; without it WxNotInstalledException is thrown.
package easy.share.wx;

import android.content.Context;
import android.content.Intent;

public class WxShare {
    public static final int SCENE_SESSION = 0;
    public static final int SCENE_TIMELINE = 1;

    public static void shareWebPage(Context ctx, String appId, String url, String title, String desc,
                                    String thumbUrl, int scene)
            throws WxNotInstalledException, WxNotSupportVersionException {
        WxApp.checkInstalled(ctx);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WxApp.PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (desc == null ? "" : desc + "\n") + url);
        intent.putExtra("_wxapi_appid", appId);
        intent.putExtra("_wxapi_scene", scene);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(ctx.getPackageManager()) == null) throw new WxNotSupportVersionException();
        ctx.startActivity(intent);
    }
}
