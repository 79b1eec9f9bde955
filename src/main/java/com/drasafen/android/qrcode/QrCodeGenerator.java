/*
 * Turns a string into a black-and-white Bitmap, either a CODE_128 bar code or a QR code, through
 * one shared encode step. On any encoding error it returns null instead of throwing.
 */
package com.drasafen.android.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 用 ZXing 生成付款码图片（条形码 CODE_128、二维码）
 */
public final class QrCodeGenerator {

    /**
     * 条形码，生成失败时为 null
     */
    public static Bitmap generateBarCode(Context context, String content, int width, int height) {
        return generate(content, BarcodeFormat.CODE_128, width, height);
    }

    /**
     * 二维码，生成失败时为 null
     */
    public static Bitmap generateQrCode(Context context, String content, int width, int height) {
        return generate(content, BarcodeFormat.QR_CODE, width, height);
    }

    /**
     * 图片大小取编码结果的大小：宽高不足（如控件尚未测量时的 0）时 ZXing 会放大到码的最小尺寸
     */
    private static Bitmap generate(String content, BarcodeFormat format, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The UTF-8 hint lets non-ASCII content, such as Chinese text, be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            // One int per module, in row-major order: point (x, y) sits at y*w + x. For a 300-wide
            // matrix, point (5, 2) is index 605.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Stride w matches the row length used to fill the array, so rows do not shift.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
