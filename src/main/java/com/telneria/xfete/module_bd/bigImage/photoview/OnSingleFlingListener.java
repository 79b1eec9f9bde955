package com.telneria.xfete.module_bd.bigImage.photoview;

import android.view.MotionEvent;

/**
 * A callback to be invoked when the ImageView flings left or right
 */
public interface OnSingleFlingListener {

    /**
     * A callback to receive a callback for when the users flings (ie quickly swipes)
     *
     * @param e1        - First down motion event that started the fling.
     * @param e2        - The move motion event that triggered the current onFling.
     * @param velocityX - The velocity of this fling measured in pixels per second along the x axis.
     * @param velocityY - The velocity of this fling measured in pixels per second along the y axis.
     *
     * @return Whether or not any internally managed behaviour should occur due to the Fling, or just to ignore.
     *      ie. Should we ignore the fact the user was scaled while they were flinging.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
