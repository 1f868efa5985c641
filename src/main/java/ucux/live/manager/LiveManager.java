package ucux.live.manager;

import android.os.Build;

public class LiveManager {

    /** Pushing a live stream needs Android 4.0.3 (API 15) or later. */
    public static boolean isDeviceEnableLivePush() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }
}
