/*
 * Shows a file address in a full-screen WebView with JavaScript on, using the file name as the
 * window title. Callers start it through show, which packs both values as extras that onCreate
 * reads back. The WebView is destroyed in onDestroy.
 */
package com.platform.h5.pulgin.ui.officefile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

/**
 * 文件在线预览：在 WebView 中打开文件地址，标题为文件名
 */
public class FileDisplayActivity extends Activity {

    private static final String KEY_URL = "url";
    private static final String KEY_NAME = "fileName";

    private WebView webView;

    public static void show(Context context, String url, String fileName) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_NAME, fileName);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(KEY_NAME);
        // A null or empty name keeps the default title, and a null or empty url below leaves the
        // WebView blank.
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
