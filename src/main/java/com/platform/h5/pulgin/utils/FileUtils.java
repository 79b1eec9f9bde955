/*
 * Small file helpers: one gets a file name from a URL or path, and one reads a whole file into
 * memory.
 */
package com.platform.h5.pulgin.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 取 url / 路径最后一段作为文件名（去掉查询参数），取不到时返回 null
     */
    public static String getFileName(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        String name = url;
        // The query is removed first so a '/' inside it cannot be taken as the last segment:
        // "h/a/b.pdf?p=x/y" gives "b.pdf".
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int index = name.lastIndexOf('/');
        name = index >= 0 ? name.substring(index + 1) : name;
        // A trailing slash, as in "h/dir/", leaves an empty segment, which is reported as null. A
        // string with no '/' is returned whole.
        return name.isEmpty() ? null : name;
    }

    /**
     * 读取文件的全部字节，读取失败返回 null
     */
    public static byte[] Path2Bytes(String path) {
        // Copies in 4096-byte chunks until read returns -1. Any IOException, including a missing
        // file, is logged and gives null.
        try (InputStream in = new FileInputStream(path);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
