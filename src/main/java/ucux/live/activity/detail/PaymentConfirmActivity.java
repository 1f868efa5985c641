/*
 * Shows a course's payment confirmation (title, author, cover and price) from a serializable
 * intent extra and runs a WeChat Pay purchase for it. Tapping buy opens an action sheet, and
 * choosing its single option calls payAsync(1). payAsync creates an order, requests the signed
 * payment parameters for it, and passes a type-1 signature to wxPay along with the loading dialog
 * it opened. wxPay starts the payment through PayManager. On success it queries the order status,
 * posts a course-detail-changed event and turns that same dialog into a success or error message
 * whose button opens the order list.
 */
package ucux.live.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayResp;

import easy.share.wx.WxNotInstalledException;
import easy.share.wx.WxNotSupportVersionException;
import easy.share.wx.iml.WxPayResponseListener;

import ms.view.alert.ActionSheet;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.core.util.ExceptionUtil;
import ucux.entity.base.PayOrderSign;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.api.PublicApi;
import ucux.frame.manager.PayManager;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.activity.my.MyOrderListActivity;
import ucux.live.api.LiveApi;
import ucux.live.bean.temp.CoursePayConfirmInfo;
import ucux.live.manager.LiveEvent;

public class PaymentConfirmActivity extends BaseActivityWithSkin {
    @BindView(R.id.navTitle)
    TextView navTitle;
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.tv_name)
    public TextView tvTitle;
    @BindView(R.id.tv_autor)
    public TextView tvDesc;
    @BindView(R.id.tv_price_bottom)
    public TextView tvPrice;

    /**
     * Kept so anonymous listeners and subscribers can reach the activity, where this would refer
     * to the listener itself.
     */
    Activity mActivity =this;
    /**
     * Filled in onCreate from the "extra_data" extra; initViews reads its fields directly.
     */
    CoursePayConfirmInfo mData;

    /**
     * The only non-cancel entry in the sheet, so it arrives in onOtherButtonClick as index 0.
     */
    private static final String WX_PAY_MENU = "微信支付";

    /**
     * The extra key must match the one onCreate reads back.
     */
    public static Intent newIntent(Context context,CoursePayConfirmInfo data){
        Intent it = new Intent(context,PaymentConfirmActivity.class);
        it.putExtra("extra_data",data);
        return it;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_payment_confirm);
            applyThemeColorStatusBar();

            // Read before binding, but used only after ButterKnife.bind because initViews writes
            // into the bound views.
            mData = (CoursePayConfirmInfo) getIntent().getSerializableExtra("extra_data");

            ButterKnife.bind(this);
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onSkinChanged(){
        applyThemeColorStatusBar();
    }

    private void initViews(){
        tvTitle.setText(mData.Title);
        tvDesc.setText(String.format("主讲:%s", mData.Author));
        ImageLoader.load(mData.Pic, ivCover, R.drawable.ph_square_img);
        // Two decimals are always shown: for example, a price of 9.5 is displayed as "9.50".
        tvPrice.setText(String.format("%.2f",mData.Price));
    }

    @OnClick(R.id.btn_buy) void onBuyClick(View view) {
        try {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setOtherButtonTitles(WX_PAY_MENU)
                    .setCancelButtonTitle("取消")
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Index 0 is the WeChat Pay entry; the sheet is dismissed for any
                            // index.
                            if (index == 0){
                                // pay type 1: WeChat Pay
                                payAsync(1);
                            }
                            actionSheet.dismiss();
                        }
                    }).show();
        }catch (Exception e){
            e.printStackTrace();
            AppUtil.showExceptionMsg(mActivity,e);
        }
    }

    /**
     * The order id emitted by addOrderAsync is passed through flatMap into the signing request, so
     * the signature is requested only after the order exists. A failure in either call reaches
     * onError.
     */
    private void payAsync(int payType){
        LiveApi.addOrderAsync(mData.CourseId,payType)
                .flatMap(new Func1<Long, Observable<PayOrderSign>>() {
                    @Override
                    public Observable<PayOrderSign> call(Long payId) {
                        return PublicApi.getPayOrderSignAsync(payId);
                    }
                })
                .compose(new ApiScheduler<PayOrderSign>())
                .subscribe(new Subscriber<PayOrderSign>() {
                    // One dialog per subscription. It is created in onStart before any item
                    // arrives, so onNext and onError always have it to update.
                    SweetAlertDialog dialog  = null;

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = AppUtil.showLoading(mActivity, "准备支付中,请稍后...");
                    }
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        AppUtil.toError(dialog,e);
                    }
                    @Override
                    public void onNext(PayOrderSign payOrderSignModel) {
                        // The pay type comes from the server's signature, not from the argument.
                        // Any type other than 1 closes the dialog and shows a toast with the type.
                        if (payOrderSignModel.PayType == 1){
                            wxPay(payOrderSignModel,dialog);
                        }else{
                            dialog.dismiss();
                            AppUtil.showToast(mActivity,"暂不支持此种支付方式:"+payOrderSignModel.PayType);
                        }
                    }
                });
    }

    private void wxPay(final PayOrderSign payOrderSignModel,final SweetAlertDialog dialog) {
        try {
            // If PayManager returns false, only the loading dialog is closed; no result message is
            // shown.
            boolean result = PayManager.INSTANCE.wxPay(
                    mActivity,
                    payOrderSignModel,
                    new WxPayResponseListener() {
                        @Override
                        public void onWxPaySuccess(Activity activity,PayResp resp){
                            // A success reported by the client is confirmed by querying the order
                            // status by UxPayID. Both outcomes post the change event so the course
                            // detail can refresh, and both send the user to the order list after
                            // the dialog is confirmed.
                            LiveApi.getOrderStatusAsync(payOrderSignModel.UxPayID)
                                    .compose(new ApiScheduler<>())
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object o) {
                                            LiveEvent.postCourseDetailChanged();
                                            AppUtil.toSuccess(dialog, "支付成功", new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    mActivity.startActivity(MyOrderListActivity.newIntent(mActivity));
                                                }
                                            });
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            LiveEvent.postCourseDetailChanged();
                                            AppUtil.toError(dialog,"状态同步失败:"+ ExceptionUtil.getMessage(throwable), new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    mActivity.startActivity(MyOrderListActivity.newIntent(mActivity));
                                                }
                                            },"确定",true);
                                        }
                                    });
                        }

                        @Override
                        public void onWxCallBackError(Activity activity,int code, String msg) {
                            // -2: user cancelled
                            if(code == -2){
                                dialog.dismiss();
                                AppUtil.showToast(mActivity, "取消支付.");
                            }else{
                                AppUtil.toError(dialog,"支付失败:"+code);
                            }
                        }
                    });

            if (!result) {
                dialog.dismiss();
            }
        }catch (WxNotInstalledException e) {
            dialog.dismiss();
            AppUtil.showToast(mActivity,"当前手机未安装微信。");
        } catch (WxNotSupportVersionException e) {
            dialog.dismiss();
            AppUtil.showToast(mActivity,"当前微信版本不支持。");
        }
    }

    /**
     * Closing the screen abandons any flow still running; subscribers started earlier are not
     * cancelled here.
     */
    @OnClick(R.id.navBack) void onNavBackClick(View v) {
        try {
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(mActivity,e);
        }
    }
}
