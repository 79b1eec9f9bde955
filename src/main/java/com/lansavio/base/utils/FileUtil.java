package com.lansavio.base.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    private static final String HEADER_DIR = "lansavio";

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用在外部存储上的文件目录，以 / 结尾
     */
    public static String getHeaderFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), HEADER_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean exists(String path) {
        return !CheckEmptyUtil.isEmpty(path) && new File(path).exists();
    }

    /**
     * 取路径或 url 最后一段作为文件名，取不到时返回 defaultName
     */
    public static String getFileName(String path, String defaultName) {
        if (CheckEmptyUtil.isEmpty(path)) {
            return defaultName;
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int index = name.lastIndexOf('/');
        name = index >= 0 ? name.substring(index + 1) : name;
        return CheckEmptyUtil.isEmpty(name) ? defaultName : name;
    }

    /**
     * 去掉扩展名的文件名，取不到时返回 defaultName
     */
    public static String getFileNameNoExtension(String fileName, String defaultName) {
        String name = getFileName(fileName, defaultName);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return CheckEmptyUtil.isEmpty(name) ? defaultName : name;
    }
}
