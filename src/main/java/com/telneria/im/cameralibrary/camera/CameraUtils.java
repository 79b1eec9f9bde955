/*
 * Asks for camera and storage permissions through RxPermissions, then starts CameraActivity for a
 * result with the config attached. The optional callback hears grant just before the launch, or
 * refuse when a permission is denied; without a callback a denial does nothing.
 */
package com.telneria.im.cameralibrary.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.permissions.RxPermissions;
import com.telneria.im.cameralibrary.config.MediaPickerConfig;

import io.reactivex.functions.Consumer;

/**
 * 打开拍照页：结果请求码 101，extra "CAMERA_PATH"（ArrayList&lt;String&gt;）
 */
public class CameraUtils {

    public static final int REQUEST_CODE = 101;
    public static final String CAMERA_PATH = "CAMERA_PATH";
    /**
     * Extra key under which the config travels to CameraActivity as a Serializable.
     */
    public static final String CONFIG = "MEDIA_PICKER_CONFIG";

    public static void startCamera(FragmentActivity activity, MediaPickerConfig config) {
        // Same as the three-argument form with no permission callback.
        startCamera(activity, config, null);
    }

    @SuppressLint("CheckResult")
    public static void startCamera(final FragmentActivity activity, final MediaPickerConfig config, final CameraPermissionsCallback callback) {
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // granted is true only when both requested permissions are given.
                        if (granted) {
                            if (callback != null) {
                                callback.grant();
                            }
                            Intent intent = new Intent(activity, CameraActivity.class);
                            intent.putExtra(CONFIG, config);
                            activity.startActivityForResult(intent, REQUEST_CODE);
                        } else if (callback != null) {
                            callback.refuse();
                        }
                    }
                });
    }

    /**
     * Lets the caller react to the permission outcome; grant fires before the camera screen is
     * started.
     */
    public interface CameraPermissionsCallback {
        void refuse();

        void grant();
    }
}
