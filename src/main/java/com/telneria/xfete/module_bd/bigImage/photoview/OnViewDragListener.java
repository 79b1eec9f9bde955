package com.telneria.xfete.module_bd.bigImage.photoview;

/**
 * A callback to be invoked when the ImageView is dragged by 1 pointer with a touch event.
 */
public interface OnViewDragListener {

    /**
     * A callback to receive where the user drags from
     *
     * @param dx - The change of the coordinates in the x-direction
     * @param dy - The change of the coordinates in the y-direction
     */
    void onDrag(float dx, float dy);

}
