/*
 * Decodes image files at reduced size, rotates bitmaps and turns them into base64 JPEG text.
 * imageToBase64 chains getimage and imgToBase64, and the null check in imgToBase64 passes a failed
 * decode through, so an unreadable file yields null.
 */
package com.platform.h5.pulgin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具：读取缩小、旋转、转 base64
 */
public class ImageUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * 按长边不超过 1280 读取图片
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image's width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample size until the long side fits, using integer division. For 4000x3000
        // it tries 4000, 2000 and then 1000, so the sample is 4 and the bitmap is 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * Returns a new rotated bitmap and leaves the input as it was; a null bitmap gives null.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Bitmap 以 JPEG 转 base64（不换行）
     */
    public static String imgToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 图片文件读取（缩小）后转 base64
     */
    public static String imageToBase64(String path) {
        return imgToBase64(getimage(path));
    }
}
