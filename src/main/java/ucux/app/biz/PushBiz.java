package ucux.app.biz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ucux.entity.common.BasePushMsg;
import ucux.entity.dao.BasePushMsgDao;
import ucux.entity.dao.DaoSession;
import ucux.entity.dao.GroupsDao;
import ucux.entity.dao.MemberDao;
import ucux.entity.push.msg.GroupPushMsg;
import ucux.entity.push.msg.MemberPushMsg;
import ucux.entity.relation.contact.Groups;
import ucux.entity.relation.contact.Member;
import ucux.entity.relation.user.UserFriend;
import ucux.entity.session.sd.AppSD;
import ucux.enums.SendState;
import ucux.frame.api.SnsApi;
import ucux.frame.api.UserApi;
import ucux.frame.biz.AppSdBiz;
import ucux.frame.manager.EventCenter;
import ucux.app.managers.UnreadHelper;
import ucux.mgr.cache.AppDataCache;
import ucux.mgr.db.DBManager;

/**
 * Push records kept locally (BASE_PUSH_MSG) and the contact data that push commands ask to fetch
 * again. The fetches block: they run on the push executor's thread, and a failed request throws so
 * the command is tried again.
 */
public class PushBiz {

    /** The outcome of one pull of push commands (PushCommandBiz.doPushTask). */
    public interface OnPushTaskComplete {
        /** Nothing was pulled: no network, nobody signed in, or the last pull was too recent. */
        void onPushTaskCancel();

        void onPushTaskError(Throwable e);

        /** The first pulled record, or null when the server had none. */
        void onPushTaskSuccess(BasePushMsg msg);
    }

    /** Orders push records by PID, the server's order. */
    public static class BasePushMsgComparator implements Comparator<BasePushMsg> {
        @Override
        public int compare(BasePushMsg o1, BasePushMsg o2) {
            return Long.compare(o1.getPID(), o2.getPID());
        }
    }

    private static DaoSession session() {
        return DBManager.instance().getDaoSession();
    }

    /** Whether the record PID has been stored and run successfully. */
    public static boolean exitsSuccessBasePushMsgLocal(long pid) {
        return session().getBasePushMsgDao().queryBuilder()
                .where(BasePushMsgDao.Properties.PID.eq(pid),
                        BasePushMsgDao.Properties.State.eq(SendState.Success.getValue()))
                .count() > 0;
    }

    /**
     * Stores the records as pending (state 0) with their source (0 pushed, 1 pulled); a PID that is
     * stored already, or repeats in the list, is skipped, so pushed and pulled copies of one command
     * run once.
     */
    public static synchronized void saveBasePushMsgListLocal(List<BasePushMsg> msgs, int source) {
        if (msgs == null || msgs.isEmpty()) return;
        BasePushMsgDao dao = session().getBasePushMsgDao();
        Set<Long> pids = new HashSet<>();
        List<BasePushMsg> fresh = new ArrayList<>();
        for (BasePushMsg msg : msgs) {
            if (msg == null || !pids.add(msg.getPID())) continue;
            if (dao.queryBuilder().where(BasePushMsgDao.Properties.PID.eq(msg.getPID())).count() > 0) continue;
            msg.setId(null);
            msg.setSource(source);
            msg.setState(0);
            msg.setErrCount(0);
            msg.setErrMsg(null);
            if (msg.getUID() == 0) msg.setUID(AppDataCache.instance().getUID());
            fresh.add(msg);
        }
        if (!fresh.isEmpty()) dao.insertInTx(fresh);
    }

    public static void saveBasePushMsgListLocal(BasePushMsg msg, int source) {
        if (msg == null) return;
        saveBasePushMsgListLocal(Collections.singletonList(msg), source);
    }

    /** Fetches the friend fuid and stores it; a user who is no friend any more is removed. */
    public static void pushGetUserFriend(long fuid) {
        UserFriend friend = UserApi.getUserFriend(fuid).toBlocking().first();
        if (friend == null) {
            session().getUserFriendDao().deleteByKey(fuid);
        } else {
            session().getUserFriendDao().insertOrReplace(friend);
        }
        EventCenter.ContactEvent.updateContactEvent();
    }

    /** Fetches group gid and stores it; a group the server no longer has is removed with its members. */
    public static void pushGetGroupAsync(long gid) {
        List<Groups> groups = SnsApi.INSTANCE.getGroups(gid).toBlocking().first();
        Groups group = null;
        if (groups != null) {
            for (Groups g : groups) {
                if (g.getGID() == gid) group = g;
            }
        }
        if (group == null) {
            deleteGroupLocal(gid);
        } else {
            session().getGroupsDao().insertOrReplace(group);
        }
        EventCenter.ContactEvent.updateContactEvent();
    }

    /**
     * Fetches the group and its child groups and stores them, with the session entries of those
     * that have one.
     */
    public static void pushGetGroupsAsync(GroupPushMsg msg) {
        reloadGroupTree(msg.getGID(), false);
        EventCenter.ContactEvent.updateContactEvent();
    }

    /** Fetches the members of the member's group and stores them in place of the old ones. */
    public static void pushGetMemberAsync(MemberPushMsg msg) {
        pushGetMembersAsync(msg.GID, false);
    }

    /**
     * Fetches the members of group gid (with those of its child groups when withChildren) and
     * stores them in place of the old ones.
     */
    public static void pushGetMembersAsync(long gid, boolean withChildren) {
        List<Member> members = SnsApi.INSTANCE.getAllMembers(gid, withChildren).toBlocking().first();
        List<Long> gids = new ArrayList<>();
        gids.add(gid);
        if (withChildren) {
            for (Groups child : session().getGroupsDao().queryBuilder()
                    .where(GroupsDao.Properties.PGID.eq(gid)).list()) {
                gids.add(child.getGID());
            }
        }
        replaceMembers(gids, members);
        EventCenter.ContactEvent.updateContactEvent();
    }

    /**
     * The user's membership of group gid changed (joined, left, or a request passed): the group's
     * tree, members and session entries are fetched again; a group the user is no longer in is
     * removed. With notify the contact screens and the unread counts are told.
     */
    public static void pushUserMemberChangeSync(long gid, boolean notify, BasePushMsg pushMsg, boolean isRequestPass) {
        reloadGroupTree(gid, true);
        if (isRequestPass && pushMsg != null) {
            SessionBiz.updateSessionByGroupRequest(pushMsg, 1);
        }
        if (notify) {
            EventCenter.ContactEvent.updateContactEvent();
            UnreadHelper.instance().postUpdateAllAppSD();
        }
    }

    private static void reloadGroupTree(long gid, boolean withMembers) {
        List<Groups> groups = SnsApi.INSTANCE.getGroups(gid).toBlocking().first();
        if (groups == null || groups.isEmpty()) {
            deleteGroupLocal(gid);
            SessionBiz.deleteLocalAppSD(gid, true);
            return;
        }
        session().getGroupsDao().insertOrReplaceInTx(groups);
        List<Long> gids = new ArrayList<>();
        List<Long> sdGids = new ArrayList<>();
        for (Groups g : groups) {
            gids.add(g.getGID());
            if (g.getHasSD()) sdGids.add(g.getGID());
        }
        if (withMembers) {
            replaceMembers(gids, SnsApi.INSTANCE.getAllMembers(gid, true).toBlocking().first());
        }
        if (!sdGids.isEmpty()) {
            List<AppSD> sds = SnsApi.INSTANCE.getGroupSDs(sdGids).toBlocking().first();
            if (sds != null && !sds.isEmpty()) AppSdBiz.saveServerAppSds(sds);
        }
    }

    private static void replaceMembers(List<Long> gids, List<Member> members) {
        MemberDao dao = session().getMemberDao();
        dao.queryBuilder().where(MemberDao.Properties.GID.in(gids))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (members != null && !members.isEmpty()) {
            for (Member m : members) m.setId(null);
            dao.insertInTx(members);
        }
    }

    private static void deleteGroupLocal(long gid) {
        session().getMemberDao().queryBuilder().where(MemberDao.Properties.GID.eq(gid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        session().getGroupsDao().deleteByKey(gid);
    }
}
