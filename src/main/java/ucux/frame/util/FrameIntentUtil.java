package ucux.frame.util;

import android.app.Activity;

import ucux.frame.activity.ChangeMultiStrActivity;

/**
 * Starts the framework's own screens.
 */
public class FrameIntentUtil {

    /**
     * Opens the text editor with the text and a length limit; the edited text comes back under
     * "extra_string".
     */
    public static void runChangeMultiStrActivity(Activity activity, int requestCode, String title,
                                                 String text, int maxLength) {
        activity.startActivityForResult(ChangeMultiStrActivity.newIntent(activity, title, text, maxLength), requestCode);
    }
}
