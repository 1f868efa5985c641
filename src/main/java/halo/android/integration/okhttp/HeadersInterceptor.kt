/*
 * An OkHttp interceptor that adds headers supplied by a subclass. On each call it reports the URL
 * through willRequestUrl and then fetches the header map. It adds only the entries whose key and
 * value are both non-empty and whose key the request lacks or holds empty.
 */
package halo.android.integration.okhttp

import halo.stdlib.kotlin.util.isNullOrEmpty
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Adds customized headers to requests that don't already carry them
 */
abstract class HeadersInterceptor : Interceptor {

    @Suppress("unused")
    open fun willRequestUrl(url: String) {}

    abstract fun getHeaders(): Map<String, String>?

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url = chain.request().url().toString()
        willRequestUrl(url)
        val headers = getHeaders()
        if (headers == null || headers.isEmpty()) {
            // do nothing
            return chain.proceed(originalRequest)
        }

        // add headers missing from the original request
        val originalHeaders = originalRequest.headers()
        val builder = originalRequest.newBuilder()
        var headerChanged = false
        for ((key, value) in headers) {
            // A header the request already carries with a non-empty value wins; for example, an
            // existing Accept header keeps its own value.
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty() && originalHeaders[key].isNullOrEmpty()) {
                builder.addHeader(key, value)
                headerChanged = true
            }
        }

        return if (headerChanged) {
            chain.proceed(builder.build())
        } else {
            chain.proceed(originalRequest)
        }
    }
}
