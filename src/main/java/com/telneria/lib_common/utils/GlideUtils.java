/*
 * Wraps Glide image loads into an ImageView with placeholder and error drawables. The shorter
 * loadImage takes its Context from the view, and loadHeadImage adds a circular crop.
 */
package com.telneria.lib_common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide图片加载封装
 */
public class GlideUtils {

    private GlideUtils() {
    }

    /**
     * 以imageView的Context加载网络图片
     *
     * @param placeholderRes 加载中显示
     * @param errorRes       加载失败显示
     */
    public static void loadImage(ImageView imageView, String url, int placeholderRes, int errorRes) {
        loadImage(imageView.getContext(), imageView, url, placeholderRes, errorRes);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        // Glide.with(context) ties the request to that context's lifecycle, so with an Activity
        // context Glide stops the load when the Activity is destroyed.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes))
                .into(imageView);
    }

    /**
     * 加载圆形头像
     */
    public static void loadHeadImage(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes).circleCrop())
                .into(imageView);
    }
}
