package ucux.frame.manager.mta;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ucux.entity.common.SubApp;

/**
 * Usage statistics (the Tencent MTA events): each event is logged and counted on the device.
 */
public class MtaManager {

    private static final String TAG = "MtaManager";
    private static final String PREFS = "mta_events";

    /** A sub app was opened. */
    public static void trackSubAppEvent(Context ctx, SubApp subApp) {
        if (subApp == null) return;
        String key = "subapp_" + subApp.getName();
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = sp.getInt(key, 0) + 1;
        sp.edit().putInt(key, count).apply();
        Log.i(TAG, "event " + key + " #" + count);
    }
}
