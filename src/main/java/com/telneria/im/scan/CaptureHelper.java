/*
 * The host calls onResume and onPause. The camera opens right away when the preview surface
 * already exists, or later from surfaceCreated, and it closes on pause and destroy. The helper
 * registers itself as the preview callback, so each frame reaches onPreviewFrame, which decodes
 * the whole frame through CodeUtils and, on a non-empty result, detaches itself before handing the
 * text to OnCaptureCallback. mHasSurface links the surface callbacks to the lifecycle methods.
 */
package com.telneria.im.scan;

import android.app.Activity;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telneria.im.scan.camera.CameraManager;
import com.telneria.im.scan.util.CodeUtils;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * 扫码页的相机预览管理：随页面生命周期打开/关闭相机，用 ZXing 识别预览帧中的二维码，
 * 识别出结果后停止识别并交给 OnCaptureCallback。
 */
public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final Activity mActivity;
    private final SurfaceView mSurfaceView;
    private final ViewfinderView mViewfinderView;
    private final CameraManager mCameraManager = new CameraManager();
    private OnCaptureCallback mOnCaptureCallback;
    /**
     * True from surfaceCreated until surfaceDestroyed; it decides whether onResume can open the
     * camera directly.
     */
    private boolean mHasSurface;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        mActivity = activity;
        mSurfaceView = surfaceView;
        mViewfinderView = viewfinderView;
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        mOnCaptureCallback = callback;
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    public void onCreate() {
    }

    public void onResume() {
        SurfaceHolder holder = mSurfaceView.getHolder();
        if (mHasSurface) {
            openCamera(holder);
        } else {
            // Without a surface, the camera waits for surfaceCreated, which opens it.
            holder.addCallback(this);
        }
    }

    public void onPause() {
        mCameraManager.closeDriver();
        // The holder callback is removed only while no surface exists; when a surface exists it
        // stays registered, so surfaceDestroyed can still reset the flag.
        if (!mHasSurface) {
            mSurfaceView.getHolder().removeCallback(this);
        }
    }

    public void onDestroy() {
        mCameraManager.closeDriver();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            mCameraManager.openDriver(holder);
            mCameraManager.startPreview();
            // Registering after startPreview sends frames to onPreviewFrame; any failure is only
            // printed, and no frames reach the host.
            mCameraManager.getOpenCamera().getCamera().setPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped until a capture callback is set.
        if (data == null || mOnCaptureCallback == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result;
        try {
            // The whole frame is scanned, not only the viewfinder square; the first width*height
            // bytes of the YUV frame act as its luminance plane.
            result = CodeUtils.decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false));
        } catch (IllegalArgumentException e) {
            result = null;
        }
        if (!TextUtils.isEmpty(result)) {
            // Detaching before the callback stops further frames from being decoded; scanning
            // starts again only when openCamera registers the callback anew, as onResume does
            // after a pause. The boolean the callback returns is not used.
            camera.setPreviewCallback(null);
            mOnCaptureCallback.onResultCallback(result);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag prevents a second open if surfaceCreated arrives again without surfaceDestroyed
        // in between.
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open here; onPause and onDestroy close it.
        mHasSurface = false;
    }
}
