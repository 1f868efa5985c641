package ucux.app.managers.uri;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import kotlin.Pair;

import self.lucio.component.sweetdialog.SweetAlertDialog;
import ucux.frame.FrameApp;
import ucux.frame.manager.uri.UriBiz;

/**
 * Opens app screens by their URIs.
 */
public class UriHelper {

    /** Opens a circle topic of a room. */
    public static void viewTopic(Activity activity, long topicId, long roomId) {
        String uri = UriBiz.genUriString("view", "/fblogtopic",
                new Pair<>("tid", String.valueOf(topicId)), new Pair<>("rid", String.valueOf(roomId)));
        UriResolver.INSTANCE.resolver(activity, uri);
    }

    /**
     * Tells the user this version can't open what was asked and offers the update (the APK
     * download screen).
     */
    public static void alertToUpdateApp(final Context ctx) {
        if (ctx == null) return;
        new SweetAlertDialog(ctx, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("版本过低")
                .setContentText("当前版本不支持此功能，请更新到最新版本。")
                .setConfirmText("立即更新")
                .setCancelText("以后再说")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        FrameApp.Companion.instance().getUxDelegate().runDownloadApkActivity(ctx, true);
                    }
                })
                .show();
    }
}
