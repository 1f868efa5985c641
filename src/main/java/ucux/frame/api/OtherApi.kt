/*
 * Calls two GET endpoints that take no parameters, through a Retrofit Service that is built on
 * first use. Each method passes the Retrofit observable through toDataResultOb.
 */
package ucux.frame.api

import retrofit2.http.GET
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.entity.common.HomeWebPage
import ucux.entity.session.sd.AppSD
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb

/**
 * The user's custom session entries and the home page's web row.
 */
object OtherApi {

    interface Service {
        @GET("other/v3/appsd/custom")
        fun getCustomAppSdList(): Observable<ApiResult<List<AppSD>>>

        @GET("other/v3/homewebpage")
        fun getHomeWebPage(): Observable<ApiResult<HomeWebPage>>
    }

    @JvmField
    var service: Service? = null

    /**
     * Builds the service with ApiClient on first use and keeps it in service. A value assigned
     * from outside is used as it is, and null makes the next call build a new one.
     */
    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    @JvmStatic
    fun getCustomAppSdListAsync(): Observable<List<AppSD>> = svc().getCustomAppSdList().toDataResultOb()

    @JvmStatic
    fun getHomeWebPage(): Observable<HomeWebPage> = svc().getHomeWebPage().toDataResultOb()
}
