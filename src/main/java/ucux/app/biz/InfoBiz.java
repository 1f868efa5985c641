package ucux.app.biz;

import ucux.app.managers.UnreadHelper;
import ucux.mgr.db.DBManager;

/**
 * Infos (notices posted to groups) kept locally.
 */
public class InfoBiz {

    /**
     * Removes info infoId of group gid from the local store; with notify the sessions' unread
     * counts are recounted.
     */
    public static void deleteInfo(long gid, long infoId, boolean notify) {
        DBManager.instance().getDaoSession().getInfoDao().deleteByKey(infoId);
        if (notify) {
            UnreadHelper.instance().postUpdateAllAppSD();
        }
    }
}
