/*
 * Shows a web page inside a JS-bridge WebView and lets the page close the activity. initViews
 * configures the WebView, ties the loading indicator to page start and finish, and registers the
 * platformBack and platformPop bridge handlers. initData builds the page URL from the charge base
 * URL, the "type" extra and the charge ids, then loads it.
 */
package com.drasafen.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.drasafen.android.beans.Charge;

public class H5RelateActivity extends PayBaseActivity {
    private BridgeWebView webView;
    private Intent intent;
    private Charge charge;
    private String baseUrl,payType;
    private String bizKind;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_h5_qr_jh;
    }

    @Override
    public final void initViews() {
        webView = (BridgeWebView) findViewById(R.id.wb_scan_loader);
        WebSettings setting = webView.getSettings();
        if (setting != null) {
            setting.setJavaScriptEnabled(true);
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            setting.setAllowFileAccess(true);
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            setting.setSupportZoom(false);
            setting.setBuiltInZoomControls(false);
            setting.setUseWideViewPort(true);
            setting.setSupportMultipleWindows(false);
            setting.setLoadWithOverviewMode(true);
            setting.setSaveFormData(true);
            setting.setAppCacheEnabled(true);
            setting.setDatabaseEnabled(true);
            setting.setDomStorageEnabled(true);
            setting.setGeolocationEnabled(true);
            setting.setAppCacheMaxSize(Long.MAX_VALUE);
            setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
            setting.setSavePassword(true);
            // Mixed content mode is set only on API 21 and above, where the platform constant
            // exists; NEVER_ALLOW blocks plain HTTP resources inside HTTPS pages.
            if (Build.VERSION.SDK_INT >= 21) {
                setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }
        // Each override calls super, so the bridge client's own page handling still runs and the
        // loading indicator is added on top of it.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                showLoading();
            }
        });
        // Both handler names end the activity with RESULT_OK and ignore the data, so the caller
        // sees OK whichever name the page uses.
        webView.registerHandler("platformBack", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                setResult(RESULT_OK);
                finish();
            }
        });
        webView.registerHandler("platformPop", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                setResult(RESULT_OK);
                finish();
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // setDefaultHandler supplies the handler for bridge messages that are sent without a
        // registered handler name.
        webView.setDefaultHandler(new DefaultHandler());
    }

    @Override
    public final void initData() {
        intent = getIntent();
        charge = intent.getParcelableExtra("charge");
        String iousType = intent.getStringExtra("iousType");
        // bizKind is the first two characters of iousType; a missing extra, or one shorter than
        // two characters, throws here.
        bizKind = iousType.substring(0, 2);
        baseUrl = TextUtils.isEmpty(charge.getBaseUrl()) ? "https://walletapi.example/" : charge.getBaseUrl();
        payType = intent.getStringExtra("type");
        StringBuilder stringBuilder = new StringBuilder();
        String url = this.baseUrl;
        if (TextUtils.isEmpty(url)) {
            url = "https://walletapi.example/";
        } else if (url.contains("8081")) {
            url =  url.substring(0, url.lastIndexOf(":")) + "/";
        } else if (url.contains("walletapi")) {
            url = "https://wallet-h5.example/";
        }
        stringBuilder.append(url); //拼接上baseUrl
        // A null type throws here. Types 1003 and 1102 open the same page, and an unlisted type
        // adds no path, so the query string follows the host directly.
        switch (payType) {
            case "1001"://根据跳转类型.连接不同的ＨＴＭＬ
                stringBuilder.append("salarypayment/#/protocol?");
                break;
            case "1002":
                stringBuilder.append("salarypayment/#/whiteBarType?");
                break;
            case "1003":
                stringBuilder.append("salarypayment/#/applyStatus?");
                break;
            case "1101":
                stringBuilder.append("salarypayment/#/applyamount?");
                break;
            case "1102":
                stringBuilder.append("salarypayment/#/applyStatus?");
                break;
        }
        // The parameters go after the "?" from the chosen path, each one prefixed with "&".
        stringBuilder.append("&userOpenId=" + charge.getUserOpenId()
                + "&companyOpenId=" + charge.getCompanyOpenId()
                + "&agentNo=" + charge.getAgentNo()
                + "&merchantId=" + charge.getMerchantId()
                + "&bizKind=" + bizKind);

        webView.loadUrl(stringBuilder.toString());
    }

    @Override
    public final void initListeners() {

    }

}
