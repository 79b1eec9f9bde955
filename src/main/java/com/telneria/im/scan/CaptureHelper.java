package com.telneria.im.scan;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telneria.im.scan.camera.CameraManager;

/**
 * 扫码页的相机预览管理：随页面生命周期打开/关闭相机。
 * 工程中没有二维码解码库，预览帧不做识别，OnCaptureCallback 不会被调用。
 */
public class CaptureHelper implements SurfaceHolder.Callback {

    private final Activity mActivity;
    private final SurfaceView mSurfaceView;
    private final ViewfinderView mViewfinderView;
    private final CameraManager mCameraManager = new CameraManager();
    private OnCaptureCallback mOnCaptureCallback;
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
            holder.addCallback(this);
        }
    }

    public void onPause() {
        mCameraManager.closeDriver();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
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
        mHasSurface = false;
    }
}
