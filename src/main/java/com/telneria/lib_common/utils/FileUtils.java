/*
 * String helpers for file names in URLs and paths.
 */
package com.telneria.lib_common.utils;

/**
 * 文件工具
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 取url或路径中文件名的扩展名(不含"."，忽略?和#之后的部分)，没有扩展名时返回""
     */
    public static String getFileExtensionFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        // The fragment is cut before the query, so a '?' inside the fragment is removed along with
        // it.
        int fragment = path.indexOf('#');
        if (fragment >= 0) {
            path = path.substring(0, fragment);
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Only the last path segment is checked, so "a.b/c" gives "" rather than "b/c", and
        // "x.tar.gz?v=1" gives "gz".
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(dot + 1) : "";
    }
}
