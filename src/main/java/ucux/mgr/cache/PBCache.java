package ucux.mgr.cache;

import android.content.Context;
import android.content.SharedPreferences;

import ucux.lib.LibApp;

/** App-wide (not per-user) values kept in SharedPreferences. */
public class PBCache {

    private static final String FILE = "pb_cache";
    private static final String KEY_AD_RESPONSES_TEMP = "ad_responses_temp";

    private static SharedPreferences sp() {
        return LibApp.Companion.instance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** JSON of the ad responses buffered while no database was open; "" when none. */
    public static String getADResponsesTempJson() {
        return sp().getString(KEY_AD_RESPONSES_TEMP, "");
    }

    public static void setADResponsesTempJson(String json) {
        sp().edit().putString(KEY_AD_RESPONSES_TEMP, json).apply();
    }
}
