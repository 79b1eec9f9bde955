/*
 * Works like CameraActivity but asks for the front camera. It saves through
 * CameraActivity.savePhoto with the "face_" prefix and returns the path under "path".
 */
package com.platform.h5.pulgin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 人脸识别拍照：调用系统相机（前置）拍照，保存后以 extra "path" 返回图片路径
 */
public class FaceLivingActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The extra with value 1 asks the camera app for the front camera; an app that does
            // not read this extra opens its default camera.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            if (intent.resolveActivity(getPackageManager()) == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Failure handling matches CameraActivity: only RESULT_OK with a saved file yields
        // RESULT_OK.
        String path = resultCode == RESULT_OK ? CameraActivity.savePhoto(this, data, "face_") : null;
        if (path != null) {
            Intent result = new Intent();
            result.putExtra("path", path);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
