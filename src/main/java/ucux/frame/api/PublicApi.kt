/*
 * Calls the file, tab and payment-sign endpoints through one Retrofit Service, which svc() builds
 * on first use and keeps in the service field. Each public method passes the Retrofit observable
 * through toDataResultOb. The method names differ from the Service methods for searchFile, and the
 * Async suffix appears on only some of them.
 */
package ucux.frame.api

import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.core.net.base.ApiWrapper
import ucux.entity.base.PayOrderSign
import ucux.entity.base.TabApiModel
import ucux.entity.common.fileshare.FileEntity
import ucux.entity.common.fileshare.GroupFile
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb
import ucux.pb.PageViewModel

/**
 * Shared files, the user's home tabs, and payment signing.
 */
object PublicApi {

    interface Service {
        @GET("public/v3/file")
        fun getFileByFID(@Query("fid") fid: Long): Observable<ApiResult<FileEntity>>

        /**
         * The keyword goes out as a query parameter, which Retrofit URL-encodes, and an empty
         * keyword is sent as it is.
         */
        @GET("public/v3/file/search")
        fun searchFile(@Query("pid") pid: Long, @Query("keyword") keyword: String,
                       @Query("selectMode") selectMode: Boolean): Observable<ApiResult<PageViewModel<GroupFile>>>

        @GET("public/v3/user/tabs")
        fun getUserTabs(): Observable<ApiResult<ApiWrapper<List<TabApiModel>>>>

        @GET("public/v3/pay/sign")
        fun getPayOrderSign(@Query("payId") payId: Long): Observable<ApiResult<PayOrderSign>>
    }

    @JvmField
    var service: Service? = null

    /**
     * A service assigned from outside is used as it is, and null makes the next call build a new
     * one.
     */
    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    @JvmStatic
    fun getFileByFID(fid: Long): Observable<FileEntity> = svc().getFileByFID(fid).toDataResultOb()

    /**
     * The files of group pid whose name holds the keyword; in select mode files only, no folders.
     */
    @JvmStatic
    fun getSearchFileAsync(pid: Long, keyword: String, selectMode: Boolean): Observable<PageViewModel<GroupFile>> =
            svc().searchFile(pid, keyword, selectMode).toDataResultOb()

    /**
     * The result keeps its ApiWrapper around the tab list, so callers must unwrap it themselves.
     */
    @JvmStatic
    fun getUserTabs(): Observable<ApiWrapper<List<TabApiModel>>> = svc().getUserTabs().toDataResultOb()

    @JvmStatic
    fun getPayOrderSignAsync(payId: Long): Observable<PayOrderSign> = svc().getPayOrderSign(payId).toDataResultOb()
}
