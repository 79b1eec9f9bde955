/*
 * Contract with a single method that takes a float speed value.
 */
package com.telneria.im.redpacket.utils;

public interface PictureIndeterminate {
    void setAnimationSpeed(float speed);
}
