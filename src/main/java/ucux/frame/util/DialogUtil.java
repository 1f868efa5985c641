package ucux.frame.util;

import android.app.Dialog;

public class DialogUtil {

    /**
     * Dismisses the dialog if there is one and it is showing; a failure (e.g. its window is gone)
     * is only logged.
     */
    public static void hideDialog(Dialog dialog) {
        if (dialog == null) return;
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
