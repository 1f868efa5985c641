/*
 * Formats a byte count for display in binary units with one decimal.
 */
package ucux.app.info.fileshare.utils;

import java.util.Locale;

/** Display helpers for shared files. */
public class FileShareUtil {

    /** 512 gives "512B", 1536 "1.5KB", 3 MB "3.0MB". */
    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int i = -1;
        // Stops at GB, so 5 TB shows as "5120.0GB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }
}
