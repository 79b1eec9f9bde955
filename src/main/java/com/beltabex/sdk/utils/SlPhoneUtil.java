/*
 * Static lookups of app, device and screen details from the Android framework. Most lookups that
 * can fail return a fallback instead of throwing: empty text or 0 for missing package info, empty
 * text for a missing device id or IP address, and the http.agent property when the WebView user
 * agent cannot be read.
 */
package com.beltabex.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备与应用信息
 */
public class SlPhoneUtil {

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package and a null versionName both give an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 设备标识：ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        // Settings.Secure may return null here; that is mapped to an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 第一个非回环的 IPv4 地址，没有时为 ""
     */
    public static String getIpAddress(Context context) {
        try {
            // Any exception while listing interfaces, including a null enumeration passed to
            // Collections.list, is logged and yields an empty string.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    String host = address.getHostAddress();
                    // Skips loopback addresses and any address whose text contains a colon, which
                    // drops IPv6; the first remaining address, in interface order, is returned.
                    if (!address.isLoopbackAddress() && host != null && host.indexOf(':') < 0) {
                        return host;
                    }
                }
            }
        } catch (Exception e) {
            SlLogUtil.error("SlPhoneUtil", "获取IP失败：" + e.getMessage());
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        try {
            // If the WebView lookup throws, the fallback is the JVM http.agent property, or an
            // empty string when that property is unset.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests no extra package data; a NameNotFoundException becomes null for the
            // callers.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
