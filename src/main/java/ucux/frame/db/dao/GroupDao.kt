package ucux.frame.db.dao

import ucux.entity.dao.GroupsDao
import ucux.entity.relation.contact.Groups
import ucux.mgr.db.DBManager

/** Queries on the signed-in user's groups. */
class GroupDao {

    private val dao: GroupsDao
        get() = DBManager.instance().daoSession.groupsDao

    /** The stored group with this GID; null when it is not stored. */
    fun queryByGid(gid: Long): Groups? =
            dao.queryBuilder().where(GroupsDao.Properties.GID.eq(gid)).unique()
}
