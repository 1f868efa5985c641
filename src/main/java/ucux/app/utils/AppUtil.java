package ucux.app.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.simple.eventbus.EventBus;

import java.math.BigInteger;

import ucux.core.util.ExceptionUtil;

/**
 * App-level helpers: toasts, error messages, event bus registration, version compare.
 */
public class AppUtil {

    public static void showTostMsg(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTostMsg(Context ctx, Throwable e) {
        if (e != null) e.printStackTrace();
        showTostMsg(ctx, ExceptionUtil.getMessage(e));
    }

    /** Registers the object's @Subscriber methods once. */
    public static void registEventBus(Object obj) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(obj)) bus.register(obj);
    }

    public static void unregistEventBus(Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    /** A screen that could not set itself up shows why and closes. */
    public static void screenLoadError(Activity activity, Exception e) {
        ucux.frame.util.AppUtil.onActivityLoadError(activity, e);
    }

    public static void showExceptionMsg(Activity activity, Exception e) {
        ucux.frame.util.AppUtil.showExceptionMsg(activity, e);
    }

    /**
     * Compares dotted versions part by part, numeric parts as numbers ("4.0.10" is above "4.0.9"),
     * others as text ignoring case; a missing part counts as 0. Below 0 when a is the older.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            int c = p.matches("\\d+") && q.matches("\\d+")
                    ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareToIgnoreCase(q);
            if (c != 0) return c;
        }
        return 0;
    }
}
