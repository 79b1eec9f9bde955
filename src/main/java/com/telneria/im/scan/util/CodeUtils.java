/*
 * Decodes QR codes with ZXing from two inputs: an image file, downsampled and turned into an RGB
 * luminance source, and any LuminanceSource such as a camera frame. Both paths end in decode,
 * which tries a hybrid binarizer and then a global-histogram binarizer, and returns null when
 * neither finds a code.
 */
package com.telneria.im.scan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码识别（ZXing）：相册图片与相机预览帧
 */
public class CodeUtils {

    /**
     * Upper bound in pixels for the longer side of a decoded image file, which keeps the pixel
     * array small.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * 识别图片文件中的二维码，没有时返回 null（调用方提示“未发现二维码”）
     */
    public static String parseCode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits; for example, 4000x3000 gives 2000 and
        // then 1000, so the sample is 4. A file whose size cannot be read stops the loop at 1, and
        // the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB pixels packed row by row, which RGBLuminanceSource reduces to luminance.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * 识别亮度数据中的二维码，没有时返回 null
     */
    public static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are searched for, with TRY_HARDER trading speed for accuracy on each call.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        Result result;
        try {
            // Any exception, not only a not-found result, switches to the global histogram
            // binarizer on the same source.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            // decodeWithState keeps the hints set above, so the second attempt also searches only
            // for QR codes.
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception e2) {
                result = null;
            }
        }
        return result == null ? null : result.getText();
    }
}
