/*
 * Extends the bridge web client to steer navigation inside a hosted page. onPageStarted counts
 * page starts for one fixed URL prefix and finishes the owning activity on the second.
 * shouldOverrideUrlLoading drops one scheme, reloads certain URLs with a Referer header chosen
 * from the page's starting URL, lets two shop hosts load normally, hands a fixed set of app
 * schemes to the system as view intents, and sends the rest through the base class.
 */
package com.telneria.moudle_xfete_common.h5brige;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.telneria.lib_common.utils.ApkUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.x5engine.X5WebViewClient;

public class H5BridgeWebClient extends BridgeWebViewClient {
    private Activity mContext;
    /**
     * Counts page starts for the checked prefix and is never reset, so only the second such start
     * triggers finish.
     */
    private int urlLoadtimes = 0;
    private String originUrl;


    public H5BridgeWebClient(Activity activity, BridgeWebView webView, String originUrl) {
        super(webView);
        this.mContext = activity;
        this.originUrl = originUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!TextUtils.isEmpty(url)&& url.startsWith("https://entu.ele.me/?org=")) {
            urlLoadtimes++;
        }

        // finish() is wrapped so that a failure while closing the activity is printed instead of
        // being thrown from the WebView callback; super still runs afterwards.
        if (urlLoadtimes == 2) {
            try {
                mContext.finish();
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true tells the WebView the URL was handled, so URLs with this scheme are
        // dropped without loading.
        if (url.startsWith("suning://")) {
            return true;
        }

        if (url.contains("wx.tenpay.com")) {
            // The header depends on originUrl, the page this client was created for, not on the
            // URL being loaded; other origins fall through to the checks below.
            if (originUrl.startsWith("https://mobile.yangkeduo.com")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://mobile.yangkeduo.com");
                webView.loadUrl(url, extraHeaders);
                return true;
            } else if (originUrl.startsWith("http://www.yqbooking.com")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://www.zowoyoo.com/");
                webView.loadUrl(url, extraHeaders);
                return true;
            }
        }
        // Returning false lets the WebView load these hosts itself, without the bridge handling.
        if (url.contains("taobao.com") || url.contains("tmall.com")) {
            return false;
        }

        /**
         * 微信、支付宝、邮箱、电话、地图等一系列协议的跳转
         * */
        try {
            if (url.startsWith("weixin://") //微信
                    || url.startsWith("alipays://") //支付宝
                    || url.startsWith("mailto:") //邮件
                    || url.startsWith("tel:")//电话
                    || url.startsWith("dianping://")//大众点评
                    || url.startsWith("https://api.peralppay.com")
                    || url.startsWith("xqc://toPay?")
                    || url.startsWith("xqch5app://")
                    || url.startsWith("baidumap://") //百度地图
                    || url.startsWith("androidamap://")//高德地图
                    || url.startsWith("wvjbscheme://")
            ) {
                // This needs an app on the device that is registered for the scheme; when none is,
                // the catch below still returns true, so the WebView never tries to load the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            }
        } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
             e.printStackTrace();
            if (url.startsWith("weixin://")) {
                checkApkInstalled("com.tencent.mm", "微信");//微信
            }
            return true;
        }

        // Non-http URLs that match none of the schemes above are passed to super for bridge
        // messages, then swallowed. Http URLs are loaded explicitly and also passed to super.
        if (X5WebViewClient.isHttpUrl(url)) {
            webView.loadUrl(url);
        } else {
            super.shouldOverrideUrlLoading(webView, url);
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }


    /**
     * Shows a toast when the package is missing. The result is true for any non-empty package
     * name, whether that package is installed or not.
     */
    private boolean checkApkInstalled(String pkgName, String appName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        boolean check = ApkUtils.checkApkExist(mContext, pkgName);
        if (!check) {
            ToastUtils.showToast("手机未安装" + appName + "客户端");
        }
        return true;
    }
}
