/*
 * Plays the default notification sound and a 300 ms vibration for a new message, and skips any
 * call within three seconds of the last alert that played. The single instance is synchronized, so
 * two threads cannot both pass the interval check.
 */
package ucux.app.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import ucux.app.UXApp;

/**
 * The alert of a new message: the default notification sound and a short vibration, at most once
 * every few seconds.
 */
public class AlarmUtil {

    private static final long MIN_INTERVAL_MS = 3000;
    private static final AlarmUtil INSTANCE = new AlarmUtil();

    private long mLastAlarm;

    public static AlarmUtil instance() {
        return INSTANCE;
    }

    public synchronized void excuteAlarm() {
        long now = System.currentTimeMillis();
        // Example: an alert at 10000 ms and a call at 12000 ms differ by 2000, under 3000, so the
        // call returns and mLastAlarm stays 10000. A call at 13000 plays. The very first call
        // plays because mLastAlarm starts at 0.
        if (now - mLastAlarm < MIN_INTERVAL_MS) return;
        mLastAlarm = now;
        Context ctx = UXApp.instance();
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(ctx,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            // Without the vibrate permission this throws SecurityException; catching it keeps the
            // sound alert working on its own.
            if (vibrator != null && vibrator.hasVibrator()) vibrator.vibrate(300);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
