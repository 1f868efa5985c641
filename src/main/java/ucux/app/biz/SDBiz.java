package ucux.app.biz;

import ucux.entity.dao.AppSDDao;
import ucux.mgr.db.DBManager;

/**
 * Session entries (APP_SD).
 */
public class SDBiz {

    /** Removes the session entries of business id (a group, a chat session...) of the type. */
    public static void deleteAPPSDbyUID(long id, long type) {
        DBManager.instance().getDaoSession().getAppSDDao().queryBuilder()
                .where(AppSDDao.Properties.BID.eq(id), AppSDDao.Properties.SDType.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
