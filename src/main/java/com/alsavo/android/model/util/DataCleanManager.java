/*
 * Walks the app's internal cache folder, and the external one when external storage is mounted,
 * either summing file sizes into a readable string or deleting everything beneath them. Both
 * public methods use the same two roots, so the size shown covers the same files that clearing
 * removes.
 */
package com.alsavo.android.model.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存: the size of the app's cache folders (internal and external) and their clearing.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only when storage is mounted; getFolderSize returns 0 if the
        // folder is null or missing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Empties the cache folders and keeps the folders themselves.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file adds its length; a directory adds the sizes of its children, found
        // recursively.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when the folder cannot be read, which counts as empty.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory; a
                // failed delete is ignored.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Under 1 KB shows "0K"; above it one unit per 1024, e.g. "12.5KB", "3MB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Example: 512 bytes gives 0.5 KB, under one, so "0K".
        if (kiloByte < 1) {
            return "0K";
        }
        // At most two decimals with trailing zeros dropped: 12800 bytes is 12.5 KB, shown as
        // "12.5KB".
        DecimalFormat format = new DecimalFormat("0.##");
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format.format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format.format(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return format.format(gigaByte) + "GB";
        }
        return format.format(teraBytes) + "TB";
    }
}
