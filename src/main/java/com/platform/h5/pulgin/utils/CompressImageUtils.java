/*
 * Two helpers for picture files: scanPhoto asks the media scanner to index one file, and
 * compressWithRx shrinks an image off the main thread. compress reads the file downscaled by
 * ImageUtil.getimage and writes it as a JPEG next to the original. The consumer then receives that
 * new file on the main thread.
 */
package com.platform.h5.pulgin.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片压缩 / 通知相册
 */
public class CompressImageUtils {

    private static final int QUALITY = 80;

    /**
     * 通知系统媒体库扫描该文件
     */
    public static void scanPhoto(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 后台把图片缩小并以 JPEG 80 质量另存，主线程回调压缩后的文件
     */
    public static void compressWithRx(String path, Consumer<File> consumer) {
        // The work runs on the io scheduler and the consumer runs on the main thread. A thrown
        // exception is only logged, and the consumer is not called in that case.
        Observable.fromCallable(() -> compress(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Throwable::printStackTrace);
    }

    private static File compress(String path) throws Exception {
        Bitmap bitmap = ImageUtil.getimage(path);
        if (bitmap == null) {
            // A file that cannot be decoded is returned unchanged instead of failing.
            return new File(path);
        }
        File source = new File(path);
        // For /d/p.png the output is /d/compress_p.png, which holds JPEG data whatever its
        // extension; an existing file with that name is overwritten.
        File out = new File(source.getParentFile(), "compress_" + source.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        }
        return out;
    }
}
