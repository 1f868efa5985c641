package ucux.frame.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class PathUtil {

    /** The directory of cached images (created when missing). */
    public static String getImageDir(Context ctx) {
        File base = ctx.getExternalCacheDir() != null ? ctx.getExternalCacheDir() : ctx.getCacheDir();
        File dir = new File(base, "image");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The directory of the app's logs (created when missing). */
    public static String getLogDir(Context ctx) {
        File dir = new File(ctx.getFilesDir(), "log");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
