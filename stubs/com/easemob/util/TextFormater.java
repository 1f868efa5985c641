// Stand-in for the EaseMob chat SDK (vendor jar, not served): human-readable file sizes.
package com.easemob.util;

import java.util.Locale;

public class TextFormater {

    /** A byte count as text, e.g. 512 → "512B", 2048 → "2.00KB", 3145728 → "3.00MB". */
    public static String getDataSize(long size) {
        if (size < 0) size = 0;
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
