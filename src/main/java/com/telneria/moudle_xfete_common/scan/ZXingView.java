/*
 * Decodes QR codes from camera frame data with ZXing. The constructor configures one
 * MultiFormatReader that is reused for every frame. processData overrides the parent's hook: it
 * wraps a frame's luminance plane, binarizes it and returns the decoded text, or null when nothing
 * is found.
 */
package com.telneria.moudle_xfete_common.scan;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 用 ZXing 识别二维码的扫码控件
 */
public class ZXingView extends QRCodeView {

    /**
     * Hints are set once here, and decodeWithState reuses them for each frame instead of taking
     * them on every call.
     */
    private MultiFormatReader mMultiFormatReader;

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMultiFormatReader = new MultiFormatReader();
        // Limiting formats to QR_CODE keeps the reader from trying other barcode types on each
        // frame; UTF-8 is given as the character set for the decoded text.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        mMultiFormatReader.setHints(hints);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        Result rawResult = null;
        try {
            // The crop covers the whole frame (left 0, top 0, full width and height) and is not
            // mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            rawResult = mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            rawResult = null;
        } finally {
            // Reset in finally so state from this frame never carries into the next decode,
            // whether it succeeded or threw.
            mMultiFormatReader.reset();
        }
        return rawResult == null ? null : rawResult.getText();
    }
}
