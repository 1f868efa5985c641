package ucux.frame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import self.lucio.component.sweetdialog.SweetAlertDialog;
import ucux.core.util.ExceptionUtil;

/**
 * Frame-level UI helpers: toasts, error alerts and the loading dialog with its end states.
 */
public class AppUtil {

    public static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showExceptionMsg(Context ctx, Throwable e) {
        if (e != null) e.printStackTrace();
        showExceptionMsg(ctx, ExceptionUtil.getMessage(e));
    }

    /**
     * An error alert on a live activity; a toast when there is no window to show it on.
     */
    public static void showExceptionMsg(Context ctx, String msg) {
        if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            SweetAlertDialog dialog = new SweetAlertDialog(ctx, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("出错了")
                    .setContentText(msg)
                    .setConfirmText("确定");
            dialog.show();
        } else {
            showToast(ctx, msg);
        }
    }

    /**
     * Shows and returns a loading dialog that the back key does not close.
     */
    public static SweetAlertDialog showLoading(Context ctx, String msg) {
        SweetAlertDialog dialog = new SweetAlertDialog(ctx, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void toError(SweetAlertDialog dialog, Throwable e) {
        toError(dialog, ExceptionUtil.getMessage(e));
    }

    public static void toError(SweetAlertDialog dialog, String msg) {
        toError(dialog, msg, null, "确定", true);
    }

    /**
     * Turns a (loading) dialog into an error alert. Without a listener the button closes it.
     */
    public static void toError(SweetAlertDialog dialog, String msg, SweetAlertDialog.OnSweetClickListener listener,
                               String confirmText, boolean cancelable) {
        if (dialog == null) return;
        dialog.setTitleText("出错了")
                .setContentText(msg)
                .setConfirmText(confirmText)
                .showConfirmButton(true)
                .setConfirmClickListener(listener != null ? listener : DISMISS);
        dialog.setCancelable(cancelable);
        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        if (!dialog.isShowing()) dialog.show();
    }

    public static void toSuccess(SweetAlertDialog dialog, String msg, SweetAlertDialog.OnSweetClickListener listener) {
        toSuccess(dialog, msg, "确定", true, listener);
    }

    /**
     * Turns a (loading) dialog into a success alert; the title set on it before stays, the message
     * goes below it.
     */
    public static void toSuccess(SweetAlertDialog dialog, String msg, String confirmText, boolean cancelable,
                                 SweetAlertDialog.OnSweetClickListener listener) {
        if (dialog == null) return;
        dialog.setContentText(msg)
                .setConfirmText(confirmText)
                .showConfirmButton(true)
                .setConfirmClickListener(listener != null ? listener : DISMISS);
        dialog.setCancelable(cancelable);
        dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * A screen that could not set itself up shows why, and closes when the alert is confirmed.
     */
    public static void onActivityLoadError(final Activity activity, Throwable e) {
        if (e != null) e.printStackTrace();
        if (activity == null || activity.isFinishing()) return;
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("加载失败")
                .setContentText(ExceptionUtil.getMessage(e))
                .setConfirmText("退出")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        activity.finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Tells the user there is no network and offers the Wi-Fi settings.
     */
    public static void showWifiAlert(final Context ctx) {
        new SweetAlertDialog(ctx, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("无网络连接")
                .setContentText("当前无网络连接，请检查您的网络设置。")
                .setConfirmText("设置")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                    }
                })
                .show();
    }

    private static final SweetAlertDialog.OnSweetClickListener DISMISS = new SweetAlertDialog.OnSweetClickListener() {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismiss();
        }
    };
}
