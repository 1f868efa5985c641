/*
 * Replaces the inherited close handling with a warning dialog. Only its confirm button passes the
 * close on to the listener held by the parent controller.
 */
package ucux.live.activity.livepush.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import self.lucio.component.sweetdialog.SweetAlertDialog;

/**
 * The controls over the lecturer's own live push: as the viewers' controls, but closing ends the
 * broadcast, so it asks first.
 */
public class LiveController extends ucux.live.share.live.LiveController {

    public LiveController(Context context) {
        super(context);
    }

    /**
     * Android calls the AttributeSet form when the view is inflated from a layout.
     */
    public LiveController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCloseClick(View v) {
        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setContentText("确定结束本次直播吗?")
                .setConfirmText("结束")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // The dialog is dismissed before the listener runs, so it is gone when the
                        // live closes. With no listener set, confirming only closes the dialog.
                        dialog.dismiss();
                        if (mListener != null)
                            mListener.onLiveClose();
                    }
                })
                .show();
    }
}
