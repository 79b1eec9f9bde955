/*
 * Supplies the Sonic SDK with its host hooks: cache location, logging, cookie access through the
 * WebView CookieManager, WebView response objects and background threads. Toasts and error notices
 * are accepted and dropped. The URL, network, account and user agent methods return fixed answers
 * without checking anything, so every URL counts as a Sonic URL and the network always counts as
 * usable.
 */
package com.obrenex.slSdk.sonic;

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

public class SlHostSonicRuntime extends SonicRuntime {
    public SlHostSonicRuntime(Context context) {
        super(context);
    }

    @Override
    public void showToast(CharSequence text, int duration) {
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {
    }

    @Override
    public File getSonicCacheDir() {
        // Cache files go in an "slSonic" folder under the app cache directory, which is created on
        // first request.
        File cacheDir = new File(getContext().getCacheDir(), "slSonic");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir;
    }

    @Override
    public void log(String tag, int level, String message) {
        // Only INFO and ERROR keep their level; any other level, such as WARN or VERBOSE, is
        // written at debug.
        switch (level){
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            default:
                Log.d(tag, message);
        }
    }

    @Override
    public String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Returns false and writes nothing when the url is empty or the list is null or empty;
        // otherwise each cookie string is set separately for the same url.
        if (!TextUtils.isEmpty(url) && null != cookies && cookies.size() > 0){
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies){
                cookieManager.setCookie(url, cookie);
            }
            return true;
        }
        return false;
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        // Response headers can only be attached from Lollipop on; on older versions the headers
        // map is dropped, and only the type, encoding and body are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response.setResponseHeaders(headers);
        }
        return response;
    }

    @Override
    public void postTaskToThread(final Runnable task, final long delayMillis) {
        // Each task gets its own new thread, which first sleeps for any positive delay; an
        // interrupt during that sleep restores the interrupt flag and skips the task.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (delayMillis > 0) {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                task.run();
            }
        }, "SlSdkThread");
        thread.start();
    }

    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    @Override
    public String getCurrentUserAccount() {
        return "sonic-demo-master";
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 6 Build/LYZ28E) AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Chrome/61.0.3163.100 Mobile Safari/537.36";
    }
}
