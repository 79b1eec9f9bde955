/*
 * Package-private callback contract for drag, fling and scale gestures, passed as float deltas,
 * velocities and focus points.
 */
package com.telneria.xfete.module_bd.bigImage.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                        float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
