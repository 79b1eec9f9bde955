/*
 * Singleton that loads an image path into an ImageView through Glide, with the request scoped to
 * the given context.
 */
package com.telneria.im.album;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 相册的图片加载引擎（Glide）
 */
public class GlideEngine {

    private static final GlideEngine sInstance = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        return sInstance;
    }

    public void loadPhoto(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
