/*
 * Lets the Sonic SDK drive a WebView: each load request is forwarded to the view given through
 * setWebView, which must be called before any load, and destroyWebView releases that view.
 */
package com.obrenex.slSdk.sonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class SlSonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView(){
        return webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        // The extra data bundle is not used; only the url reaches the view.
        webView.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        // The headers map is dropped, so the page loads as if no headers were given.
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }


    public void destroyWebView() {
        // Clearing the field after destroy makes a second call do nothing.
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
    }
}
