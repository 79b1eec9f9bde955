package com.telneria.xfete.module_bd.bigImage.photoview;

/**
 * Same parameter order as OnGestureListener.onScale: the factor first, then the focus point.
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scaleFactor
     * @param focusX      focusX
     * @param focusY      focusY
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
