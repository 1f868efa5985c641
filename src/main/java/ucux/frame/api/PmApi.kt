package ucux.frame.api

import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.entity.session.pm.PMSessionResult
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb

/**
 * Private chat sessions.
 */
object PmApi {

    interface Service {
        @GET("pm/v3/session")
        fun getPMSession(@Query("pmsid") pmsid: Long): Observable<ApiResult<PMSessionResult>>
    }

    @JvmField
    var service: Service? = null

    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    /** The session with its members (MembUIDs); null when the user is not in it (any more). */
    @JvmStatic
    fun getPMSession(pmsid: Long): Observable<PMSessionResult> = svc().getPMSession(pmsid).toDataResultOb()
}
