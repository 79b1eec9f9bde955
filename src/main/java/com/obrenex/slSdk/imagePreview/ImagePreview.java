/*
 * Opens one image from a list in the system viewer after converting its path with
 * ImagePicker.toUri; both entry points go through open, and start always shows the first image.
 */
package com.obrenex.slSdk.imagePreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obrenex.slSdk.imagePicker.ImagePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：用系统查看器打开指定的图片
 */
public class ImagePreview {

    public static void start(Context context, ArrayList<String> images) {
        open(context, images, 0);
    }

    public static void show(Activity activity, List<String> images, int index) {
        open(activity, images, index);
    }

    private static void open(Context context, List<String> images, int index) {
        if (images == null || images.isEmpty()) {
            return;
        }
        // Out-of-range index falls back to 0, e.g. index 4 in a two-item list shows the first
        // image.
        String image = images.get(index < 0 || index >= images.size() ? 0 : index);
        Uri uri = ImagePicker.toUri(context, image);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A non-Activity context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required to
        // start the viewer.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
