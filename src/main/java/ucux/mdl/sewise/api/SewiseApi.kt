/*
 * Holds the remote video service's base address and token endpoint, and can lazily build a
 * Retrofit service from the shared homework client.
 */
package ucux.mdl.sewise.api

import ucux.frame.network.HomeworkApiClient

object SewiseApi {
    const val URL = "http://v.sewise.com"
    const val URL_GET_TOKEN = "$URL/v1/user/getToken"

    var service: SewiseApiService? = null

    /**
     * Synchronized so that concurrent callers create at most one service instance.
     */
    @Synchronized
    private fun checkService() {
        if (service == null) {
            service = HomeworkApiClient.getInstance().retrofit.create(SewiseApiService::class.java)
        }
    }
}
