/*
 * Measures a file, or a folder recursively, and converts the byte count to B, KB, MB or GB rounded
 * to two decimals. getFileOrFilesSize chooses between folder and file, getFolderSize sums the
 * tree, and formatFileSize scales and rounds.
 */
package com.platform.h5.pulgin.utils;

import java.io.File;

/**
 * 文件 / 文件夹大小
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件或文件夹大小，按 sizeType 换算（保留两位小数）
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long size = file.isDirectory() ? getFolderSize(file) : file.length();
        return formatFileSize(size, sizeType);
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that cannot be read, and that folder counts as size
        // 0.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024.0;
                break;
            case SIZETYPE_MB:
                value = size / 1048576.0;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824.0;
                break;
            case SIZETYPE_B:
            // An unknown sizeType falls through to bytes.
            default:
                value = size;
                break;
        }
        // Rounds to two decimals. For 1500 bytes in KB the value is 1.46484375; times 100 it
        // rounds to 146, which gives 1.46.
        return Math.round(value * 100) / 100.0;
    }
}
