/*
 * Loads a URL into an ImageView through Glide as a bitmap, with a bundled default avatar as
 * placeholder and on error. One method crops to a circle; the other center-crops and then rounds
 * the corners.
 */
package com.telneria.im.redpacket.utils;

import android.content.Context;
import android.widget.ImageView;

import com.telneria.im.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageViewUtils {


    public static void getTransactionImage(Context context, String url, ImageView imageView){
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.red_user_9c)
                .error(R.mipmap.red_user_9c)
                .centerCrop()
                .transform(new CircleCrop());

        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).asBitmap()
                .load(url).apply(options).into(imageView);
    }

    public static void getRectangleImage(Context context, String url, int radius, ImageView imageView){
        // MultiTransformation applies its parts in order, so the image is cropped first and the
        // corners, with radius in pixels, are rounded on the cropped result.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.red_user_9c)
                .error(R.mipmap.red_user_9c)
                .centerCrop()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)));

        Glide.with(context).asBitmap()
                .load(url).apply(options).into(imageView);
    }
}
