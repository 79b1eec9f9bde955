/*
 * Starts a scan by sending the ZXing scan action to whatever app handles it; the result comes back
 * to the caller's onActivityResult under the given request code.
 */
package com.obrenex.slSdk.qrCode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 二维码扫描入口：交给设备上处理 com.google.zxing.client.android.SCAN 的扫码界面
 */
public class QRCode {
    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

    /**
     * With no handler installed, startActivityForResult throws ActivityNotFoundException, which
     * none of these methods catch.
     */
    public static void startScan(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
    }

    /**
     * @param data 扫码界面上显示的附加内容
     */
    public static void startScan(Activity activity, String data, int requestCode) {
        Intent intent = new Intent(ACTION_SCAN);
        // A null or empty prompt is left out instead of being sent as an extra.
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("PROMPT_MESSAGE", data);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startScanWithHint(Activity activity, String hintText, boolean lightEnable, int requestCode) {
        Intent intent = new Intent(ACTION_SCAN);
        if (!TextUtils.isEmpty(hintText)) {
            intent.putExtra("PROMPT_MESSAGE", hintText);
        }
        // Sent even when false, unlike the prompt.
        intent.putExtra("FLASH_MODE", lightEnable);
        activity.startActivityForResult(intent, requestCode);
    }
}
