/*
 * Extends the base SlPhoneUtil with two checks: whether the JVM proxy properties name a host and a
 * numeric port, and whether a package is installed.
 */
package com.obrenex.slSdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 设备信息（getDeviceId 等沿用大数据 SDK 的 SlPhoneUtil），另加代理检测与应用安装检测
 */
public class SlPhoneUtil extends com.beltabex.sdk.utils.SlPhoneUtil {

    /**
     * 是否设置了 HTTP 代理
     */
    public static boolean isWifiProxy(Context context) {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        int port = -1;
        try {
            // A missing or non-numeric port becomes -1, so a set host with port abc returns false.
            port = Integer.parseInt(proxyPort == null ? "-1" : proxyPort);
        } catch (NumberFormatException e) {
            port = -1;
        }
        return !TextUtils.isEmpty(proxyHost) && port != -1;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
