package ucux.live.activity.monitor.timerbar;

import android.view.View;
import android.view.Window;

public class DeviceUtil {

    /** Hides the navigation bar (and the status bar) until the user swipes them back. */
    public static void hideNavigationBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
