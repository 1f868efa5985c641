// Stand-in for AndroidEventBus (org.simple.eventbus, not served): a small event bus that delivers a
// post to every registered method annotated @Subscriber whose tag equals the post's tag and whose
// parameter type accepts the event (primitive parameters take their boxed values).
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> mSubscriptions = new ArrayList<>();
    private Handler mMainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) return;
        synchronized (mSubscriptions) {
            if (isRegistered(subscriber)) return;
            Class<?> clazz = subscriber.getClass();
            while (clazz != null && !isSystemClass(clazz.getName())) {
                for (Method method : clazz.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || method.getParameterTypes().length != 1) continue;
                    method.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, method,
                            box(method.getParameterTypes()[0]), annotation.tag(), annotation.mode()));
                }
                clazz = clazz.getSuperclass();
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscriptions) {
            for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
                if (mSubscriptions.get(i).subscriber == subscriber) mSubscriptions.remove(i);
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                if (s.subscriber == subscriber) return true;
            }
            return false;
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) return;
        List<Subscription> targets = new ArrayList<>();
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                if (s.tag.equals(tag) && s.eventType.isInstance(event)) targets.add(s);
            }
        }
        for (Subscription s : targets) {
            deliver(s, event);
        }
    }

    private void deliver(final Subscription s, final Object event) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                s.invoke(event);
            }
        };
        switch (s.mode) {
            case POST:
                call.run();
                break;
            // Only MAIN reaches this branch in this stub, since its ThreadMode has just MAIN and
            // POST; AndroidEventBus also has an ASYNC mode that runs the subscriber on a
            // background thread.
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mainHandler().post(call);
                }
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) mMainHandler = new Handler(Looper.getMainLooper());
        return mMainHandler;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
            this.mode = mode;
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "subscriber " + method + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "subscriber " + method + " not accessible", e);
            }
        }
    }
}
