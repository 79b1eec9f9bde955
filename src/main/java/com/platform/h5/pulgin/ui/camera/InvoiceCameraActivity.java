/*
 * Offers a choice between taking a photo and picking any file, then returns the result to the
 * caller. A photo goes through CameraActivity.savePhoto with the "invoice_" prefix and comes back
 * as a path under "take_photo_result_data". A picked file comes back as the intent's data Uri,
 * with "file_result_data" set to XwlBridgeWebView.FILE_CHOOSER_RESULT_CODE. The request code in
 * onActivityResult decides which of the two results is built.
 */
package com.platform.h5.pulgin.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.platform.h5.pulgin.ui.XwlBridgeWebView;

/**
 * 发票专版：拍照或选择文件。
 * 拍照返回 extra "take_photo_result_data"（图片路径）；选文件返回 "file_result_data" = FILE_CHOOSER_RESULT_CODE 并带文件 Uri。
 */
public class InvoiceCameraActivity extends Activity {

    /**
     * These two codes tell the camera reply apart from the file picker reply in onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_FILE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        Button takePhoto = new Button(this);
        takePhoto.setText("拍照");
        takePhoto.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE));
        root.addView(takePhoto);

        Button chooseFile = new Button(this);
        chooseFile.setText("选择文件");
        chooseFile.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE);
        });
        root.addView(chooseFile);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(cancel);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture or pick returns here without finishing, so this screen
        // stays open and the user can choose again or cancel.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            String path = com.platform.h5.pulgin.ui.CameraActivity.savePhoto(this, data, "invoice_");
            // A capture without a usable thumbnail also leaves the screen open with no result set.
            if (path == null) {
                return;
            }
            Intent result = new Intent();
            result.putExtra("take_photo_result_data", path);
            setResult(RESULT_OK, result);
            finish();
        } else if (requestCode == REQUEST_FILE && data != null) {
            Intent result = new Intent();
            // The picked content Uri travels as the result intent's data, not as an extra.
            result.setData(data.getData());
            result.putExtra("file_result_data", XwlBridgeWebView.FILE_CHOOSER_RESULT_CODE);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
