package ucux.app.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.simple.eventbus.EventBus;

import ucux.core.util.ExceptionUtil;

/**
 * App-level helpers: toasts, error messages, event bus registration.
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
}
