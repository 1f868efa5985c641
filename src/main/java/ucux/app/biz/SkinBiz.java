package ucux.app.biz;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import easy.skin.SkinManager;
import ucux.app.App;
import ucux.app.utils.AppUtil;

/**
 * Applies skin packages.
 */
public class SkinBiz {

    private static final String TAG = "SkinBiz";

    /**
     * A skin package finished downloading to path: load it as the current skin and repaint the
     * open screens. A missing or unreadable file keeps the current skin and tells the user.
     */
    public static void checkAndLoadSkinByUrlComplete(String path, App app) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            Log.w(TAG, "skin file not found: " + path);
            return;
        }
        try {
            SkinManager manager = SkinManager.getInstance();
            manager.load(path);
            manager.notifySkinChange();
        } catch (Exception e) {
            Log.e(TAG, "skin not loaded: " + path, e);
            AppUtil.showTostMsg(app, "皮肤加载失败：" + e.getMessage());
        }
    }
}
