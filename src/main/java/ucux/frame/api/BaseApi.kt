/*
 * Calls the push-confirmation, version and upload endpoints through one Retrofit Service. Each
 * public method gets the service from svc() and passes the Retrofit observable through
 * toDataResultOb. svc() returns the value held in the service field, or builds one with
 * ApiClient.create and stores it there. The three public upload methods build a RequestBody, with
 * a media type guessed from the file name. They all share the private upload, which sends that
 * body as the multipart part named file.
 */
package ucux.frame.api

import java.io.File
import java.net.URLConnection
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.entity.base.AttachmentApi
import ucux.entity.base.AttachmentProcessInfo
import ucux.entity.base.VersionInfo
import ucux.entity.common.BasePushMsg
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb

/**
 * Push commands, the app's version, and uploads.
 */
object BaseApi {

    interface Service {
        @GET("base/v3/push/confirm")
        fun getPushConfirmList(@Query("lastMaxId") lastMaxId: Long, @Query("isFirstGet") isFirstGet: Boolean,
                               @Query("pageSize") pageSize: Int): Observable<ApiResult<List<BasePushMsg>>>

        @GET("base/v3/app/version")
        fun getUpdateVers(): Observable<ApiResult<VersionInfo>>

        @Multipart
        @POST("base/v3/file/upload")
        fun upload(@Part("scence") scence: String?, @Part file: MultipartBody.Part): Observable<ApiResult<AttachmentApi>>
    }

    @JvmField
    var service: Service? = null

    /**
     * The first call builds the service and stores it. A service assigned from outside is used as
     * it is, and setting the field to null makes the next call build a new one.
     */
    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    /**
     * The user's pending push commands after lastMaxId, oldest first; asking confirms the earlier
     * ones.
     */
    @JvmStatic
    fun getPushConfirmListAsync(lastMaxId: Long, isFirstGet: Boolean, pageSize: Int): Observable<List<BasePushMsg>> =
            svc().getPushConfirmList(lastMaxId, isFirstGet, pageSize).toDataResultOb()

    @JvmStatic
    fun getUpdateVersAsync(): Observable<VersionInfo> = svc().getUpdateVers().toDataResultOb()

    /**
     * The bytes are sent from memory, while the File overloads read the file when the request is
     * written.
     */
    @JvmStatic
    fun uploadFileAsync(info: AttachmentProcessInfo, fileName: String, data: ByteArray): Observable<AttachmentApi> =
            upload(info.Scence, fileName, RequestBody.create(typeOf(fileName), data))

    @JvmStatic
    fun uploadFileAsync(scence: String, fileName: String, file: File): Observable<AttachmentApi> =
            upload(scence, fileName, RequestBody.create(typeOf(fileName), file))

    /**
     * Sends the same request as the File overload of uploadFileAsync.
     */
    @JvmStatic
    fun uploadVoiceAsync(scence: String, fileName: String, file: File): Observable<AttachmentApi> =
            upload(scence, fileName, RequestBody.create(typeOf(fileName), file))

    /**
     * scence can be null when it comes from info.Scence, and Retrofit then leaves that part out of
     * the form.
     */
    private fun upload(scence: String?, fileName: String, body: RequestBody) =
            svc().upload(scence, MultipartBody.Part.createFormData("file", fileName, body)).toDataResultOb()

    /**
     * The type is guessed from the extension, so photo.png gives image/png. An unknown or missing
     * extension falls back to application/octet-stream.
     */
    private fun typeOf(fileName: String) =
            MediaType.parse(URLConnection.guessContentTypeFromName(fileName) ?: "application/octet-stream")
}
