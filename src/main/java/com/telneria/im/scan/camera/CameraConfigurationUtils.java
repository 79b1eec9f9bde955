/*
 * Turns the torch flash mode on or off in the given Parameters only when the device lists that
 * mode, and leaves them unchanged otherwise; the parameters still have to be applied to the Camera
 * to take effect.
 */
package com.telneria.im.scan.camera;

import android.hardware.Camera;

import java.util.List;

public final class CameraConfigurationUtils {

    private CameraConfigurationUtils() {
    }

    /**
     * 开关闪光灯（设备支持时）
     */
    public static void setTorch(Camera.Parameters parameters, boolean on) {
        List<String> supported = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }
}
