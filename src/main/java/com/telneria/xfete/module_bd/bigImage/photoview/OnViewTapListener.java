package com.telneria.xfete.module_bd.bigImage.photoview;

import android.view.View;

/**
 * Unlike OnPhotoTapListener, this takes a plain View and measures x and y against the view, not
 * the Drawable.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a ImageView.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the ImageView, as percentage of the
     *               ImageView width.
     * @param y    - where the user tapped from the top of the ImageView, as percentage of the
     *               ImageView height.
     */
    void onViewTap(View view, float x, float y);

}
