/*
 * Static WebView helpers: string tests on URLs and one setup call for the Tencent X5 WebSettings.
 */
package com.lansavio.library.h5.ui.utils;

import com.tencent.smtt.sdk.WebSettings;

/**
 * WebView 工具
 */
public class WebUtils {

    /**
     * url 是否已带 ticket 参数（以 "ticket=" 结尾，可直接拼接票据）
     */
    public static boolean hasTicketParam(String url) {
        return url != null && url.endsWith("ticket=");
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 开启 JS、DOM 存储等 H5 交互需要的设置
     */
    public static void initWebViewSettingsForJS(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("utf-8");
    }
}
