// Stand-in for the maker's easy.skin library (not served). A skin package here is a text file of
// "resource_name=value" lines (colours as #RRGGBB or #AARRGGBB, integers as numbers) that override
// the app's resources of those names; the loaded package is remembered across starts. Views ask
// through getColor/getInteger/getDrawable, and registered listeners are told when the skin changes.
package easy.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SkinManager {

    public interface OnSkinChangeListener {
        void onSkinChange();
    }

    private static final String PREFS = "easy_skin";
    private static final String KEY_PATH = "skin_path";
    private static final SkinManager INSTANCE = new SkinManager();

    private Context context;
    private String skinPath;
    private final Map<String, Integer> colors = new HashMap<>();
    private final Map<String, Integer> integers = new HashMap<>();
    private final List<OnSkinChangeListener> listeners = new ArrayList<>();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public static SkinManager sharedInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and reloads the skin package used last, if it is still there.
     */
    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        String last = prefs().getString(KEY_PATH, null);
        if (last != null) {
            try {
                read(last);
            } catch (IOException e) {
                prefs().edit().remove(KEY_PATH).apply();
            }
        }
    }

    /**
     * Reads a skin package and makes it the current skin; call notifySkinChange to repaint.
     *
     * @throws IOException when the file can't be read or holds no valid entry
     */
    public void load(String path) throws IOException {
        read(path);
        if (context != null) prefs().edit().putString(KEY_PATH, path).apply();
    }

    private void read(String path) throws IOException {
        File file = new File(path);
        Properties props = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            props.load(reader);
        }
        Map<String, Integer> newColors = new HashMap<>();
        Map<String, Integer> newIntegers = new HashMap<>();
        for (String name : props.stringPropertyNames()) {
            String value = props.getProperty(name).trim();
            try {
                if (value.startsWith("#")) {
                    newColors.put(name, Color.parseColor(value));
                } else {
                    newIntegers.put(name, Integer.parseInt(value));
                }
            } catch (IllegalArgumentException e) {
                throw new IOException("bad skin value for " + name + ": " + value, e);
            }
        }
        if (newColors.isEmpty() && newIntegers.isEmpty()) {
            throw new IOException("no skin entries in " + path);
        }
        synchronized (this) {
            colors.clear();
            colors.putAll(newColors);
            integers.clear();
            integers.putAll(newIntegers);
            skinPath = path;
        }
    }

    public void attach(OnSkinChangeListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
    }

    public void detach(OnSkinChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Tells every attached listener, on the main thread, that the skin changed.
     */
    public void notifySkinChange() {
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                List<OnSkinChangeListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (OnSkinChangeListener l : copy) {
                    l.onSkinChange();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }

    public int getColor(Context ctx, int resId) {
        Integer skin = skinValue(colors, ctx, resId);
        return skin != null ? skin : ContextCompat.getColor(ctx, resId);
    }

    public ColorStateList getColorStateList(Context ctx, int resId) {
        Integer skin = skinValue(colors, ctx, resId);
        return skin != null ? ColorStateList.valueOf(skin) : ContextCompat.getColorStateList(ctx, resId);
    }

    public int getInteger(Context ctx, int resId) {
        Integer skin = skinValue(integers, ctx, resId);
        return skin != null ? skin : ctx.getResources().getInteger(resId);
    }

    /**
     * A colour of the skin named like the drawable replaces it; other drawables are the app's.
     */
    public Drawable getDrawable(Context ctx, int resId) {
        Integer skin = skinValue(colors, ctx, resId);
        return skin != null ? new ColorDrawable(skin) : ContextCompat.getDrawable(ctx, resId);
    }

    private synchronized Integer skinValue(Map<String, Integer> values, Context ctx, int resId) {
        if (values.isEmpty()) return null;
        return values.get(ctx.getResources().getResourceEntryName(resId));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
