package ucux.mdl.common.dao

import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.entity.common.ADType

/** Ads and ad responses of the signed-in user; responses are buffered while no database is open. */
interface ADDao {

    fun isDBConnecting(): Boolean

    fun queryADList(@ADType adType: Int, filterInvalidTime: Boolean): List<AD>?

    fun insertOrReplaceAdList(ads: List<AD>?)

    fun deleteADList(@ADType typeID: Int)

    fun insertOrReplaceAdResponseForUploadSuccess(list: List<ADResponse>?)

    fun queryUnUploadADResponseList(): List<ADResponse>?

    fun queryADResponseList(adid: Long, optype: Int): List<ADResponse>?

    fun insertOrReplaceADResponse(adResponse: ADResponse)

    fun insertOrReplaceADResponseList(response: List<ADResponse>?)
}
