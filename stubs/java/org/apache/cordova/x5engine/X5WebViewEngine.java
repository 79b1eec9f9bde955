// Stand-in for the app's Cordova x5engine fork (not served by a registry): only the members this app calls.
package org.apache.cordova.x5engine;

import android.content.Context;
import android.view.View;

import org.apache.cordova.CordovaWebView;

// Owns the X5WebView that a Cordova screen shows, with the engine's default clients set.
public class X5WebViewEngine implements CordovaWebView {
    private final X5WebView webView;

    public X5WebViewEngine(Context context) {
        webView = new X5WebView(context, this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new X5WebViewClient(this));
        webView.setWebChromeClient(new X5WebChromeClient(this));
    }

    @Override
    public View getView() {
        return webView;
    }
}
