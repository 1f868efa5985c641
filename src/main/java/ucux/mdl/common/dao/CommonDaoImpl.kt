/*
 * Implements CommonDao on the stringTableDao of the DBManager session. The query and the single
 * insert treat rows whose Type is RequestSubjectActivity.SUBJECT_TYPE as subjects, while the bulk
 * save and the delete work on the given entities directly.
 */
package ucux.mdl.common.dao

import ucux.entity.common.StringTable
import ucux.entity.dao.StringTableDao
import ucux.mdl.common.ui.RequestSubjectActivity
import ucux.mgr.db.DBManager

object CommonDaoImpl : CommonDao {
    override fun querySubjectList(): List<StringTable>? {
        val dao = DBManager.instance().daoSession.stringTableDao
        // Subjects are the rows whose Type is SUBJECT_TYPE, newest Id first.
        return dao.queryBuilder()
                .where(StringTableDao.Properties.Type.eq(RequestSubjectActivity.SUBJECT_TYPE))
                .orderDesc(StringTableDao.Properties.Id)
                .list()
    }

    override fun insertOrReplaceSubjectList(subjects: List<StringTable>?) {
        // A null or empty list is a no-op. Unlike insertOrReplaceSubject, this does not remove
        // rows with a matching Val first.
        if (subjects.isNullOrEmpty()) {
            return
        }

        val dao = DBManager.instance().daoSession.stringTableDao
        dao.insertOrReplaceInTx(subjects)
    }

    override fun insertOrReplaceSubject(subject: StringTable?) {
        // A null subject is ignored.
        if (subject == null)
            return
        val dao = DBManager.instance().daoSession.stringTableDao
        // Removes any SUBJECT_TYPE row with the same Val first, so each value appears only once.
        dao.queryBuilder().where(StringTableDao.Properties.Type.eq(RequestSubjectActivity.SUBJECT_TYPE), StringTableDao.Properties.Val.eq(subject.`val`))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
        // Uses a plain insert, not insertOrReplace.
        dao.insert(subject)
    }

    override fun deleteSubject(subject: StringTable?) {
        if (subject == null)
            // A null subject is ignored, and otherwise the row is deleted by the entity's key.
            return
        val dao = DBManager.instance().daoSession.stringTableDao
        dao.delete(subject)
    }
}
