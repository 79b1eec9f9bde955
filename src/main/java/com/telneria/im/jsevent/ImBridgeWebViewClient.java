/*
 * Extends the JsBridge WebView client to report page load failures and to hand "snssdk" links to
 * another app. An HTTP 404 or 500 response calls onLoadError on the optional callback, and other
 * statuses are not reported. Navigation is intercepted only when the URL starts with "snssdk" and
 * comes from a user gesture; all other navigation goes to the superclass.
 */
package com.telneria.im.jsevent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telneria.im.redpacket.utils.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public class ImBridgeWebViewClient extends BridgeWebViewClient {

    /**
     * Optional; it stays null until setImBridgeWebViewClientCallback is called, and errors are
     * then not reported.
     */
    private ImBridgeWebViewClientCallback imBridgeWebViewClientCallback;

    public ImBridgeWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    @Override
    public void onReceivedHttpError(WebView webview, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(webview, request, errorResponse);
        int statusCode = errorResponse.getStatusCode();
        if (404 == statusCode || 500 == statusCode) {
            if(imBridgeWebViewClientCallback != null){
                imBridgeWebViewClientCallback.onLoadError();
            }
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        boolean hasGesture = webResourceRequest.hasGesture();
        Uri uri = webResourceRequest.getUrl();
        //拦截 snssdk 协议跳转
        String url = webResourceRequest.getUrl().toString();
        // A non-gesture navigation with the same prefix falls through to the superclass.
        if (!TextUtils.isEmpty(url) && url.startsWith("snssdk") && hasGesture) {
            try {
                try {
                    // On any failure it shows a toast, with a specific message for
                    // ActivityNotFoundException. It still returns true, so the WebView never tries
                    // to load the scheme itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    webView.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(e instanceof ActivityNotFoundException ? "请安装相关应用打开" : "暂不支持打开");
                    return true;
                }
            } catch (Throwable ignore) {
            }
            return true;
        } else {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }


    public void setImBridgeWebViewClientCallback(ImBridgeWebViewClientCallback imBridgeWebViewClientCallback) {
        this.imBridgeWebViewClientCallback = imBridgeWebViewClientCallback;
    }
}
