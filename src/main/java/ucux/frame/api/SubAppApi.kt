package ucux.frame.api

import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.entity.common.SubAppCategory
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb

/**
 * Sub-apps, by category with their apps (SubAppList) and the apps' details.
 */
object SubAppApi {

    interface Service {
        @GET("subapp/v3/found")
        fun getFoundSubApps(): Observable<ApiResult<List<SubAppCategory>>>

        @GET("subapp/v3/group/saved")
        fun getGrpSavedSubApps(@Query("gid") gid: Long): Observable<ApiResult<List<SubAppCategory>>>
    }

    @JvmField
    var service: Service? = null

    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    /** The catalogue of the Discover tab. */
    @JvmStatic
    fun getFoundSubApps(): Observable<List<SubAppCategory>> = svc().getFoundSubApps().toDataResultOb()

    /** The apps group gid saved for its members. */
    @JvmStatic
    fun getGrpSavedSubApps(gid: Long): Observable<List<SubAppCategory>> = svc().getGrpSavedSubApps(gid).toDataResultOb()
}
