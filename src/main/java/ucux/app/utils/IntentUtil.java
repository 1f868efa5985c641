package ucux.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ucux.frame.activity.DownloadApkActivity;

public class IntentUtil {

    /**
     * Opens the update screen, which downloads the new APK; needPermission asks for the storage
     * permission first.
     */
    public static void runDownloadApkActy(Context ctx, boolean needPermission) {
        Intent intent = DownloadApkActivity.newIntent(ctx, needPermission);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
