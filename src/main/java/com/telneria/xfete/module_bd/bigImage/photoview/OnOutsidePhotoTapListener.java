package com.telneria.xfete.module_bd.bigImage.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the ImageView is tapped outside the photo
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback for when the user taps outside the displayed photo.
     *
     * @param view - View the user tapped.
     */
    void onOutsidePhotoTap(ImageView view);

}
