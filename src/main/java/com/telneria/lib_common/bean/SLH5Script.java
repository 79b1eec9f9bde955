/*
 * JavaScript bridge that lets a page in an X5WebView or BridgeWebView start a payment and receive
 * results. toPayCallback, exposed through @JavascriptInterface, records the page's callback name
 * and parses the payment parameters. On success it hands the flattened map and this object to
 * PayUtil; on failure it answers the page at once. invokeJsFunction builds a script that calls the
 * page function with a JSON argument and runs it on the activity's UI thread. The views are held
 * weakly, so this object does not keep them alive.
 */
package com.telneria.lib_common.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.telneria.lib_common.utils.PayUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import org.apache.cordova.x5engine.X5WebView;
import org.json.JSONException;
import org.json.JSONObject;

public class SLH5Script {
    private String scripts;

    private WeakReference<X5WebView> webViewWeakReference;

    private WeakReference<BridgeWebView> bridgeWebViewWeakReference;

    private Context context;

    private String toPayCallback;

    /**
     * Context must be an Activity, because invokeJsFunction casts it to run on the UI thread.
     */
    public SLH5Script(Context context, X5WebView X5WebView) {
        this.context = context;
        this.webViewWeakReference = new WeakReference<>(X5WebView);
    }

    public SLH5Script(Context context, BridgeWebView bridgeWebView) {
        this.context = context;
        this.bridgeWebViewWeakReference = new WeakReference<>(bridgeWebView);
    }


    /**
     * With this constructor neither view reference is set, so invokeJsFunction builds its script
     * but runs it nowhere.
     */
    public SLH5Script(Context context) {
        this.context = context;
    }


    @JavascriptInterface
    public void toPayCallback(String param, String funcName) {
         // The name is stored before parsing, so it is available while PayUtil handles the
         // request; it is cleared again only when parsing fails.
         setToPayCallback(funcName);
        JSONObject mParamJsonObject = null;
        try {

            mParamJsonObject = new JSONObject(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mParamJsonObject == null) {

             setToPayCallback(null);
            // Status "0" with a message tells the page its parameter text was not valid JSON.
            invokeJsFunction(funcName, generateJsonString("0","h5参数格式不对","{}"));
        } else {

            // Every JSON value is turned into a string by getJsonHashMap before PayUtil sees it.
            PayUtil.getInstance().pay(context, CommontUtils.getJsonHashMap(mParamJsonObject),this,"xsc");
        }
    }



    /**
     * data is added as a string property, so "{}" reaches the page as the quoted text "{}", not as
     * a nested object.
     */
    private String generateJsonString(String status,String msg, String data){
        JsonObject returnJson = new JsonObject();
        returnJson.addProperty("status", status);
        returnJson.addProperty("msg", msg);
        returnJson.addProperty("data", data);
        return returnJson.toString();
    }

    public void invokeJsFunction(String funcName, String data) {
        final String script;
        // The names "undefined" and "object" send data to window.androidCallbackBridge. Any other
        // name is wrapped in parentheses and called directly, so a function expression also works.
        // Errors are shown with alert.
        if ("undefined".equals(funcName) || "object".equals(funcName))
            script = String.format("try{window.androidCallbackBridge(%s)}catch(err){alert(err)}", data);
        else
            script = String.format("try{(%s)(%s)}catch(err){alert(err)}", funcName, data);

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The X5WebView is tried first; the BridgeWebView is used only when no live
                // X5WebView is held. Before KitKat the script runs as a javascript: URL, because
                // evaluateJavascript is not available there.
                if (webViewWeakReference != null && webViewWeakReference.get() != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                        webViewWeakReference.get().loadUrl("javascript:" + script);
                    else {
                        webViewWeakReference.get().evaluateJavascript(script, null);
                    }

                } else if (bridgeWebViewWeakReference != null && bridgeWebViewWeakReference.get() != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                        bridgeWebViewWeakReference.get().loadUrl("javascript:" + script);
                    else {
                        bridgeWebViewWeakReference.get().evaluateJavascript(script, null);
                    }
                }
            }
        });
    }


    public void setToPayCallback(String toPayCallback) {
        this.toPayCallback = toPayCallback;
    }

    /**
     * Holds the callback name from the last toPayCallback call, or null after a parse failure.
     */
    public String getToPayCallback() {
        return toPayCallback;
    }

    /**
     * Plain holder for a page's title, URL, style and load type, with unchecked getters and
     * setters.
     */
    public static class H5SDKDataBean {
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getLoadType() {
            return loadType;
        }

        public void setLoadType(int loadType) {
            this.loadType = loadType;
        }

        private String title;
        private String url;
        private int style;
        private int loadType;

        @Override
        public String toString() {
            return "H5SDKDataBean{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", style=" + style +
                    ", loadType=" + loadType +
                    '}';
        }
    }

}
