/*
 * Full-screen scanner activity whose only content is a ZXingView, which reports back through the
 * Delegate methods here. Scanning starts in onStart and the camera stops in onStop. It therefore
 * pauses whenever the screen is hidden and restarts on return. A decoded result ends the activity
 * with RESULT_OK; a camera error ends it with RESULT_CANCELED.
 */
package com.drasafen.android.qrcode.zxing.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telneria.moudle_xfete_common.scan.QRCodeView;
import com.telneria.moudle_xfete_common.scan.ZXingView;

/**
 * 扫码界面：ZXingView 打开后置摄像头逐帧用 ZXing 识别，识别出的内容以 "barCode" 随 RESULT_OK 返回；
 * 摄像头打不开或按返回时为 RESULT_CANCELED
 */
public class CaptureActivity extends Activity implements QRCodeView.Delegate {

    private ZXingView zxingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zxingView = new ZXingView(this, null);
        zxingView.setDelegate(this);
        setContentView(zxingView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingView.startSpot();
    }

    @Override
    protected void onStop() {
        // Releasing the camera here pairs with startSpot in onStart, so each visible period opens
        // it once.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent data = new Intent();
        data.putExtra("barCode", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Brightness changes are ignored.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
