package ucux.app.v4.activitys.user;

import android.content.Context;
import android.content.SharedPreferences;

import ucux.lib.LibApp;
import ucux.mgr.cache.AppDataCache;

/**
 * The signed-in user's settings of the push pull: the highest push PID received, and whether the
 * next pull is the user's first. Kept per user.
 */
public class UserSettingBiz {

    private static final String KEY_LAST_PUSH_MAX_ID = "last_push_max_id";
    private static final String KEY_IS_FIRST_GET_PUSH = "is_first_get_push";

    private static SharedPreferences prefs() {
        return LibApp.Companion.instance().getSharedPreferences(
                "user_setting_" + AppDataCache.instance().getUID(), Context.MODE_PRIVATE);
    }

    public static long getLastPushMaxIdValue(long defValue) {
        return prefs().getLong(KEY_LAST_PUSH_MAX_ID, defValue);
    }

    public static void setLastPushMaxIdValue(long value) {
        prefs().edit().putLong(KEY_LAST_PUSH_MAX_ID, value).apply();
    }

    public static boolean getIsFirstGetPushValue(boolean defValue) {
        return prefs().getBoolean(KEY_IS_FIRST_GET_PUSH, defValue);
    }

    public static void setIsFirstGetPushValue(boolean value) {
        prefs().edit().putBoolean(KEY_IS_FIRST_GET_PUSH, value).apply();
    }
}
