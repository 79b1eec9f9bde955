// Stand-in for the app's Cordova x5engine fork (not served by a registry): only the members this app calls.
package org.apache.cordova.x5engine;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {
    private final X5WebViewEngine parentEngine;

    public X5WebView(Context context, X5WebViewEngine parentEngine) {
        super(context);
        this.parentEngine = parentEngine;
    }

    public X5WebViewEngine getParentEngine() {
        return parentEngine;
    }
}
