/*
 * Coordinates three asynchronous sources through shared flags: the SurfaceHolder callbacks, the
 * camera's one-shot preview callback and one worker thread per decoded frame. Preview starts only
 * when a camera is open and the surface exists, so startCamera and surfaceCreated may arrive in
 * either order. Frames are decoded one round at a time: requestFrame asks for a frame only while
 * previewing, spotting and not decoding, and the result handler either reports a hit and stops
 * spotting or asks for the next frame. Callers pair startCamera or startSpot with stopCamera and
 * call onDestroy when finished.
 */
package com.telneria.moudle_xfete_common.scan;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;

import java.util.List;

/**
 * 扫码控件基类：后置摄像头预览 + 扫描框（ScanBoxView2），识别中时逐帧取预览数据交给子类 processData 识别，
 * 结果和摄像头状态通过 Delegate 回调
 */
public abstract class QRCodeView extends RelativeLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * 预览帧平均亮度低于该值视为环境过暗
     */
    private static final int AMBIENT_BRIGHTNESS_DARK = 60;
    /**
     * 每隔多少帧计算一次环境亮度
     */
    private static final int AMBIENT_BRIGHTNESS_FRAME_STEP = 5;

    protected Camera mCamera;
    protected SurfaceView mPreview;
    protected ScanBoxView2 mScanBoxView;
    protected Delegate mDelegate;

    /**
     * Decode results are posted through this main-looper handler, so the flag updates and success
     * callback after decoding run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * mSurfaceCreated and mPreviewing gate startCameraPreview; mSpotAble and mDecoding gate
     * requestFrame, and mDecoding blocks new frame requests while a frame is being decoded.
     */
    private boolean mSurfaceCreated = false;
    private boolean mPreviewing = false;
    private boolean mSpotAble = false;
    private boolean mDecoding = false;
    /**
     * mIsDark keeps the last reported brightness state so only changes are reported; mFrameCount
     * counts frames for brightness sampling.
     */
    private boolean mIsDark = false;
    private int mFrameCount = 0;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mScanBoxView = new ScanBoxView2(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView2 getScanBoxView() {
        return mScanBoxView;
    }

    /**
     * 打开后置摄像头并开始预览
     */
    public void startCamera() {
        // An already open camera is reused, so Camera.open is not called on a camera this view
        // still holds.
        if (mCamera != null) {
            return;
        }
        try {
            // With no argument Camera.open opens the first back-facing camera and returns null
            // when there is none; both null and an exception end in onScanQRCodeOpenCameraError.
            mCamera = Camera.open();
        } catch (Exception e) {
            XFeteLogUtil.e("open camera error: " + e.getMessage());
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        // If the surface is not ready, this returns without previewing and surfaceCreated starts
        // the preview later.
        startCameraPreview();
    }

    /**
     * 关闭摄像头
     */
    public void stopCamera() {
        // Spotting is turned off first, so a decode result that arrives after release is dropped
        // by the mSpotAble check.
        stopSpot();
        if (mCamera != null) {
            try {
                // The preview callback is cleared before stopping and releasing; any failure is
                // only logged and the reference is dropped anyway, so startCamera can open a
                // camera again.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera = null;
        }
        mPreviewing = false;
    }

    /**
     * 打开摄像头（若未打开）并开始识别
     */
    public void startSpot() {
        // mSpotAble is set before startCamera so the requestFrame inside startCameraPreview
        // already sees it; the extra requestFrame covers a camera that was already previewing.
        mSpotAble = true;
        startCamera();
        requestFrame();
    }

    /**
     * 停止识别，摄像头保持预览
     */
    public void stopSpot() {
        mSpotAble = false;
        // Resetting mDecoding lets a later startSpot request a frame at once instead of waiting
        // for an in-flight decode to report back.
        mDecoding = false;
    }

    public void openFlashlight() {
        // FLASH_MODE_TORCH keeps the flash lit continuously while previewing.
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void onDestroy() {
        stopCamera();
        // Handler messages still queued are dropped, and any result posted later returns early
        // because stopCamera turned spotting off.
        mMainHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // The mode is applied only when the camera lists it; getSupportedFlashModes returns
            // null on a camera without flash, and then nothing happens.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCameraPreview() {
        // Needs an open camera and a created surface; mPreviewing makes the calls from startCamera
        // and surfaceCreated start the preview only once.
        if (mCamera == null || !mSurfaceCreated || mPreviewing) {
            return;
        }
        try {
            // Rotates only the on-screen preview by 90 degrees; the byte data passed to
            // onPreviewFrame keeps the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.startPreview();
            mPreviewing = true;
            // Spotting enabled before the preview began gets its first frame from this request.
            requestFrame();
        } catch (Exception e) {
            XFeteLogUtil.e("start preview error: " + e.getMessage());
            // A preview failure uses the same error callback as an open failure; the camera stays
            // open with mPreviewing false.
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void requestFrame() {
        if (mCamera != null && mPreviewing && mSpotAble && !mDecoding) {
            try {
                // A one-shot callback delivers a single frame, so every decode round must request
                // the next frame explicitly.
                mCamera.setOneShotPreviewCallback(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        startCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops but the camera stays open, so the next surfaceCreated restarts the
        // preview on the same camera.
        mSurfaceCreated = false;
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPreviewing = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames arriving after spotting stops are ignored, and since no new frame is requested
        // the frame loop ends.
        if (!mSpotAble || data == null || camera == null) {
            return;
        }
        final int width;
        final int height;
        try {
            // Width and height come from the current preview size because data holds only pixel
            // bytes; if reading them fails the frame is dropped with no new request, and frames
            // resume on the next startSpot.
            Camera.Size size = camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        handleAmbientBrightness(data, width, height);

        // mDecoding is set before the worker starts, so requestFrame asks for no further frame
        // while this one decodes.
        mDecoding = true;
        // processData runs on a new thread so decoding does not block the camera callback; the
        // frame buffer is handed to it as is.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = processData(data, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The decode flag is cleared first so the requestFrame below can proceed;
                        // a result that arrives after stopSpot is discarded.
                        mDecoding = false;
                        if (!mSpotAble) {
                            return;
                        }
                        // Null and empty strings both mean nothing was recognised, in which case
                        // the next frame is requested, continuing the decode loop.
                        if (result != null && result.length() > 0) {
                            // 识别成功后停止识别，由使用方决定何时再次 startSpot
                            mSpotAble = false;
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 按 Y 分量的平均值判断环境明暗，状态变化时回调
     */
    private void handleAmbientBrightness(byte[] data, int width, int height) {
        mFrameCount++;
        // Brightness is measured only on every fifth frame, i.e. when mFrameCount is 5, 10, 15 and
        // so on.
        if (mFrameCount % AMBIENT_BRIGHTNESS_FRAME_STEP != 0) {
            return;
        }
        int pixelCount = width * height;
        // The first width * height bytes of an NV21 frame are the Y (luma) plane; a shorter buffer
        // is skipped rather than read past its end.
        if (pixelCount <= 0 || data.length < pixelCount) {
            return;
        }
        long total = 0;
        int step = 10;
        int sampled = 0;
        // Every tenth luma byte is sampled and masked with 0xff to read it as 0 to 255. Example:
        // 640x480 gives 307200 pixels and 30720 samples; an average of 45 is below 60, so the
        // frame counts as dark.
        for (int i = 0; i < pixelCount; i += step) {
            total += data[i] & 0xff;
            sampled++;
        }
        // total is a long, so summing at most 255 per sample cannot overflow; the integer division
        // truncates, e.g. an average of 59.9 reads as 59.
        boolean isDark = sampled > 0 && total / sampled < AMBIENT_BRIGHTNESS_DARK;
        // mIsDark starts false, so a scene that starts bright triggers no callback; afterwards
        // only changes are reported.
        if (isDark != mIsDark) {
            mIsDark = isDark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(isDark);
            }
        }
    }

    /**
     * 识别一帧 NV21 预览数据，未识别出时返回 null（在子线程调用）
     */
    protected abstract String processData(byte[] data, int width, int height);

    /**
     * onScanQRCodeSuccess runs on the main looper; onCameraAmbientBrightnessChanged runs on the
     * thread that delivers preview frames; onScanQRCodeOpenCameraError runs on the thread that
     * called startCamera or received surfaceCreated.
     */
    public interface Delegate {
        /**
         * 识别成功
         */
        void onScanQRCodeSuccess(String result);

        /**
         * 环境明暗变化
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /**
         * 打开摄像头出错
         */
        void onScanQRCodeOpenCameraError();
    }
}
