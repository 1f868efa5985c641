package ucux.frame.db.dao

import ucux.entity.dao.AppSDDao
import ucux.entity.session.sd.AppSD
import ucux.mgr.db.DBManager

/** Queries on the signed-in user's AppSD table. */
abstract class AppSdDao {

    /** The AppSD DAO of the database open now. */
    protected val dao: AppSDDao
        get() = DBManager.instance().daoSession.appSDDao

    abstract fun deleteByGid(gid: Long): Boolean

    abstract fun queryAppSd(sdid: Long): AppSD?

    abstract fun queryAppSdByGid(gid: Long): AppSD?

    abstract fun queryAppSdByGid(gid: Long, sdType: Int): AppSD?

    abstract fun queryOrganAppSds(): MutableList<AppSD>?
}
