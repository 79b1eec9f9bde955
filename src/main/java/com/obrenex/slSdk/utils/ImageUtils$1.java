package com.obrenex.slSdk.utils;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

final class ImageUtils$1 implements Consumer<Boolean> {
    ImageUtils$1(FragmentActivity activity, String source, ImageUtils.ImageSaveListener listener) {
        this.activity = activity;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (granted) {
            ImageUtils.saveImageAuto(activity, source, listener);
        } else {
            Toast.makeText(activity, "需要相关权限", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    final FragmentActivity activity;
    final String source;
    final ImageUtils.ImageSaveListener listener;
}
