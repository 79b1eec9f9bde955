/*
 * Takes one photo through the system camera app and returns its path. onCreate creates a
 * timestamped file in the external cache, or the internal cache when that is missing, gives the
 * camera a FileProvider Uri for it as output and starts the capture. onSaveInstanceState keeps the
 * path across recreation. onActivityResult returns the path under CameraUtils.CAMERA_PATH only
 * when the camera reported success and the file exists.
 */
package com.telneria.im.cameralibrary.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import com.telneria.im.album.utils.provider.EasyPhotosFileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照：交给系统相机拍到缓存文件，返回 CAMERA_PATH；没有相机应用时不返回结果（RESULT_CANCELED）
 */
public class CameraActivity extends AppCompatActivity {

    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_PATH = "camera_output_path";

    private String mOutputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the capture is already running, so only the output path is restored for
        // checking the result.
        if (savedInstanceState != null) {
            mOutputPath = savedInstanceState.getString(KEY_PATH);
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            // getExternalCacheDir returns null when external storage is unavailable, hence the
            // fallback to the internal cache.
            File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
            dir.mkdirs();
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            mOutputPath = file.getAbsolutePath();
            // The authority is the package name plus a fixed suffix and must match a provider
            // declared for this app, or getUriForFile throws and the screen cancels.
            Uri uri = EasyPhotosFileProvider.getUriForFile(this, getPackageName() + ".easyphotos.fileprovider", file);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Grants the camera app write access to the Uri.
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, mOutputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // With EXTRA_OUTPUT set, the returned data can be null, so success is judged by the result
        // code and the file on disk.
        if (resultCode == RESULT_OK && mOutputPath != null && new File(mOutputPath).exists()) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(mOutputPath);
            Intent result = new Intent();
            result.putStringArrayListExtra(CameraUtils.CAMERA_PATH, paths);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
