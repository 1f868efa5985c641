/*
 * A Retrofit interface for the ad endpoints, each returning an RxJava Observable, mostly wrapping
 * an ApiResult. The caller passes the api and ver path segments on each call, and endpoints that
 * take env also receive the environment as a query value. responseAd skips the path template and
 * requests a full URL with a chosen User-Agent. A top-level helper builds the JSON description of
 * the device and app from Build fields, display metrics and the package's version name.
 */
package ucux.mdl.common.api

import android.os.Build
import com.alibaba.fastjson.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable
import ucux.core.app.CoreApp
import ucux.core.net.base.ApiResult
import ucux.entity.common.AD
import ucux.entity.common.ADResponse

/**
 * The ad calls. api and ver are the first two segments of the path; platform 3 is this app's
 * kind of client.
 */
interface CommonApiService {
    /**
     * Fetches a single ad by its id.
     */
    @GET("{api}/{ver}/ad")
    fun getADById(@Path("api") api: String, @Path("ver") ver: String, @Query("adId") adId: Long): Observable<ApiResult<AD>>

    /**
     * cnt caps how many ads of the given type are asked for.
     */
    @GET("{api}/{ver}/ad/list")
    fun getADListByType(@Path("api") api: String, @Path("ver") ver: String, @Query("adType") adType: Int,
                        @Query("cnt") cnt: Int): Observable<ApiResult<List<AD>>>

    @GET("{api}/{ver}/ad/banner")
    fun getBannerADList(@Path("api") api: String, @Path("ver") ver: String, @Query("platform") platform: Int,
                        @Query("adType") adType: Int, @Query("env") env: String): Observable<ApiResult<List<AD>>>

    @GET("{api}/{ver}/ad/opening")
    fun getOpeningAD(@Path("api") api: String, @Path("ver") ver: String, @Query("platform") platform: Int,
                     @Query("version") version: String, @Query("env") env: String): Observable<ApiResult<List<AD>>>

    @GET("{api}/{ver}/ad/opening/logon")
    fun getLogonOpeningAD(@Path("api") api: String, @Path("ver") ver: String, @Query("token") token: String,
                          @Query("platform") platform: Int, @Query("env") env: String): Observable<ApiResult<List<AD>>>

    /** Reports an ad's view or click to the ad's own address (relative ones are the server's). */
    @GET
    fun responseAd(@Header("User-Agent") ua: String, @Url url: String): Observable<Any>

    /**
     * Posts a batch of view and click reports; JvmSuppressWildcards keeps the element type as
     * ADResponse rather than a wildcard, which Retrofit needs to serialize the body.
     */
    @POST("{api}/{ver}/ad/hub")
    fun AddADHubDetail(@Path("api") api: String, @Path("ver") ver: String,
                       @Body responses: List<@JvmSuppressWildcards ADResponse>): Observable<ApiResult<Any>>
}

/**
 * The device and app that ask for ads, as JSON.
 */
fun createDeviceAndEnvInfoJson(): String {
    val app = CoreApp.instance()
    val dm = app.resources.displayMetrics
    // Built with fastjson's JSONObject and serialized by toJSONString.
    return JSONObject().apply {
        put("Brand", Build.BRAND)
        put("Model", Build.MODEL)
        put("OS", "Android")
        put("OSVer", Build.VERSION.RELEASE)
        // widthPixels and heightPixels come from the current display metrics, so they swap when
        // the screen is rotated.
        put("ScreenW", dm.widthPixels)
        put("ScreenH", dm.heightPixels)
        put("AppVer", app.packageManager.getPackageInfo(app.packageName, 0).versionName)
    }.toJSONString()
}
