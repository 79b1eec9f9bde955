package com.obrenex.slSdk.utils;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

final class ImageUtils$2 implements Consumer<Boolean> {
    ImageUtils$2(Fragment fragment, String source, ImageUtils.ImageSaveListener listener) {
        this.fragment = fragment;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (granted) {
            ImageUtils.saveImageAuto(fragment.getContext(), source, listener);
        } else {
            Toast.makeText(fragment.getContext(), "需要相关权限", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    final Fragment fragment;
    final String source;
    final ImageUtils.ImageSaveListener listener;
}
