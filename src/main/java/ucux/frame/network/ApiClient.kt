package ucux.frame.network

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ucux.frame.FrameApp
import ucux.frame.R

/**
 * The Retrofit that every API facade creates its service from. The address is the setting
 * R.string.api_base_url; setting baseUrl (tests) rebuilds the client, and the facades pick it up
 * after IUxDelegate.clearApiService.
 */
object ApiClient {

    private var retrofitOf: Pair<String, Retrofit>? = null

    @JvmStatic
    var baseUrl: String? = null
        get() = field ?: FrameApp.instance().getString(R.string.api_base_url)

    @JvmStatic
    val retrofit: Retrofit
        @Synchronized get() {
            val url = baseUrl!!
            retrofitOf?.let { if (it.first == url) return it.second }
            val client = OkHttpClient.Builder().addInterceptor(UxHeadersInterceptor()).build()
            val r = Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
            retrofitOf = url to r
            return r
        }

    @JvmStatic
    fun <S> create(clazz: Class<S>): S = retrofit.create(clazz)
}
