/*
 * An immutable holder that pairs an opened Camera with the index it was opened at, whether it
 * faces front or back, and its sensor orientation in degrees as read from Camera.CameraInfo.
 */
package com.telneria.im.scan.camera.open;

import android.hardware.Camera;

/**
 * 已打开的相机及其朝向
 */
public final class OpenCamera {

    /**
     * The index that was passed to Camera.open.
     */
    private final int index;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public OpenCamera(int index, Camera camera, CameraFacing facing, int orientation) {
        this.index = index;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getIndex() {
        return index;
    }
}
