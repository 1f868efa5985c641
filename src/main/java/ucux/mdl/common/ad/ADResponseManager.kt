/*
 * Reports third-party ad impressions and clicks, and records each successful report locally. It
 * fills the timestamp into each tracking URL, calls the URL through CommonApi with a cached user
 * agent, and stores an ADResponse in ADMgr.dao when the call completes. Those stored records also
 * gate reporting: the view and click paths skip an ad that already has a record for that operation
 * type. A repeating hourly task uploads records not yet uploaded. Click handling tries a deeplink
 * for third-party ads before falling back to opening the link URL.
 */
package ucux.mdl.common.ad

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

import halo.stdlib.kotlin.util.isNullOrEmpty

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription

import ucux.core.net.base.apiScheduler
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.frame.FrameApp
import ucux.frame.api.bean.ApiBeanCreator
import ucux.frame.app.printDebug
import ucux.impl.ADData
import ucux.lib.config.BsConfig
import ucux.lib.converter.toObjectList
import ucux.mdl.common.api.CommonApi
import ucux.mgr.cache.AppDataCache

object ADResponseManager {
    const val TAG = "ADResponseManager"
    /**
     * Placeholder tokens inside tracking URLs. ADTouchHandler replaces the SCRN ones with raw
     * screen coordinates and the AD ones with view-relative coordinates; utcTimePH is replaced at
     * send time.
     */
    const val upRawXPH = ".SCRN_CLK_PT_UP_X."
    const val upRawYPH = ".SCRN_CLK_PT_UP_Y."
    const val downRawXPH = ".SCRN_CLK_PT_DOWN_X."
    const val downRawYPH = ".SCRN_CLK_PT_DOWN_Y."
    const val upXPH = ".AD_CLK_PT_UP_X."
    const val upYPH = ".AD_CLK_PT_UP_Y."
    const val downXPH = ".AD_CLK_PT_DOWN_X."
    const val downYPH = ".AD_CLK_PT_DOWN_Y."
    const val utcTimePH = ".UTC_TS."
    val utcTime: Long
        get() {
            // Calendar.timeInMillis is epoch milliseconds, so the time zone does not change the
            // value.
            val cal = Calendar.getInstance()
            return cal.timeInMillis
        }

    fun switchADToResponse(ad: AD, uid: Long, optype: Int): ADResponse {
        val bean = ADResponse()
        bean.ADID = ad.ADID
        bean.ADSpaceID = ad.ADSpaceID
        bean.UID = uid
        bean.DevID = ApiBeanCreator.getSdkUid()
        bean.OpType = optype

        // Each record counts a single occurrence, stamped with the moment it is built.
        bean.Cnt = 1
        bean.CreateDate = Date()

        return bean
    }

    fun tryResponseView(ad: AD?) {
        ad?.let {
            //ADSrc为2表示第三方广告
            if(it.ADSrc == 2){
                //对于第三方的SDK处理，1为曝光
                val opType = 1
                // While a record exists for this ADID and opType, repeated views of the same ad
                // send nothing more.
                val existADResponses = ADMgr.dao.queryADResponseList(ad.ADID, opType)
                if(existADResponses == null || existADResponses.isEmpty()){//没有曝光记录，上报数据给第三方
                    postThirdPartADResponse(ad, ad.viewUrl, opType)
                }
            }
        }
    }

    fun postThirdPartADResponse(ad: AD, urlArrayJson: String?, optype: Int){
        if(!urlArrayJson.isNullOrEmpty()){
            try {
                // The field is parsed as a JSON list of strings; a parse failure is caught below
                // and nothing is sent.
                val urlArray = urlArrayJson!!.toObjectList(String::class.java)
                urlArray?.let {
                    if(it.isNotEmpty()){
                        postThirdPartADResponse(ad, it, optype);
                    }
                }
            }catch (e: Throwable){
                e.printStackTrace()
            }
        }
    }

    fun postThirdPartADResponse(ad: AD, urlArray: List<String>, optype: Int) {
        if (urlArray.isNotEmpty()) {
            val userAgent = userAgentCache
            // flatMap runs all URLs at once, and each URL that completes triggers its own dao
            // insert for this ad and opType.
            val buler = Observable.from(urlArray)
                    .flatMap {
                        //新的完成后曝光or点击
                        val finalUrl = it.replace(utcTimePH, utcTime.toString())
                        printDebug("曝光or点击广告准备 url=$finalUrl", TAG)
                        CommonApi.responseAd(userAgent, finalUrl)
                                .doOnCompleted {//将上报成功的信息写入本地Dao中
                                    val adResponse = switchADToResponse(ad, AppDataCache.instance().uid, optype)
                                    ADMgr.dao.insertOrReplaceADResponse(adResponse)
                                }
                    }
            // An error from any URL ends the merged stream and is only printed.
            apiScheduler(buler).subscribe({ }, { it?.printStackTrace() })
        }
    }

    fun tryResponseClick(ad: AD, urlArray: List<String>) {
        //ADSrc为2表示第三方广告
        if (ad.ADSrc == 2) {
            if (urlArray.isNotEmpty()) {
                //对于第三方的SDK处理，2为点击
                val opType = 2
                val existADResponses = ADMgr.dao.queryADResponseList(ad.ADID, opType)
                if (existADResponses == null || existADResponses.isEmpty()) {//没有点击记录，上报数据给第三方
                    postThirdPartADResponse(ad, urlArray, opType)
                }
            }
        }
    }

    /**
     * Computed on first use and then reused for every report.
     */
    val userAgentCache : String by lazy {
        getUserAgentValue()
    }

    fun getUserAgentValue(): String {
        var userAgent : String? = null

        // getDefaultUserAgent exists from API 17. On older devices, or if it throws, the
        // http.agent system property is used.
        userAgent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
                WebSettings.getDefaultUserAgent(FrameApp.instance())
            } catch (e: Exception) {
                System.getProperty("http.agent")
            }
        } else {
            System.getProperty("http.agent")
        }
        // If both sources are empty, a WebView's user agent is taken as it is, without escaping.
        if (userAgent.isNullOrEmpty()){
            userAgent = WebView(FrameApp.instance()).settings.userAgentString
            printDebug("userAgent2 String = " + userAgent + " ")
        } else {
            val sb = StringBuffer()
            for (i in userAgent!!.toCharArray()) {
                //不可打印字符转为\\u转义形式
                if (i > '\u001f' && i < '\u007f') {
                    sb.append(i)
                } else {
                    sb.append(String.format("\\u%04x", i.toInt()))
                }
            }
            printDebug("userAgentCache String = " + sb + " ")
            userAgent = sb.toString()
        }

        return userAgent
    }

    fun uploadADResponseToServer() {
        printDebug("准备上传本地广告反馈记录到服务器", TAG)
        val uploadList = ADMgr.dao.queryUnUploadADResponseList()
        if (uploadList == null || uploadList.isEmpty()) {
            printDebug("本地无上传记录", TAG)
        } else {
            // map runs only after the server call emits, so records are passed as uploaded only on
            // success; on error they stay queued for the next run.
            val buler = CommonApi.addADHubDetail(uploadList)
                    .map {
                        ADMgr.dao.insertOrReplaceAdResponseForUploadSuccess(uploadList)
                        it
                    }
            apiScheduler(buler).subscribe({ _ -> }, { it?.printStackTrace() })
        }
    }


    //每隔1小时上传本地广告反馈记录到服务器
    const val UPLOAD_INTERVAL: Long = 60 * 60
    /**
     * Holds the running interval so that a restart or a stop can cancel it; UPLOAD_INTERVAL is
     * 3600 seconds.
     */
    internal var mUploadIntervalTask: Subscription? = null
    fun startUploadInterval() {
        try {
            // Cancelling first keeps at most one interval alive when start is called again.
            stopUploadInterval()

            // The first upload happens after one hour, not at start. Each tick subscribes a
            // separate request, so ticks do not wait for uploads.
            val buler = Observable.interval(UPLOAD_INTERVAL, UPLOAD_INTERVAL, TimeUnit.SECONDS).map {
                uploadADResponseToServer()
            }
            mUploadIntervalTask = apiScheduler(buler).subscribe({ _ -> }, { it?.printStackTrace() })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    //停止监听
    fun stopUploadInterval() {
        mUploadIntervalTask?.unsubscribe()
        mUploadIntervalTask = null

    }

    fun handleADClick(context: Context, data: ADData): Boolean {
        printDebug("处理广告点击行为", TAG)
        var deeplink = data.deeplinkUrl
        // Deeplinks are tried only for adSrc 2 with a non-empty deeplink.
        val adOK = if (data.adSrc == 2 && !deeplink.isNullOrEmpty()) {
            //第三方SKD可能有deeplink需要处理
            //尝试使用deeplink
            printDebug("deeplink广告点击行为  deeplink＝" + deeplink, TAG)
            try {
                //可能会来能分辨为空的deeplink catch 对应的intent找不到异常

                val dIt = Intent()
                // The Intent carries only data; startActivity throws if no activity resolves it,
                // and the catch below handles that.
                dIt.data = Uri.parse(deeplink)
                context.startActivity(dIt)
                printDebug("deeplink 对应的intent存在，加载intent", TAG)
                true
            } catch(e: Exception) {
                e.printStackTrace()
                //找不到对应的intent，回退到url处理
                printDebug("deeplink 对应的intent不存在，加载url ＝" + data.linkUrl, TAG)
                // Fallback opens the link outside the app (isInnerOpen false). The result is true
                // only if linkUrl is non-empty.
                loadADUrl(context, data.linkUrl, false)
            }
        } else {
            printDebug("加载广告 url＝" + data.linkUrl + " src＝" + data.adSrc, TAG)
            // Ads that are not third-party open inside the app; third-party ads get their URL
            // wrapped by BsConfig.wrapBrowserMenuForUrl.
            loadADUrl(context, data.linkUrl, data.adSrc != 2)
        }

        return adOK
    }

    /**
     * Returns true whenever adUrl is non-empty, whatever the delegate then does with it.
     */
    fun loadADUrl(context: Context, adUrl: String?, isInnerOpen: Boolean = true): Boolean {
        var nav = false
        if (!adUrl.isNullOrEmpty()) {
            nav = true
            if (isInnerOpen) {
                FrameApp.instance().uxDelegate.onLinkTextUrlClick(context, adUrl)
            } else {
                val wapUrl = BsConfig.wrapBrowserMenuForUrl(adUrl, "1")
                FrameApp.instance().uxDelegate.onLinkTextUrlClick(context, wapUrl)
            }
        }
        return nav
    }

}
