// Stand-in for the maker's easy.share library (not served): WeChat Pay requests and the listeners of
// their answers. Sending needs WeChat on the device; without it, senPayReq throws
// WxNotInstalledException and no payment happens.
package easy.share.wx;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import easy.share.wx.iml.WxPayResponseListener;

public class WxPay {

    private static final List<WxPayResponseListener> sListeners = new ArrayList<>();

    public static PayReq buildPayReq(String appId, String partnerId, String prepayId, String packageValue,
                                     String nonceStr, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return req;
    }

    public static PayReq buildPayReq(String appId, String partnerId, String prepayId, String packageValue,
                                     String nonceStr, String timeStamp, String sign, String callbackClassName) {
        PayReq req = buildPayReq(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign);
        req.callbackClassName = callbackClassName;
        return req;
    }

    public static synchronized void addPayListener(WxPayResponseListener listener) {
        if (listener != null && !sListeners.contains(listener)) sListeners.add(listener);
    }

    public static synchronized void removePayListener(WxPayResponseListener listener) {
        sListeners.remove(listener);
    }

    /**
     * Hands the request to WeChat; false when the request is incomplete.
     */
    public static boolean senPayReq(Context ctx, String appId, PayReq req)
            throws WxNotInstalledException, WxNotSupportVersionException {
        WxApp.checkInstalled(ctx);
        if (req == null || !req.checkArgs()) return false;
        Intent intent = new Intent("com.tencent.mm.action.PAY");
        intent.setPackage(WxApp.PACKAGE);
        intent.putExtra("_wxapi_payreq_appid", appId);
        intent.putExtra("_wxapi_payreq_prepayid", req.prepayId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(ctx.getPackageManager()) == null) throw new WxNotSupportVersionException();
        ctx.startActivity(intent);
        return true;
    }
}
