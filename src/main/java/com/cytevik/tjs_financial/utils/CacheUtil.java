/*
 * Measures and empties the internal and external cache folders. sizeOf sums file lengths over a
 * tree, and the total is scaled to a unit. Either folder may be null or missing.
 */
package com.cytevik.tjs_financial.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache folders: the cache dir and the external cache dir.
 */
public class CacheUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /** The size of both cache folders, e.g. "0B" or "1.25MB". */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        BigDecimal value = new BigDecimal(size);
        int unit = 0;
        // Dividing by 1024, a power of two, always ends in a finite decimal, so divide needs no
        // rounding mode; for example 1,310,720 bytes gives 1280 KB, then 1.25 MB.
        while (value.compareTo(BigDecimal.valueOf(1024)) >= 0 && unit < UNITS.length - 1) {
            value = value.divide(BigDecimal.valueOf(1024));
            unit++;
        }
        // stripTrailingZeros turns 10.00 into 1E+1, and toPlainString prints that as "10".
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + UNITS[unit];
    }

    /** Deletes the contents of both cache folders. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.deleteDirWithFile(child);
            }
        }
    }
}
