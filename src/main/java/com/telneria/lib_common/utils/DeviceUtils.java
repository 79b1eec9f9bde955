/*
 * Builds a stable UUID string from Build fields without needing any permission.
 */
package com.telneria.lib_common.utils;

import android.os.Build;

import java.util.UUID;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 由设备的Build信息生成的伪唯一ID(不需要任何权限)，同一设备同一系统版本下结果不变
     */
    public static String getUniquePsuedoID() {
        String devInfo = "35"
                + digit(Build.BOARD)
                + digit(Build.BRAND)
                + digit(Build.DEVICE)
                + digit(Build.DISPLAY)
                + digit(Build.HOST)
                + digit(Build.ID)
                + digit(Build.MANUFACTURER)
                + digit(Build.MODEL)
                + digit(Build.PRODUCT)
                + digit(Build.TAGS)
                + digit(Build.TYPE)
                + digit(Build.USER);
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        // Each Build field adds only a single digit, so one half of the UUID is the hash of a
        // short digit string and the other half is the hash of the fingerprint.
        return new UUID(devInfo.hashCode(), fingerprint.hashCode()).toString();
    }

    private static int digit(String value) {
        // Example: a value of length 7 adds the digit 7, a value of length 12 adds 2, and null
        // adds 0.
        return value == null ? 0 : value.length() % 10;
    }
}
