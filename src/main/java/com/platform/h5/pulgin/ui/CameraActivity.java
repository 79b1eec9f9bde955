/*
 * Launches the system camera, stores the small bitmap it returns as a JPEG file, and finishes with
 * that file's path or with a cancel. onCreate starts the capture, and onActivityResult passes the
 * returned intent to savePhoto and sets the result, so the activity shows no screen of its own.
 * savePhoto is static and is also used by the face and invoice capture screens, each with its own
 * file prefix.
 */
package com.platform.h5.pulgin.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 信工诊拍照：调用系统相机拍一张照片，保存为文件后以 extra "ImageFile"（文件路径）返回。
 * 启动参数 mode、surplusFre 由 H5 给出，此处只透传不使用。
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation. A re-created activity, for example after rotation,
        // must not open a second camera while the first result is still pending.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can handle the capture intent, the activity finishes at once as
            // cancelled, so startActivityForResult never gets an intent it cannot start.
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
        // Any non-OK result, or a save that returns null, ends as RESULT_CANCELED with no extras.
        String path = resultCode == RESULT_OK ? savePhoto(this, data, "xgz_") : null;
        if (path != null) {
            Intent result = new Intent();
            result.putExtra("ImageFile", path);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 把相机返回的缩略图（extra "data"）存为 JPEG，返回路径；没有图片时返回 null
     */
    public static String savePhoto(Activity activity, Intent data, String prefix) {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        // Without an output Uri the capture app returns only a thumbnail under "data"; anything
        // other than a Bitmap there counts as no photo.
        Object bitmap = data.getExtras().get("data");
        if (!(bitmap instanceof Bitmap)) {
            return null;
        }
        // The external cache dir is preferred, and the internal cache is used when it is
        // unavailable. Prefix "face_" at time 1234 gives "face_1234.jpg".
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                prefix + System.currentTimeMillis() + ".jpg");
        // Any exception from opening or writing the file is logged and turns into null;
        // try-with-resources closes the stream either way.
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
