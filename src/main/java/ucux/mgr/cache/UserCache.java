/*
 * Stores per-user settings and small cached objects in an Android SharedPreferences file named
 * after the user id. Every method reopens that same file and reads a key with a default, so a key
 * that was never written yields the default instead of failing. Writes go through apply(), which
 * updates the in-memory values at once and saves to disk in the background. Objects and lists are
 * kept as JSON strings through JsonKt. An empty string means "nothing stored", so the readers turn
 * it into null or an empty list. The log-enable reader also clears its own flag once the stored
 * expiry time has passed.
 */
package ucux.mgr.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ucux.entity.common.HomeWebPage;
import ucux.entity.relation.user.UserAddrBookMatchExtApiModel;
import ucux.entity.relation.user.UserMsgSetting;
import ucux.entity.session.blog.Room;
import ucux.lib.LibApp;
import ucux.lib.converter.JsonKt;

public class UserCache {

    private static final String TAG = "UserCache";
    /**
     * Builds the per-user file name, so uid 42 maps to "user_cache_42". Because every accessor
     * opens this file, all keys of one user share one file and never mix with another user's.
     */
    private static String getFileName(long uid){
        return "user_cache_"+uid;
    }

    //管理通讯录数据上传相关
    private static String getUserBookFirstUploadFlagKey(long uid){
        // The key repeats the uid even though the file is already per-user, so readers and writers
        // must pass the same uid for both to match.
        return "user_book_first_upload_flag_"+uid;
    }

    public static boolean getUserBookUploadFlag(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        // Defaults to true, so an upload counts as pending until setUserBookFirstUploadFlag stores
        // false.
        return sp.getBoolean(getUserBookFirstUploadFlagKey(uid), true);
    }

    public static void setUserBookFirstUploadFlag(long uid, boolean val){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getUserBookFirstUploadFlagKey(uid), val);
        editor.apply();
    }

    //通讯录信息当前用户最近登录日期
    private static String getLastLoginDateKey(long uid){
        return "user_last_login_date_"+uid;
    }

    public static void setLastLoginDate(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the current wall-clock time in epoch milliseconds. getLastLoginDate returns 0
        // until this has run once for the uid.
        editor.putLong(getLastLoginDateKey(uid), System.currentTimeMillis());
        editor.apply();
    }

    public static long getLastLoginDate(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        return sp.getLong(getLastLoginDateKey(uid), 0L);
    }

    //通讯录信息检查是否首次加载
    private static String getFirstLoadKey(long uid){
        return "user_first_load_data_"+uid;
    }

    private static String getUserMsgSettingKey(long uid){
        return "user_msg_setting_data_"+uid;
    }

    private static String getRecommadRoomKey(long uid){
        return "user_recommand_room_data_"+uid;
    }

    public static boolean isFirstLoadData(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        // Reads true for a user whose flag was never written, so first-load handling runs until
        // setFirstLoadValue stores false.
        boolean isFirstRun = sp.getBoolean(getFirstLoadKey(uid), true);

        Log.d(TAG, "第一次加载数据："+isFirstRun);
        return isFirstRun;
    }

    public static boolean isNeedRefreshContactBy201604211(long uid) {
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        // This key is a fixed literal without the uid, but it still lives in the per-user file, so
        // each user gets their own copy. It reads true until setIsNeedRefreshContactBy201604211
        // runs, and this class only ever writes false to it.
        boolean isFirstRun = sp.getBoolean("isNeedRefreshContactBy201604211", true);
        Log.d(TAG, "第一次加载数据："+isFirstRun);
        return isFirstRun;
    }

    public static void setIsNeedRefreshContactBy201604211(long uid) {
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isNeedRefreshContactBy201604211", false);
        editor.apply();
    }

    //按群保存最近一次播放到的分钟位置
    private static String getLastPlayedMinutesKey(long gid){ return "last_played_minutes_"+gid; }

    /**
     * The key is built from the group id alone, inside the user's file, so each (user, group) pair
     * keeps its own position. A group with nothing saved returns 0.
     */
    public static int getLastPlayedMinutes(long uid, long gid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        return sp.getInt(getLastPlayedMinutesKey(gid), 0);
    }

    public static void setLastPlayedMinutes(long uid, long gid, int minutes){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getLastPlayedMinutesKey(gid), minutes);
        editor.apply();
    }

    public static void setFirstLoadValue(long uid, boolean isFirst){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getFirstLoadKey(uid), isFirst);
        Log.d(TAG, "更改第一次加载数据标记值："+isFirst);
        editor.apply();
    }

    /**
     * Returns null both when nothing is stored and when reading or parsing throws, because the
     * empty catch swallows every exception. Callers cannot tell "never saved" apart from "corrupt
     * data".
     */
    public static UserMsgSetting loadUserMsgSetting(long uid){
        UserMsgSetting setting = null;
        try {
            SharedPreferences sp = LibApp.Companion.instance()
                    .getSharedPreferences(getFileName(uid), Context.MODE_PRIVATE);
            String dataJson = sp.getString(getUserMsgSettingKey(uid), "");
            setting = TextUtils.isEmpty(dataJson) ? null :
                    JsonKt.toObject(dataJson, UserMsgSetting.class);
        } catch (Exception e){}
        return setting;
    }

    public static void saveUserMsgSetting(long uid, UserMsgSetting userMsgSetting){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getUserMsgSettingKey(uid), JsonKt.toJson(userMsgSetting));
        editor.apply();
    }

    public static void setRecommandRooms(long uid, List<Room> rooms){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String data = "";
        // A null or empty list is saved as "", which getRecommandRooms turns back into a new empty
        // ArrayList. So null, empty and never-saved all read back the same way.
        if (rooms != null && rooms.size() > 0) {
            data = JsonKt.toJson(rooms);
        }
        editor.putString(getRecommadRoomKey(uid), data);
        editor.apply();
    }

    public static List<Room> getRecommandRooms(long uid){
        SharedPreferences sp = LibApp.Companion.instance()
                .getSharedPreferences(getFileName(uid), Context.MODE_PRIVATE);
        String data = sp.getString(getRecommadRoomKey(uid), "");
        // Unlike loadUserMsgSetting, this has no try/catch, so a malformed stored string makes the
        // parse exception reach the caller.
        return TextUtils.isEmpty(data) ? new ArrayList<Room>() :
                JsonKt.toObjectList(data, Room.class);
    }

    public static boolean isLogEnable(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        // Logging counts as on only while the stored auto-close time lies in the future. For
        // example, after setLogEnable(uid, true, now + 1 day), this returns true until that moment
        // and false afterwards. If the flag is true but no date was stored, the default of 0 means
        // the epoch, which is in the past, so logging reads as off.
        boolean isEnable = sp.getBoolean("log_enable", false);
        if(isEnable){
            long time = sp.getLong("log_auto_close_date", 0L);
            Date dt = new Date(time);
            isEnable = dt.after(new Date());
            if(!isEnable){
                //如果日志、错误信息记录已经过期，直接将标致值置为false
                SharedPreferences.Editor editor = sp.edit();
                // Saving false once the time has passed means later calls return early without
                // checking the date, until setLogEnable turns the flag on again.
                editor.putBoolean("log_enable", isEnable);
                editor.apply();
            }
        }
        return isEnable;
    }

    public static void setLogEnable(long uid, boolean enable, Date date){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("log_enable", enable);
        // The date must be non-null, because getTime() is called on it. The date is stored even
        // when enable is false.
        editor.putLong("log_auto_close_date", date.getTime());
        editor.apply();
    }

    public static long getLastUploadLogTime(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        // Returns 0 when no upload time has ever been recorded for this user's file.
        return sp.getLong("last_upload_log_time", 0L);
    }

    public static void setLastUploadLogTime(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("last_upload_log_time", System.currentTimeMillis());
        editor.apply();
    }

    public static boolean isAlbumScanBigMode(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        // The getter and setAlbumScanMode must use the same literal key, "album_scan_mode". The
        // default false means non-big mode until something is set.
        return sp.getBoolean("album_scan_mode", false);
    }

    public static void setAlbumScanMode(long uid, boolean isMode){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("album_scan_mode", isMode);
        editor.apply();
    }

    public static void saveUserAddrBookExtInfo(long uid, UserAddrBookMatchExtApiModel model){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("addrbook_ext_info", JsonKt.toJson(model));
        editor.apply();
    }

    public static UserAddrBookMatchExtApiModel getUserAddrBookExtInfo(long uid){
        UserAddrBookMatchExtApiModel model = null;
        try {
            SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                    Context.MODE_PRIVATE);
            String dataJson = sp.getString("addrbook_ext_info", "");
            // Follows the same pattern as loadUserMsgSetting: empty means null, and any read or
            // parse exception is swallowed into null.
            model = TextUtils.isEmpty(dataJson) ? null :
                    JsonKt.toObject(dataJson, UserAddrBookMatchExtApiModel.class);
        } catch (Exception e){}
        return model;
    }

    public static List<String> getLatestFileSearchKeywords(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        // This literal must match the one in saveLatestFileSearchKeywords, or saved keywords will
        // never be read back. Parse errors are not caught here.
        final String FLD_KEY = "user_file_search_keyword_latest";
        String data = sp.getString(FLD_KEY, "");
        return TextUtils.isEmpty(data) ? new ArrayList<String>() :
                JsonKt.toObjectList(data, String.class);
    }

    public static void saveLatestFileSearchKeywords(long uid, List<String> keywords){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        final String FLD_KEY = "user_file_search_keyword_latest";
        String data = "";
        // A null or empty list is stored as "", which reads back as an empty list.
        if (keywords != null && keywords.size() > 0) {
            data = JsonKt.toJson(keywords);
        }
        editor.putString(FLD_KEY, data);
        editor.apply();
    }

    public static HomeWebPage getHomeWebPage(long uid){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        final String FLD_KEY = "user_home_web_page";
        String data = sp.getString(FLD_KEY, "");
        // Returns null when nothing is stored or when a null page was saved. A malformed string
        // throws from toObject, because nothing catches it here.
        return TextUtils.isEmpty(data) ? null :
                JsonKt.toObject(data, HomeWebPage.class);
    }

    public static void saveHomeWebPage(long uid, HomeWebPage homeWebPage){
        SharedPreferences sp = LibApp.Companion.instance().getSharedPreferences(getFileName(uid),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        final String FLD_KEY = "user_home_web_page";
        String data = "";
        // A null page is written as "", so saving null clears the cached page.
        if (homeWebPage != null) {
            data = JsonKt.toJson(homeWebPage);
        }
        editor.putString(FLD_KEY, data);
        editor.apply();
    }
}
