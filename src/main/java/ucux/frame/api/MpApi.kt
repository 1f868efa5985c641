package ucux.frame.api

import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.entity.session.mp.MPAccount
import ucux.entity.session.sd.AppSD
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb

/**
 * Public accounts and their session entries.
 */
object MpApi {

    interface Service {
        @GET("mp/v3/account")
        fun getMPAccount(@Query("mpActId") mpActId: Long): Observable<ApiResult<MPAccount>>

        @GET("mp/v3/appsd")
        fun getAppSDs(@Query("ids") ids: String): Observable<ApiResult<List<AppSD>>>
    }

    @JvmField
    var service: Service? = null

    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    /** The public account; null when the user does not follow it (any more). */
    @JvmStatic
    fun getMPAccount(mpActId: Long): Observable<MPAccount> = svc().getMPAccount(mpActId).toDataResultOb()

    /** The session entries of the public accounts. */
    @JvmStatic
    fun getAppSDs(ids: List<Long>): Observable<List<AppSD>> = svc().getAppSDs(ids.joinToString(",")).toDataResultOb()
}
