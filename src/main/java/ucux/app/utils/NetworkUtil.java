/*
 * Reads the active network from ConnectivityManager to tell whether the device is connected and
 * whether that link is Wi-Fi. It also builds the warning dialogs for no network or mobile data
 * only. Both dialogs are shown at once and returned, so the caller can keep or dismiss them. Each
 * button is wrapped by dismissThen, so the dialog closes before the caller's listener runs.
 */
package ucux.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import self.lucio.component.sweetdialog.SweetAlertDialog;

/**
 * The network state, and the alerts that ask before using it.
 */
public class NetworkUtil {

    public static boolean isNetworkActive(Context ctx) {
        NetworkInfo info = activeNetwork(ctx);
        // A network that exists but is not connected, such as one still connecting, counts as
        // inactive.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context ctx) {
        NetworkInfo info = activeNetwork(ctx);
        // Only the active network is checked, so a Wi-Fi that is in range but not the active
        // connection gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network this returns null, and both checks
        // above read that as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** There is no network; the button runs the listener (or just closes). */
    public static SweetAlertDialog alertNoNetworkDialog(Context ctx, String confirmText,
                                                        SweetAlertDialog.OnSweetClickListener listener) {
        // There is only a confirm button; a null listener still closes the dialog through
        // dismissThen.
        SweetAlertDialog dialog = new SweetAlertDialog(ctx, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("无网络连接")
                .setContentText("当前无网络连接，请检查您的网络设置。")
                .setConfirmText(confirmText)
                .setConfirmClickListener(dismissThen(listener));
        dialog.show();
        return dialog;
    }

    /** Not on Wi-Fi: msg asks whether to go on over mobile data. */
    public static SweetAlertDialog alertNoWifiDialog(Context ctx, String msg,
                                                     String confirmText, SweetAlertDialog.OnSweetClickListener confirm,
                                                     String cancelText, SweetAlertDialog.OnSweetClickListener cancel) {
        SweetAlertDialog dialog = new SweetAlertDialog(ctx, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("非Wi-Fi网络")
                .setContentText(msg)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setConfirmClickListener(dismissThen(confirm))
                .setCancelClickListener(dismissThen(cancel));
        dialog.show();
        return dialog;
    }

    /**
     * Every button goes through here, so any click closes the dialog even with a null next; next
     * then gets the same, already dismissed, dialog.
     */
    private static SweetAlertDialog.OnSweetClickListener dismissThen(final SweetAlertDialog.OnSweetClickListener next) {
        return new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.dismiss();
                if (next != null) next.onClick(dialog);
            }
        };
    }
}
