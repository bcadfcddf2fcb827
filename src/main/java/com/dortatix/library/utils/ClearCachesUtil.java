/*
 * Measures and empties the app's internal and external cache directories, walking each tree
 * recursively; a directory that is absent counts as empty.
 */
package com.dortatix.library.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存(内部缓存目录和外部缓存目录)的统计与清除
 */
public class ClearCachesUtil {

    /**
     * 缓存大小,没有缓存时是 "0"
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and
        // getFolderSize counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size == 0) {
            return "0";
        }
        // Totals under 1024 KB print as KB, the rest as MB; e.g. 1,572,864 bytes is 1536 KB and
        // shows as 1.50MB.
        double kb = size / 1024d;
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.2fKB", kb);
        }
        return String.format(Locale.CHINA, "%.2fMB", kb / 1024);
    }

    public static void clearAllCache(Context context) {
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }

    private static void clearFolder(File dir) {
        // Only the children are deleted, so the cache directories themselves remain.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.RecursionDeleteFile(child);
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
