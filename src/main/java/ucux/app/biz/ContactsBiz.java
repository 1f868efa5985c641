package ucux.app.biz;

import ucux.entity.dao.MemberDao;
import ucux.mgr.cache.AppDataCache;
import ucux.mgr.db.DBManager;

/** Questions about the signed-in user's place in the local contacts. */
public class ContactsBiz {

    /** Whether the signed-in user is an administrator (admLevel above 0) of group gid. */
    public static boolean isGroupManager(long gid) {
        return DBManager.instance().getDaoSession().getMemberDao().queryBuilder()
                .where(MemberDao.Properties.GID.eq(gid),
                        MemberDao.Properties.UID.eq(AppDataCache.instance().getUID()),
                        MemberDao.Properties.AdmLevel.gt(0))
                .count() > 0;
    }
}
