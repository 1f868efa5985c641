/*
 * Starts a WxPay payment from a server-issued PayOrderSign and reports the outcome with toasts.
 * The Sign string is parsed into a WxPayOrderSign, turned into a PayReq and sent. The listener is
 * registered before sending and removed when sending fails or when a callback arrives. The
 * three-argument overload declares WxNotInstalledException and WxNotSupportVersionException. The
 * two-argument overload catches both, shows a toast instead, and always uses the shared default
 * listener, which finishes the calling activity on either outcome.
 */
package ucux.frame.manager

import android.app.Activity
import android.content.Context

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp

import easy.share.wx.WxNotInstalledException
import easy.share.wx.WxNotSupportVersionException
import easy.share.wx.WxPay
import easy.share.wx.iml.WxPayResponseListener

import ucux.entity.base.PayOrderSign
import ucux.entity.base.WxPayOrderSign
import ucux.frame.util.AppUtil
import ucux.lib.converter.toObject

object PayManager {
    /**
     * Shared by every call to the two-argument wxPay; each callback first unregisters it so it
     * acts once per payment, then finishes the activity if one is given and shows a toast.
     */
    val defaultWxPayResponseListener: WxPayResponseListener = object : WxPayResponseListener {
            override fun onWxCallBackError(activity: Activity?, code: Int, msg: String?) {
                WxPay.removePayListener(this)
                if (activity != null) {
                    activity!!.finish()
                    AppUtil.showToast(activity, "\u652f\u4ed8\u5931\u8d25\uff1acode \uff1d" + code + " msg=" + msg)
                }
            }

            override fun onWxPaySuccess(activity: Activity?, resp: PayResp?) {
                WxPay.removePayListener(this)
                if (activity != null) {
                    activity!!.finish()
                    AppUtil.showToast(activity, "\u652f\u4ed8\u6210\u529f\u3002")
                }
            }
        }

    /**
     * 微信支付
     *
     * @param context
     * @param sign
     */
    fun wxPay(context: Context, sign: PayOrderSign): Boolean {
        // Stays false when either exception is caught, so callers get the same result as for a
        // send that failed.
        var isPay = false
        try {
            isPay = wxPay(context, sign, defaultWxPayResponseListener)
        } catch (e: WxNotInstalledException) {
            AppUtil.showToast(context, "\u5f53\u524d\u624b\u673a\u672a\u5b89\u88c5\u5fae\u4fe1\u3002")
        } catch (e: WxNotSupportVersionException) {
            AppUtil.showToast(context, "\u5f53\u524d\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301\u3002")
        }

        return isPay
    }

    /**
     * 微信支付
     *
     * @param context
     * @param sign
     * @param listener
     */
    @Throws(WxNotInstalledException::class, WxNotSupportVersionException::class)
    fun wxPay(context: Context, sign: PayOrderSign, listener: WxPayResponseListener): Boolean {
        val wxSign = sign.Sign.toObject(WxPayOrderSign::class.java)
        if (wxSign != null) {
            val req: PayReq
            val pkgName = context.packageName
            // Only for this exact package name is the callback activity named explicitly, built as
            // the lower-cased package plus the suffix, e.g. ucux.app.wxapi.WXPayEntryActivity;
            // other packages use the seven-argument builder.
            if ("UCUX.APP" == pkgName) {
                // 显式指定支付回调 Activity 的类名
                req = WxPay.buildPayReq(wxSign.WxAppID,
                        wxSign.WxMchID,
                        wxSign.WxPrePayID,
                        wxSign.WxPackage,
                        wxSign.WxNonceStr,
                        wxSign.TimeStamp,
                        wxSign.WxSign,
                        pkgName.lowercase() + ".wxapi.WXPayEntryActivity")
            } else {
                req = WxPay.buildPayReq(wxSign.WxAppID,
                        wxSign.WxMchID,
                        wxSign.WxPrePayID,
                        wxSign.WxPackage,
                        wxSign.WxNonceStr,
                        wxSign.TimeStamp,
                        wxSign.WxSign)
            }

            // Removing before adding means a listener reused across repeated payments is not added
            // on top of an earlier registration.
            WxPay.removePayListener(listener)
            WxPay.addPayListener(listener)

            // A false result means the request was not sent, so the listener is dropped here
            // rather than by a callback.
            val sentResult = WxPay.senPayReq(context, wxSign.WxAppID, req)
            if (!sentResult) {
                WxPay.removePayListener(listener)
            }

            if (!sentResult) {
                AppUtil.showToast(context, "\u65e0\u6cd5\u8fdb\u884c\u652f\u4ed8,\u8bf7\u68c0\u67e5\u662f\u5426\u5b89\u88c5\u5fae\u4fe1\u6216\u5df2\u767b\u9646\u5fae\u4fe1.")
            }

            return sentResult;
        }
        // Reached when Sign cannot be parsed into a WxPayOrderSign; the two-argument overload does
        // not catch this exception, so it reaches that overload's caller.
        throw NullPointerException();
    }
}
