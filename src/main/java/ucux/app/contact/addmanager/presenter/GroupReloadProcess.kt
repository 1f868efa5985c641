/*
 * Fetches a group's latest data from the server and brings the local database in line with it. If
 * the server returns nothing, every local group, member and AppSD record in the group family is
 * cleared. Otherwise the AppSDs are refreshed and the members are replaced. pgid is first derived
 * from the local database and later overwritten from the server result. createReloadTask is lazy:
 * its database work happens only on subscription. It also shares newGroups, newMembers and pgid
 * across its steps, so one instance should run one task at a time.
 */
package ucux.app.contact.addmanager.presenter

import android.util.Log
import rx.Observable
import ucux.app.biz.SessionBiz
import ucux.app.managers.UnreadHelper
import ucux.core.net.base.apiScheduler
import ucux.entity.dao.GroupsDao
import ucux.entity.dao.MemberDao
import ucux.entity.relation.contact.Groups
import ucux.entity.relation.contact.Member
import ucux.frame.api.SnsApi
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.biz.AppSdBiz
import ucux.frame.db.DaoMaster
import ucux.frame.manager.EventCenter
import ucux.mgr.db.DBManager

/**
 * 重新加载群
 */
class GroupReloadProcess(private val gid: Long) {
    private var pgid = 0L

    init {
        // A group whose pgid is 0 is its own root. For example, a row with gid 5 and pgid 0 gives
        // 5, and a row with gid 7 and pgid 5 gives 5. With no local row, the constructor gid is
        // used.
        pgid = DaoMaster.getGroupDao().queryByGid(this.gid)?.let {
            if (it.pgid == 0L) it.gid else it.pgid
        } ?: gid
    }

    private val TAG = "GroupReloadProcess"

    interface CallBack {
        fun onGroupReloadStart()
        fun onGroupReloadError(e: Throwable?)
        fun onGroupReloadSuccess()
    }

    fun startRequest(callback: CallBack) {

        val task = createReloadTask()
        task.apiScheduler().subscribe(object : ApiSubscriber<Boolean>() {
            override fun onStart() {
                super.onStart()
                // Runs before the request is sent, so callers can show progress first.
                callback.onGroupReloadStart()
            }

            override fun onError(e: Throwable?) {
                callback.onGroupReloadError(e)
            }

            override fun onNext(t: Boolean) {
                callback.onGroupReloadSuccess()
            }
        })
    }

    /**
     * 获取群最新信息；群不存在时清除本地数据，否则刷新AppSD和成员
     */
    fun createReloadTask(): Observable<Boolean> {


        return SnsApi.getGroups(gid).map {
            newGroups = it

            var isClearAll = false
            // A null or empty result is treated as the group no longer existing. The whole family
            // is wiped, keyed by the pgid worked out at construction.
            if (newGroups == null || newGroups?.isEmpty() ?: true) {
                isClearAll = true
                SessionBiz.deleteLocalAppSD(pgid, true)
                deleteLocalContacts(pgid)
                EventCenter.ContactEvent.updateContactEvent()
            } else pgid = newGroups!![0].let { if (it.pgid == 0L) it.gid else it.pgid }

            isClearAll
        }.flatMap {
            if (it) Observable.just(true)
            else Observable.merge(refreshAppSds(newGroups), refreshMembers()).last()
        }
    }

    /**
     * newGroups is set in createReloadTask's map step and read later in saveNewMembers, after the
     * members arrive.
     */
    private var newGroups: List<Groups>? = null
    private var newMembers: List<Member>? = null

    private fun deleteLocalContacts(pgid: Long) {

        DBManager.instance().daoSession.groupsDao.run {
            // Finds the root group (gid equal to pgid) and all its children (pgid equal to pgid).
            // If none are found, nothing is deleted at all, including members.
            val oldGroups = this.queryBuilder().whereOr(GroupsDao.Properties.GID.eq(pgid),
                    GroupsDao.Properties.PGID.eq(pgid)).list()
            oldGroups?.let {
                if (!it.isEmpty()) {
                    val mdao = DBManager.instance().daoSession.memberDao
                    // Members are deleted per found group before the group rows go, so no member
                    // is left without its group.
                    it.forEach {
                        mdao.queryBuilder()
                                .where(MemberDao.Properties.GID.eq(it.gid))
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities()
                    }
                    this.queryBuilder().where(GroupsDao.Properties.GID.eq(pgid))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities()
                    this.queryBuilder().where(GroupsDao.Properties.PGID.eq(pgid))
                            .buildDelete()
                            .executeDeleteWithoutDetachingEntities()
                }
            }
        }
    }

    //region 私有方法

    private fun refreshAppSds(groups: List<Groups>?): Observable<Boolean> {
        // With no groups there can be no AppSD, so the family's local AppSD is cleared.
        if (groups.isNullOrEmpty()) {
            SessionBiz.deleteLocalAppSD(pgid, true)
            return Observable.just(true)
        } else {

            val ids = ArrayList<Long>()
            // Only groups flagged hasSD are requested. For example, of groups 5 (hasSD) and 7 (no
            // hasSD), only 5 is sent.
            groups.forEach { if (it.hasSD) ids.add(it.gid) }

            if (ids?.size == 0) {
                SessionBiz.deleteLocalAppSD(pgid, true)
                return Observable.just(true)
            }

            return SnsApi.getGroupSDs(ids).map {
                //先删除
                SessionBiz.deleteLocalAppSD(pgid, false)

                // Local AppSD is deleted first and the server list saved afterwards. An empty
                // server list therefore leaves none stored.
                if (!it.isNullOrEmpty())
                    AppSdBiz.saveServerAppSds(it)

                UnreadHelper.instance().postUpdateAllAppSD()
                true
            }.onErrorReturn {
                Log.e(TAG, "更新AppSD错误", it)
                true
            }.apiScheduler()
        }
    }

    private fun refreshMembers(): Observable<Boolean> {

        // Members are fetched by the constructor gid, not pgid. Local contacts are deleted only
        // after the response arrives, so a failed fetch leaves the old data untouched.
        return SnsApi.getAllMembers(gid, true).map {
            newMembers = it
            deleteLocalContacts(pgid)
            saveNewMembers()
            true
        }.apiScheduler()
    }

    private fun saveNewMembers() {
        newGroups?.let {
            if (it.isNotEmpty()) {
                val dao = DBManager.instance().daoSession.groupsDao
                // This re-inserts the groups that deleteLocalContacts just removed, using the
                // server copies.
                dao.insertOrReplaceInTx(it)
            }
        }

        newMembers?.let {
            if (it.isNotEmpty()) {
                val mDao = DBManager.instance().daoSession.memberDao
                mDao.insertOrReplaceInTx(it)
            }
        }

        // The deletes above ran without detaching cached entities, so the identity scope is
        // cleared to stop stale objects from being returned.
        DBManager.instance().clearIdentityScope()
        EventCenter.ContactEvent.updateContactEvent()
    }

    //endregion
}
