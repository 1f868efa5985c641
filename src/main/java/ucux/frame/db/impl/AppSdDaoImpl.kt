/*
 * Looks up and deletes AppSD rows through the inherited dao, matching on the SDID, BID or SDType
 * columns. Single-row lookups cap the query at one result and return null when nothing matches,
 * and deleteByGid relies on queryAppSdByGid(gid) to find the row it removes.
 */
package ucux.frame.db.impl

import ucux.entity.dao.AppSDDao
import ucux.entity.session.sd.AppSD
import ucux.enums.SDType
import ucux.frame.db.dao.AppSdDao

class AppSdDaoImpl : AppSdDao() {
    /**
     * Removes at most one row even if several share the BID, because the lookup is limited to one;
     * returns false when no row matches.
     */
    override fun deleteByGid(gid: Long): Boolean {
        val appSD = queryAppSdByGid(gid)
        if (appSD != null) {
            dao.delete(appSD)
            return true
        }
        return false
    }

    override fun queryAppSd(sdid: Long): AppSD? {
        val items = dao.queryBuilder()
                .where(AppSDDao.Properties.SDID.eq(sdid))
                .limit(1)
                .list()

        return items.firstOrNull()
    }

    override fun queryAppSdByGid(gid: Long): AppSD? {
        val items = dao.queryBuilder()
                .where(AppSDDao.Properties.BID.eq(gid))
                .limit(1)
                .list()

        return items.firstOrNull()
    }

    override fun queryAppSdByGid(gid: Long, sdType: Int): AppSD? {
        val items = dao.queryBuilder()
                .where(AppSDDao.Properties.BID.eq(gid),
                        AppSDDao.Properties.SDType.eq(sdType))
                .limit(1)
                .list()

        return items.firstOrNull()
    }

    /**
     * Returns every row whose SDType is either SDType.Info or SDType.ScienceGroup; whereOr joins
     * the two conditions with OR, unlike the two-argument where above, which requires both.
     */
    override fun queryOrganAppSds(): MutableList<AppSD>? {
        return dao.queryBuilder()
                .whereOr(AppSDDao.Properties.SDType.eq(SDType.Info.value),
                        AppSDDao.Properties.SDType.eq(SDType.ScienceGroup.value))
                .list()
    }

}
