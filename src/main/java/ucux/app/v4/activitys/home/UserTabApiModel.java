package ucux.app.v4.activitys.home;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import ucux.entity.base.TabApiModel;
import ucux.lib.LibApp;
import ucux.lib.converter.JsonKt;
import ucux.mgr.cache.AppDataCache;

/**
 * The signed-in user's home tabs as the server gave them, kept per user.
 */
public class UserTabApiModel {

    private static final String KEY_TABS = "user_tabs";

    private static SharedPreferences prefs() {
        return LibApp.Companion.instance().getSharedPreferences(
                "user_tabs_" + AppDataCache.instance().getUID(), Context.MODE_PRIVATE);
    }

    /**
     * Stores the tabs in place of the stored ones and returns how many were stored; tabs equal to
     * the stored ones are left as they are (0).
     */
    public static synchronized int insertGroup(List<TabApiModel> tabs) {
        String json = JsonKt.toJson(tabs);
        if (json.equals(prefs().getString(KEY_TABS, ""))) return 0;
        prefs().edit().putString(KEY_TABS, json).commit();
        return tabs.size();
    }

    /** The stored tabs in order; empty when none were stored. */
    public static synchronized List<TabApiModel> queryGroup() {
        List<TabApiModel> tabs = JsonKt.toObjectList(prefs().getString(KEY_TABS, ""), TabApiModel.class);
        return tabs == null ? new ArrayList<TabApiModel>() : tabs;
    }
}
