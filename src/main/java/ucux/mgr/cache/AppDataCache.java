package ucux.mgr.cache;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import ucux.app.R;
import ucux.entity.base.VersionInfo;
import ucux.lib.LibApp;
import ucux.lib.converter.JsonKt;
import ucux.lib.env.AppEnvType;

/**
 * The session: the signed-in user (uid and token), whether someone is signed in, the server
 * environment and the name of the signed-in user's database.
 *
 * Stand-in for the missing sign-in: the first session comes from the app's settings
 * (res/values/data.xml: session_uid, session_token, session_env). login and logout switch it.
 */
public class AppDataCache {

    private static final String PREFS = "app_data_cache";

    private static AppDataCache sInstance;

    public static synchronized AppDataCache instance() {
        if (sInstance == null) {
            sInstance = new AppDataCache();
        }
        return sInstance;
    }

    private long uid;
    private String token;
    private AppEnvType appEnvType;
    private VersionInfo updateVer;

    private AppDataCache() {
        Resources res = LibApp.Companion.instance().getResources();
        appEnvType = AppEnvType.valueOf(res.getString(R.string.session_env));
        login(res.getInteger(R.integer.session_uid), res.getString(R.string.session_token));
    }

    /** Signs a user in: later reads see this uid and token, and getDBName names this user's database. */
    public synchronized void login(long uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    /** Signs the user out: no uid, no token, no database name. */
    public synchronized void logout() {
        login(0L, null);
    }

    public long getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /** Signed in when there is a user and a token. */
    public boolean isLogin() {
        return uid > 0 && !TextUtils.isEmpty(token);
    }

    public AppEnvType getAppEnvType() {
        return appEnvType;
    }

    /**
     * The signed-in user's database, one per user and environment, e.g. "ux_prd_10001.db"; ""
     * when nobody is signed in.
     */
    public String getDBName() {
        return isLogin() ? "ux_" + appEnvType.name().toLowerCase() + "_" + uid + ".db" : "";
    }

    /** Keeps the latest version info; with save it also survives a restart. */
    public void setUpdateVer(VersionInfo info, boolean save) {
        updateVer = info;
        if (save) {
            LibApp.Companion.instance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("update_ver", JsonKt.toJson(info)).apply();
        }
    }

    /** The version info last set, else the one saved; null when none. */
    public VersionInfo getUpdateVer() {
        if (updateVer == null) {
            String json = LibApp.Companion.instance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString("update_ver", "");
            updateVer = JsonKt.toObject(json, VersionInfo.class);
        }
        return updateVer;
    }
}
