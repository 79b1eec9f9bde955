/*
 * Owns at most one open Camera, wrapped in OpenCamera, and tracks whether its preview is running.
 * openDriver opens the first back-facing camera once and binds the preview surface, startPreview
 * and stopPreview switch the preview only when its state changes, and closeDriver stops and
 * releases the camera. Each method is synchronized on the manager, so the camera reference and the
 * previewing flag change together.
 */
package com.telneria.im.scan.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.telneria.im.scan.camera.open.CameraFacing;
import com.telneria.im.scan.camera.open.OpenCamera;

import java.io.IOException;

/**
 * 打开后置相机并在 SurfaceHolder 上预览
 */
public final class CameraManager {

    private OpenCamera mOpenCamera;
    private boolean mPreviewing;

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (mOpenCamera == null) {
            int count = Camera.getNumberOfCameras();
            // Camera 0 is used when no back-facing camera is listed.
            int index = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    index = i;
                    break;
                }
            }
            // With zero cameras the loop does nothing, and this throws before Camera.open is
            // tried.
            if (count == 0) {
                throw new IOException("no camera");
            }
            Camera camera = Camera.open(index);
            if (camera == null) {
                throw new IOException("camera open failed");
            }
            // Read again so that the recorded facing and orientation belong to the index actually
            // opened, which may be the camera-0 fallback.
            Camera.getCameraInfo(index, info);
            CameraFacing facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
            mOpenCamera = new OpenCamera(index, camera, facing, info.orientation);
        }
        // Runs on every call, even when the camera is already open, so a new surface can be
        // attached.
        mOpenCamera.getCamera().setPreviewDisplay(holder);
        // The preview is rotated by a fixed 90 degrees, whatever sensor orientation is recorded in
        // OpenCamera.
        mOpenCamera.getCamera().setDisplayOrientation(90);
    }

    public synchronized boolean isOpen() {
        return mOpenCamera != null;
    }

    public synchronized OpenCamera getOpenCamera() {
        return mOpenCamera;
    }

    public synchronized void startPreview() {
        if (mOpenCamera != null && !mPreviewing) {
            mOpenCamera.getCamera().startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mOpenCamera != null && mPreviewing) {
            mOpenCamera.getCamera().stopPreview();
            mPreviewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (mOpenCamera != null) {
            // The preview stops before release and the reference is cleared, so a later openDriver
            // opens a new camera.
            stopPreview();
            mOpenCamera.getCamera().release();
            mOpenCamera = null;
        }
    }
}
