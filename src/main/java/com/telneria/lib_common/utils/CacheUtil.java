/*
 * Measures and clears the app's internal and external cache directories, the external one only
 * while shared storage is mounted. Sizes are summed recursively in bytes and reported in megabytes
 * with two decimals.
 */
package com.telneria.lib_common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类
 */
public class CacheUtil {

    private static final String TAG = "CacheUtil";

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only while the storage state is MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除应用缓存
     */
    public static void clearAllCache(Context context) {
        // deleteDir removes each cache directory itself, not only its contents, and its boolean
        // result is ignored here.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Depth-first: children are deleted before their directory, and the first
                    // failure stops the walk and returns false.
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // A null dir counts as success; for a file or an emptied directory the result is that of
        // File.delete.
        return dir == null || dir.delete();
    }

    /**
     * 获取文件大小 单位为byte（字节）
     *
     * @return 文件的（字节）大小
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path, which adds nothing. A
            // null file ends in the catch, so any exception prints and the partial sum is
            // returned.
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File child : fileList) {
                    size += (child.isDirectory()) ? getFolderSize(child) : child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件大小
     *
     * @return 以M为单位，保留两位小数
     */
    private static String getFormatSize(double size) {
        // Bytes are divided by 1024 twice and rounded half up to two places: 1,572,864 bytes gives
        // 1.5, shown as "1.50M".
        BigDecimal result = new BigDecimal(Double.toString(size / 1024 / 1024));
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }

}
