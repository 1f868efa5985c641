package ucux.core.integration.imageloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ucux.core.R;

/**
 * The older image loading facade: loads through the v2 loader, plus avatars, cancelling and
 * clearing Glide's caches.
 */
public class ImageLoader {

    public static void load(String url, ImageView view, int placeholder) {
        ucux.core.integration.imageloader.v2.ImageLoader.INSTANCE.load(view, url, placeholder);
    }

    /** A user's avatar, with the default avatar while it loads or when it fails. */
    public static void loadProfile(String url, ImageView view) {
        load(url, view, R.drawable.skin_ph_avatar);
    }

    public static void cancel(ImageView view) {
        Glide.clear(view);
    }

    /** Empties the memory cache (on the main thread) and the disk cache (off it). */
    public static void clearAllCache(final Context ctx) {
        final Context app = ctx.getApplicationContext();
        Runnable memory = new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearMemory();
            }
        };
        Runnable disk = new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            memory.run();
            new Thread(disk, "clear-image-cache").start();
        } else {
            disk.run();
            new Handler(Looper.getMainLooper()).post(memory);
        }
    }
}
