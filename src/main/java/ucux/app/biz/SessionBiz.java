package ucux.app.biz;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ucux.app.managers.UnreadHelper;
import ucux.entity.common.BasePushMsg;
import ucux.entity.dao.AppSDDao;
import ucux.entity.dao.GroupsDao;
import ucux.entity.relation.contact.Groups;
import ucux.entity.session.sd.AppSD;
import ucux.mgr.db.DBManager;

/** The session entries (AppSD) kept on the device. */
public class SessionBiz {

    /** The entry of the friend requests. */
    public static final int SD_TYPE_FRIEND_REQUEST = 3;
    /** The entry of the group (and room, chat) requests. */
    public static final int SD_TYPE_GROUP_REQUEST = 4;
    /** The server's custom entries (OtherApi.getCustomAppSdListAsync) are of this type. */
    public static final int SD_TYPE_CUSTOM = 9;

    private static final SessionBiz INSTANCE = new SessionBiz();

    public static SessionBiz instance() {
        return INSTANCE;
    }

    /** A friend request came: its entry shows the push's title, with unreadAdd more unread. */
    public void updateSessionByFriendRequest(BasePushMsg pushMsg, int unreadAdd) {
        updateRequestSession(SD_TYPE_FRIEND_REQUEST, pushMsg, unreadAdd);
    }

    /** A group request came or passed: its entry shows the push's title, with unreadAdd more unread. */
    public static void updateSessionByGroupRequest(BasePushMsg pushMsg, int unreadAdd) {
        updateRequestSession(SD_TYPE_GROUP_REQUEST, pushMsg, unreadAdd);
    }

    private static synchronized void updateRequestSession(int sdType, BasePushMsg pushMsg, int unreadAdd) {
        AppSDDao dao = DBManager.instance().getDaoSession().getAppSDDao();
        List<AppSD> found = dao.queryBuilder().where(AppSDDao.Properties.SDType.eq(sdType)).limit(1).list();
        AppSD sd = found.isEmpty() ? new AppSD() : found.get(0);
        sd.setSDType(sdType);
        if (!TextUtils.isEmpty(pushMsg.getTitle())) sd.setName(pushMsg.getTitle());
        sd.setUnreadCnt(sd.getUnreadCnt() + unreadAdd);
        dao.insertOrReplace(sd);
        UnreadHelper.instance().postUpdateAllAppSD();
    }

    /** The server's custom entries replace the stored ones; with notify the session list redraws. */
    public static void saveCustomAppSdsByPush(List<AppSD> appSDs, boolean notify) {
        AppSDDao dao = DBManager.instance().getDaoSession().getAppSDDao();
        dao.queryBuilder().where(AppSDDao.Properties.SDType.eq(SD_TYPE_CUSTOM))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (appSDs != null && !appSDs.isEmpty()) {
            for (AppSD sd : appSDs) sd.setId(null);
            dao.insertInTx(appSDs);
        }
        if (notify) UnreadHelper.instance().postUpdateAllAppSD();
    }

    /**
     * Deletes the sessions of group tree pgid: the root and the local groups under it. With
     * notify the session list is told to redraw.
     */
    public static void deleteLocalAppSD(long pgid, boolean notify) {
        List<Object> gids = new ArrayList<>();
        gids.add(pgid);
        List<Groups> children = DBManager.instance().getDaoSession().getGroupsDao().queryBuilder()
                .where(GroupsDao.Properties.PGID.eq(pgid)).list();
        for (Groups g : children) gids.add(g.getGID());
        DBManager.instance().getDaoSession().getAppSDDao().queryBuilder()
                .where(AppSDDao.Properties.BID.in(gids))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        DBManager.instance().getDaoSession().getAppSDDao().detachAll();
        if (notify) UnreadHelper.instance().postUpdateAllAppSD();
    }
}
