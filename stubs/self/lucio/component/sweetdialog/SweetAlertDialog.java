// Stand-in for the maker's fork of SweetAlert (self.lucio.component, not served): the served
// cn.pedant.SweetAlert dialog does the drawing; this adds the fork's typed listeners, chaining and
// a switch for the confirm button.
package self.lucio.component.sweetdialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private boolean mShowConfirm = true;

    public SweetAlertDialog(Context context) {
        super(context);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyConfirmVisibility();
    }

    public SweetAlertDialog showConfirmButton(boolean show) {
        mShowConfirm = show;
        applyConfirmVisibility();
        return this;
    }

    private void applyConfirmVisibility() {
        Button confirm = getButton(BUTTON_CONFIRM);
        if (confirm != null) confirm.setVisibility(mShowConfirm ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeAlertType(int alertType) {
        super.changeAlertType(alertType);
        applyConfirmVisibility();
    }

    public SweetAlertDialog setConfirmClickListener(final OnSweetClickListener listener) {
        super.setConfirmClickListener(listener == null ? null : new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
                listener.onClick(SweetAlertDialog.this);
            }
        });
        return this;
    }

    public SweetAlertDialog setCancelClickListener(final OnSweetClickListener listener) {
        super.setCancelClickListener(listener == null ? null : new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
                listener.onClick(SweetAlertDialog.this);
            }
        });
        return this;
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public SweetAlertDialog showCancelButton(boolean show) {
        super.showCancelButton(show);
        return this;
    }

    @Override
    public SweetAlertDialog showContentText(boolean show) {
        super.showContentText(show);
        return this;
    }

    @Override
    public SweetAlertDialog setCustomImage(Drawable drawable) {
        super.setCustomImage(drawable);
        return this;
    }

    @Override
    public SweetAlertDialog setCustomImage(int resourceId) {
        super.setCustomImage(resourceId);
        return this;
    }
}
