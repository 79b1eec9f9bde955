/*
 * Supplies the Sonic SDK with its runtime hooks for web pages. Every URL is treated as eligible,
 * the network is always reported valid, and the account id and user agent are fixed strings.
 * Cookies are read from and written to the shared WebView CookieManager, background tasks each get
 * a fresh thread, and SDK log levels map onto android.util.Log. Error and toast callbacks do
 * nothing, and the cache directory comes from the superclass.
 */
package com.telneria.lib_common.widget.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public String getCurrentUserAccount() {
        return "sonic-demo-master";
    }

    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    @Override
    public String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {
    }

    @Override
    public void showToast(CharSequence text, int duration) {
    }

    @Override
    public void postTaskToThread(final Runnable task, final long delayMillis) {
        // Each task runs on its own newly created thread named SonicThread, after the requested delay.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A delay of zero or less skips the sleep, so the task starts at once on the new
                // thread.
                if (delayMillis > 0) {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and returns, so a task whose wait was
                        // interrupted is never run.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                task.run();
            }
        }, "SonicThread");
        thread.start();
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // A null or empty URL, or a null or empty list, writes nothing and returns false.
        // Otherwise each cookie string is set on its own against the same URL, and the method
        // returns true.
        if (!TextUtils.isEmpty(url) && cookies != null && cookies.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
            return true;
        }
        return false;
    }

    @Override
    public void log(String tag, int level, String message) {
        // Only ERROR and INFO have their own branch; WARN, VERBOSE and any other level are logged
        // at debug.
        switch (level) {
            case Log.ERROR:
                Log.e(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;

        }
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse ws = new WebResourceResponse(mimeType, encoding, data);
        // Response headers can only be set from API 21 on, so on older devices the headers map is
        // dropped and the response carries only MIME type, encoding and body.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ws.setResponseHeaders(headers);
        return ws;
    }

    @Override
    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 6 Build/LYZ28E) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Mobile Safari/537.36";
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public String getHostDirectAddress(String hostname) {
        // Returning null gives no direct address for any hostname.
        return null;
    }

    @Override
    public File getSonicCacheDir() {
        return super.getSonicCacheDir();
    }
}
