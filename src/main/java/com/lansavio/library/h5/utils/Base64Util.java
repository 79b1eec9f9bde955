/*
 * Converts bitmaps and files to Base64 text and decodes Base64 text back to bitmaps. The bitmap
 * encoders compress into an in-memory stream at quality 100 and encode with NO_WRAP, giving one
 * unbroken line. They return null for a null bitmap or an IOException.
 */
package com.lansavio.library.h5.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件和字符串的Base64转换
 */
public class Base64Util {
    /**
     * bitmap转为base64 ,JPEG格式
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//这里以jpeg为例 如果想要png 改成Bitmap.CompressFormat.PNG即可
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // data afterwards and the second close in finally is harmless.
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * bitmap转为base64 ,PNG格式
     */
    public static String bitmapToBase64PNG(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件路径
     */

    public static String fileToBase64(String path) throws Exception {

        // A missing or unreadable path makes the FileInputStream constructor throw, and the
        // exception reaches the caller.
        InputStream in = null;

        in = new FileInputStream(path);

        File f = new File(path);

        // The buffer holds the whole file, sized from its length in bytes. For example, a
        // 3000-byte file gives a 3000-byte array and 4000 Base64 characters before line breaks.
        byte[] bytes = new byte[(int) f.length()];

        in.read(bytes);

        in.close();

        // DEFAULT inserts line breaks into the output, unlike the NO_WRAP output of the bitmap
        // methods.
        return Base64.encodeToString(bytes, Base64.DEFAULT);

    }
}
