// Stand-in for the maker's easy.share library (not served): told how a WeChat payment ended.
package easy.share.wx.iml;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayResp;

public interface WxPayResponseListener {
    void onWxCallBackError(Activity activity, int code, String msg);

    void onWxPaySuccess(Activity activity, PayResp resp);
}
