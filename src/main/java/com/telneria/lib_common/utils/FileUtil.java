/*
 * Static file helpers that create a file with its parent folders, append bytes or text to a .txt
 * file in the app's external files directory, read a whole file back as bytes or text, and get a
 * path's extension. Failures are swallowed and show up as false, null or a printed message instead
 * of an exception.
 */
package com.telneria.lib_common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

    public static String createIfNotExist(String filePath) {
        File file = new File(filePath);
        // Parent folders are created first so createNewFile can succeed. An existing file is left
        // untouched, and the same path is returned in every case.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    public static boolean writeBytes(Context context,String fileName, byte[] content) {
        try {
            if (context == null) {
                return false;
            }
            // ".txt" is appended to fileName, so "log" is written to log.txt in the external files
            // directory.
            String filePath =  createIfNotExist(context.getExternalFilesDir(null).getAbsolutePath() + File.separator + fileName + ".txt");
            // Opened in append mode, so repeated calls add to the end of the file instead of
            // replacing it.
            FileOutputStream fout = new FileOutputStream(filePath, true);
            try {
                fout.write(content);
            } finally {
                fout.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] readBytes(String filePath) {
        try {
            FileInputStream fin = new FileInputStream(filePath);
            try {
                // The buffer is sized from available() and filled by a single read; any error
                // prints its message and returns null.
                byte[] bytes = new byte[fin.available()];
                fin.read(bytes);
                return bytes;
            } finally {
                fin.close();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * 写文件
     */
    public static void writeString(Context context,String fileName, String content, String encoding) {
        try {
            writeBytes(context,fileName, content.getBytes(encoding));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 读文件
     */
    public static String readString(String filePath, String encoding) {
        // A null array from readBytes makes the String constructor throw, which is caught, so the
        // result stays null.
        byte[] bytes = readBytes(filePath);
        String result = null;
        try {
            result = new String(bytes, encoding);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return result;
    }

    /**
     * 获取文件的后缀
     */
    public static String getFileType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // The suffix includes the dot: "a/b.txt" gives ".txt". A file name without a dot gives "".
        int idx = filePath.lastIndexOf('.');
        // A dot before the last separator belongs to a folder name: in "a.b/c" the dot is at index
        // 1 and the separator at 3, so there is no suffix.
        if (idx <= -1 || idx < filePath.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return filePath.substring(idx);
    }

}
