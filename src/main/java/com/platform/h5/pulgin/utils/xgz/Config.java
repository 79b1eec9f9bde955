/*
 * Holds the request code that identifies results returned from the system camera.
 */
package com.platform.h5.pulgin.utils.xgz;

public class Config {
    /**
     * 打开系统相机返回码
     */
    public static final int XGZ_CAMERA_RESULT_CODE = 2368; // 打开相机
}
