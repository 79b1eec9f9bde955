/*
 * Decides which URLs in the bridge-enabled WebView leave the page. Listed app schemes, mail and
 * phone links, and one https host are handed to the system as ACTION_VIEW intents. Everything else
 * goes to the jsbridge client so it can process its own URLs. SSL errors cancel the load.
 */
package com.lansavio.library.h5.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lansavio.base.utils.L;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

public class H5WebViewClient extends BridgeWebViewClient {

    private Context context;
    private BridgeWebView bridgeWebView;

    public H5WebViewClient(Context context, BridgeWebView bridgeWebView) {
        super(bridgeWebView);
        this.context = context;
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
        try {
            L.e("url = " + url);
            // Returning true keeps the WebView from loading the URL itself. A null url throws here
            // and ends in the catch, which also returns true.
            if (url.startsWith("weixin://") || url.startsWith("suning://") ||
                    url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel://")
                    || url.startsWith("tel:")
                    || url.startsWith("dianping://") || url.startsWith("https://api.peralppay.com")|| url.startsWith("xqc://toPay?")) {
                if(url.startsWith("xqc://toPay?")){
                    // For the toPay scheme, the page first steps back one history entry, then the
                    // intent is started.
                    bridgeWebView.goBack();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
            e.printStackTrace();
            return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
        }
        // Unmatched URLs go to BridgeWebViewClient so the jsbridge can handle its own messages.
        return super.shouldOverrideUrlLoading(webView, url);

    }

    @Override
    public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Pages with certificate errors are refused rather than loaded.
        sslErrorHandler.cancel();
    }

    @Override
    public void onLoadResource(com.tencent.smtt.sdk.WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
        super.onPageFinished(webView,url);
    }
}
