/*
 * Stores ads and ad feedback records (ADResponse) through the DBManager DAO session. While
 * isDBConnecting is false, feedback writes go to the in-memory adResponsesTemp list instead, and
 * that list is mirrored as JSON in PBCache. queryUnUploadADResponseList moves the buffered records
 * into the database once it is connecting, then returns the rows not yet uploaded. After an
 * upload, insertOrReplaceAdResponseForUploadSuccess marks the records uploaded and prunes old
 * rows. Ad queries and deletes go straight to the database without the connection check.
 */
package ucux.mdl.common.dao

import halo.stdlib.kotlin.util.isNullOrEmpty
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.entity.common.ADType
import ucux.entity.dao.ADResponseDao
import ucux.frame.app.printDebug
import ucux.lib.converter.toJson
import ucux.lib.converter.toObjectList
import ucux.mgr.cache.PBCache
import ucux.mgr.db.DBManager
import java.util.Date

object ADDaoImpl : ADDao {

    private const val TAG = "AD DB"

    // 如果数据库没有连接，则先把广告反馈数据保存在临时内存中
    private val adResponsesTemp: MutableList<ADResponse> by lazy {
        // Loaded once, on first access, from the PBCache JSON. A null or empty value, a null parse
        // result or a parse exception each start an empty list.
        val json = PBCache.getADResponsesTempJson()
        if (isNullOrEmpty(json)) {
            mutableListOf<ADResponse>()
        } else {
            try {
                json.toObjectList(ADResponse::class.java)?.toMutableList() ?: mutableListOf<ADResponse>()
            } catch (e: Exception) {
                e.printStackTrace()
                mutableListOf<ADResponse>()
            }
        }
    }

    override fun isDBConnecting(): Boolean {
        return DBManager.instance().isConnecting
    }

    override fun queryADList(@ADType adType: Int, filterInvalidTime: Boolean): List<AD>? {
        val daoSession = DBManager.instance().daoSession
        val adDao = daoSession.adDao
        // Selects ads of the given TypeID in ascending SNO order.
        val result = adDao.queryBuilder().where(ucux.entity.dao.ADDao.Properties.TypeID.eq(adType)).orderAsc(ucux.entity.dao.ADDao.Properties.SNO).list()
        return if (filterInvalidTime) {
            val now = System.currentTimeMillis()
            result.filter {
                val start = it.start
                val end = it.end
                // Keeps only ads that have both start and end set, with now inside [start, end]
                // inclusive, so an ad whose end equals now still passes.
                start != null && end!= null && now >= start.time && now <= end.time
            }
        } else result
    }

    override fun insertOrReplaceAdList(ads: List<AD>?) {
        // A null or empty list is a no-op.
        if (!ads.isNullOrEmpty()) {
            val daoSession = DBManager.instance().daoSession
            val adDao = daoSession.adDao
            adDao.insertOrReplaceInTx(ads)
        }
    }

    override fun deleteADList(@ADType typeID: Int) {
        val daoSession = DBManager.instance().daoSession
        val adDao = daoSession.adDao
        // Deletes every ad of that type by query, without detaching already-loaded entities from
        // the session.
        adDao.queryBuilder()
                .where(ucux.entity.dao.ADDao.Properties.TypeID.eq(typeID))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
    }

    override fun insertOrReplaceAdResponseForUploadSuccess(list: List<ADResponse>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // Sets the flag on the caller's own objects before writing, so those instances change too.
        list!!.forEach { it.isUpload = true }

        val daoSession = DBManager.instance().daoSession
        val adResponseDao = daoSession.adResponseDao
        adResponseDao.insertOrReplaceInTx(list)

        // 超过1周则把对应反馈删除
        val time = Date().time - 1000L * 3600 * 24 * 7
        // The cutoff is now minus 604,800,000 ms, which is 7 days. Every row with CreateDate
        // before it is deleted, whether uploaded or not.
        adResponseDao
                .queryBuilder()
                .where(ADResponseDao.Properties.CreateDate.lt(time))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
    }

    override fun queryUnUploadADResponseList(): List<ADResponse>? {
        try {
            // Transfers only when the buffer has records and the database is connecting. If an
            // exception is thrown before clear(), it is logged, the buffer and cache are kept for
            // a later call, and the query below still runs.
            if (!adResponsesTemp.isNullOrEmpty() && isDBConnecting()) {
                // 开始转存
                printDebug("本地包含广告反馈记录，转存到数据库", TAG)
                insertOrReplaceADResponseList(adResponsesTemp)
                adResponsesTemp.clear()
                PBCache.setADResponsesTempJson("")
                printDebug("转存记录成功", TAG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            printDebug("转存记录成功失败：${e.message}", TAG)
        }

        // This query always hits the database, even when it is not connecting.
        val daoSession = DBManager.instance().daoSession
        val adResponseDao = daoSession.adResponseDao
        return adResponseDao
                .queryBuilder()
                .where(ADResponseDao.Properties.IsUpload.eq(false))
                .list()
    }

    override fun queryADResponseList(adid: Long, optype: Int): List<ADResponse>? {
        // When the database is not connecting, the answer comes from the in-memory buffer only.
        return if (isDBConnecting()) {
            val daoSession = DBManager.instance().daoSession
            val adResponseDao = daoSession.adResponseDao
            adResponseDao
                    .queryBuilder()
                    .where(
                            ADResponseDao.Properties.ADID.eq(adid),
                            ADResponseDao.Properties.OpType.eq(optype)
                    ).list()
        } else {
            adResponsesTemp.filter { it.ADID == adid && it.opType == optype }
        }
    }

    override fun insertOrReplaceADResponse(adResponse: ADResponse) {
        if (isDBConnecting()) {
            val daoSession = DBManager.instance().daoSession
            val adResponseDao = daoSession.adResponseDao

            // Deletes any rows with the same ADID and OpType, then inserts this record, so it
            // replaces earlier records for that pair.
            adResponseDao.queryBuilder()
                    .where(ADResponseDao.Properties.ADID.eq(adResponse.ADID), ADResponseDao.Properties.OpType.eq(adResponse.OpType))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities()

            adResponseDao.insertOrReplace(adResponse)
        } else {
            // The buffered path does not remove duplicates, and it rewrites the whole list as JSON
            // on each add.
            adResponsesTemp.add(adResponse)
            PBCache.setADResponsesTempJson(adResponsesTemp.toJson())
        }
    }

    override fun insertOrReplaceADResponseList(response: List<ADResponse>?) {
        if (response.isNullOrEmpty()) {
            return
        }

        if (isDBConnecting()) {
            val daoSession = DBManager.instance().daoSession
            val adResponseDao = daoSession.adResponseDao
            // Runs a delete and an insert for each item separately, not in one transaction.
            response!!.forEach {
                adResponseDao.queryBuilder()
                        .where(ADResponseDao.Properties.ADID.eq(it.ADID), ADResponseDao.Properties.OpType.eq(it.OpType))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities()

                adResponseDao.insertOrReplace(it)
            }
        } else {
            // Appends all records, keeping any duplicates, then rewrites the cached JSON.
            adResponsesTemp.addAll(response!!)
            PBCache.setADResponsesTempJson(adResponsesTemp.toJson())
        }
    }
}
