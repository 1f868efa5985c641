package ucux.app.biz;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import ucux.entity.dao.PMSessionResultDao;
import ucux.entity.session.pm.PMSessionResult;
import ucux.frame.api.PmApi;
import ucux.lib.converter.JsonKt;
import ucux.mgr.db.DBManager;

/**
 * Private chat sessions (PMSESSION_RESULT) and their members, kept as a JSON list of uids.
 */
public class PMBiz {

    private static PMSessionResultDao dao() {
        return DBManager.instance().getDaoSession().getPMSessionResultDao();
    }

    /** The stored session, or null. */
    public static PMSessionResult getPMSessionResultByPMSID(long pmsid) {
        return dao().load(pmsid);
    }

    /** Fetches the session's attributes and members in the background and stores them. */
    public static void notifyChatAttributeData(final long pmsid) {
        PmApi.getPMSession(pmsid)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<PMSessionResult>() {
                    @Override
                    public void call(PMSessionResult result) {
                        saveSession(pmsid, result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /** Fetches (blocking) the session's attributes and members and stores them. */
    public static void notifyChatAttributeDataSync(long pmsid) {
        saveSession(pmsid, PmApi.getPMSession(pmsid).toBlocking().first());
    }

    /** Adds the members (a JSON list of uids) to the stored session. */
    public static void addGroupNum(long pmsid, String membUIDs) {
        PMSessionResult session = dao().load(pmsid);
        if (session == null) return;
        List<Long> members = uids(session.getMembUIDs());
        for (Long uid : uids(membUIDs)) {
            if (!members.contains(uid)) members.add(uid);
        }
        session.setMembUIDs(JsonKt.toJson(members));
        dao().update(session);
    }

    /** Removes the members (a JSON list of uids) from the stored session. */
    public static void deleteGroupNum(long pmsid, String membUIDs) {
        PMSessionResult session = dao().load(pmsid);
        if (session == null) return;
        List<Long> members = uids(session.getMembUIDs());
        members.removeAll(uids(membUIDs));
        session.setMembUIDs(JsonKt.toJson(members));
        dao().update(session);
    }

    public static void deletePMSession(long pmsid) {
        dao().deleteByKey(pmsid);
    }

    private static void saveSession(long pmsid, PMSessionResult result) {
        if (result == null) {
            dao().deleteByKey(pmsid);
        } else {
            dao().insertOrReplace(result);
        }
    }

    private static List<Long> uids(String json) {
        List<Long> list = JsonKt.toObjectList(json, Long.class);
        return list == null ? new ArrayList<Long>() : new ArrayList<>(list);
    }
}
