/*
 * Encodes a file's raw bytes as one-line base64 without decoding or resizing them, and returns
 * null when the file cannot be read.
 */
package com.platform.h5.pulgin.utils;

import android.util.Base64;

/**
 * H5 插件工具
 */
public class H5PulginUtils {

    /**
     * 文件内容原样转 base64（不换行），读取失败返回 null
     */
    public static String imageToBase64(String path) {
        byte[] data = FileUtils.Path2Bytes(path);
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
