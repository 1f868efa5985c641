/*
 * Wraps CommonApiService, obtained through ApiProvider, in Rx observables for fetching ads and
 * uploading ad feedback. Every call except responseAd passes the same "public" and "v3" leading
 * arguments and pipes the service result through toDataResultOb. Banner, opening and logon-opening
 * requests also send createDeviceAndEnvInfoJson().
 */
package ucux.mdl.common.api

import rx.Observable
import ucux.core.app.CoreApp
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.entity.common.ADType
import ucux.frame.network.ApiProvider
import ucux.frame.network.toDataResultOb

object CommonApi : ApiProvider<CommonApiService>(CommonApiService::class.java) {

    fun getADByID(adId: Long): rx.Observable<AD> {
        return service.getADById("public", "v3", adId).toDataResultOb()
    }

    @Deprecated("")
    fun getADListByType(@ADType adType: Int, cnt: Int): rx.Observable<List<AD>> {
        return service.getADListByType("public", "v3", adType, cnt).toDataResultOb()
    }

    internal fun getBannerADList(@ADType adType: Int): Observable<List<AD>> {
        return service.getBannerADList("public", "v3", 3, adType, createDeviceAndEnvInfoJson()).toDataResultOb()
    }

    fun getOpeningAD(): Observable<List<AD>> {
        // Inside with(service), the five-argument getOpeningAD call resolves to the service
        // method, not to this object's no-argument getOpeningAD.
        return with(service) {
            val app = CoreApp.instance()
            // The version name is read from the package manager on every call.
            val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName
            getOpeningAD("public", "v3", 3, versionName, createDeviceAndEnvInfoJson()).toDataResultOb()
        }
    }

    fun getLogonOpeningAD(token: String): Observable<List<AD>> {
        return service.getLogonOpeningAD("public", "v3", token, 3, createDeviceAndEnvInfoJson()).toDataResultOb()
    }

    fun responseAd(ua: String, url: String):Observable<Any> {
        // Returns the service observable as-is, without toDataResultOb.
        return service.responseAd(ua, url)
    }

    fun addADHubDetail(responses: List<ADResponse>): Observable<Any> {
        return service.AddADHubDetail("public", "v3", responses).toDataResultOb()
    }
}
