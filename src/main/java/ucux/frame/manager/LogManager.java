/*
 * Appends one line per call to push_yyyyMMdd.log inside the directory PathUtil.getLogDir creates
 * for the app instance. The first write of a day creates that day's file.
 */
package ucux.frame.manager;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ucux.frame.util.PathUtil;
import ucux.lib.LibApp;

/**
 * Keeps a log of the push commands received, one file per day in the app's log directory.
 */
public class LogManager {

    private static final String TAG = "LogManager";

    /**
     * Synchronized on the class, so lines from concurrent callers are not interleaved. Header and
     * content are joined with no separator.
     */
    public static synchronized void writePushContent(String header, String content) {
        Date now = new Date();
        // Day and time come from the same Date, so a line written at midnight goes into the file
        // whose day matches its stamp.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        File file = new File(PathUtil.getLogDir(LibApp.Companion.instance()), "push_" + day + ".log");
        // The append flag keeps the day's earlier lines. A failed write is only logged, never
        // thrown to the caller.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
            w.write("[" + time + "] " + header + content + "\n");
        } catch (IOException e) {
            Log.e(TAG, "push log not written", e);
        }
    }
}
