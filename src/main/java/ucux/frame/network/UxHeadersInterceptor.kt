package ucux.frame.network

import halo.android.integration.okhttp.HeadersInterceptor
import ucux.frame.FrameApp
import ucux.mgr.cache.AppDataCache

/**
 * Adds the session's token and the app's id and version to every API request.
 */
class UxHeadersInterceptor : HeadersInterceptor() {

    override fun getHeaders(): Map<String, String>? {
        val app = FrameApp.instance()
        return mapOf(
                "Token" to AppDataCache.instance().token.orEmpty(),
                "AppID" to app.pfConfigs.appId.toString(),
                "AppVer" to app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty())
    }
}
