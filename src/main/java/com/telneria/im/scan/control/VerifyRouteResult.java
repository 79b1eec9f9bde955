package com.telneria.im.scan.control;

import android.text.TextUtils;

import com.telneria.im.ImGlobalVariables;

public class VerifyRouteResult {
    public static boolean verifyImBusiness(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.startsWith("im://");
    }

    public static boolean verifyScanResultEnv(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String config = ImGlobalVariables.share().obtainImScanResult();
        return text.startsWith(config);
    }

    public static String obtainImGroupUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int environment = ImGlobalVariables.share().obtainEnvironment();
        String imGroupUrl;
        if (environment == ImGlobalVariables.ENV_TEST || environment == ImGlobalVariables.ENV_DEV || ImGlobalVariables.share().obtainImUrl().startsWith("http://")) {
            imGroupUrl = text.replace("im://", "http://");
        } else {
            imGroupUrl = text.replace("im://", "https://");
        }
        return imGroupUrl;
    }
}
