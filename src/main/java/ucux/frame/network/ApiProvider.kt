package ucux.frame.network

import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.frame.FrameApp
import ucux.lib.UxException

/**
 * Holds a Retrofit service of the API client, created on first use.
 */
abstract class ApiProvider<S>(private val clazz: Class<S>) {
    val service: S by lazy { ApiClient.create(clazz) }
}

/**
 * Passes an OK envelope on; any other code becomes a UxException with the server's message. The
 * token-invalid and maintenance answers also reach the app's delegate.
 */
fun <T> Observable<ApiResult<T>>.checkResult(): Observable<ApiResult<T>> = map {
    when (it.code) {
        ApiResult.CODE_OK -> return@map it
        ApiResult.CODE_TOKEN_INVALID -> FrameApp.instance().uxDelegate.onApiTokenInvalid(it)
        ApiResult.CODE_SERVER_MAINTAIN -> FrameApp.instance().uxDelegate.onServerMaintain(it)
    }
    throw UxException(it.msg ?: "请求失败(${it.code})")
}

/**
 * Unwraps the envelope's data (see checkResult).
 */
fun <T> Observable<ApiResult<T>>.toDataResultOb(): Observable<T> = checkResult().map { it.data }
