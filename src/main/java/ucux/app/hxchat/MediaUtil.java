package ucux.app.hxchat;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Where downloaded media are kept on the device. */
public class MediaUtil {

    /**
     * The local file for a remote video: the app's video folder, named after the URL's last path
     * segment (or the URL's hash when it has none), so one URL always maps to one file.
     */
    public static String createVideoLocalPath(Context ctx, String remotePath) {
        File dir = new File(ctx.getExternalFilesDir(null) != null ? ctx.getExternalFilesDir(null) : ctx.getFilesDir(), "video");
        dir.mkdirs();
        String name = remotePath == null ? null : Uri.parse(remotePath).getLastPathSegment();
        if (name == null || name.isEmpty())
            name = Integer.toHexString(String.valueOf(remotePath).hashCode());
        if (!name.contains("."))
            name += ".mp4";
        return new File(dir, name).getAbsolutePath();
    }
}
