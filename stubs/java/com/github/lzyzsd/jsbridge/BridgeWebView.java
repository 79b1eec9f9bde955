// Stand-in for JsBridge, X5 variant (not served by a registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// A WebView with a JS bridge. The page sends each message, a JSON object with the fields
// handlerName, data and callbackId (a call) or responseId and responseData (an answer to
// callHandler), through the JavascriptInterface "WebViewJavascriptBridgeNative" (send(json)), so a
// WebViewClient subclass that consumes unknown schemes does not cut the bridge off; a navigation to
// yy://message/<URI-encoded JSON> is still understood. Native messages reach the page through
// WebViewJavascriptBridge._handleMessageFromNative(json), installed when a page finishes loading.
public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";
    private static final String MESSAGE_PREFIX = SCHEME + "message/";
    private static final String TAG = "BridgeWebView";
    static final String NATIVE_INTERFACE = "WebViewJavascriptBridgeNative";

    /**
     * The page-side script is built in here, while the library loads its own script file from
     * assets when a page finishes.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,defaultHandler=null;"
            + "function send(m){if(window." + NATIVE_INTERFACE + "){window." + NATIVE_INTERFACE
            + ".send(JSON.stringify(m));return;}var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + MESSAGE_PREFIX + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);"
            + "setTimeout(function(){if(f.parentNode){f.parentNode.removeChild(f);}},0);}"
            + "function callHandler(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}send(m);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:callHandler,"
            + "send:function(d,cb){callHandler(null,d,cb);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(c){c(m.responseData);}return;}"
            + "var h=(m.handlerName&&handlers[m.handlerName])||defaultHandler;"
            + "var r=function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:d});}};"
            + "if(h){h(m.data,r);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private static final CallBackFunction NO_REPLY = new CallBackFunction() {
        @Override
        public void onCallBack(String data) {
        }
    };

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> startupMessages = new ArrayList<>();
    /**
     * Null until setDefaultHandler, so unhandled messages get no reply; the library starts with a
     * default handler that answers such calls.
     */
    private BridgeHandler defaultHandler;
    private boolean pageReady;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
        addJavascriptInterface(new NativeBridge(), NATIVE_INTERFACE);
    }

    /** What the page's bridge script calls for each message it sends. */
    public final class NativeBridge {
        @JavascriptInterface
        public void send(final String json) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }

    // Hook for subclasses that handle activity results; the bridge itself needs none.
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.w(TAG, "callHandler " + handlerName, e);
            return;
        }
        sendToPage(message);
    }

    void onBridgePageStarted() {
        // Messages sent between a page's start and finish are queued again here; the library
        // queues only until the first page finishes.
        pageReady = false;
    }

    void onBridgePageFinished() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(BRIDGE_JS, null);
                pageReady = true;
                List<String> pending = new ArrayList<>(startupMessages);
                startupMessages.clear();
                for (String script : pending) {
                    evaluateJavascript(script, null);
                }
            }
        });
    }

    void handleBridgeUrl(String url) {
        if (url.startsWith(MESSAGE_PREFIX)) {
            handleMessage(Uri.decode(url.substring(MESSAGE_PREFIX.length())));
        }
    }

    void handleMessage(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            Log.w(TAG, "bad bridge message: " + json, e);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(stringValue(message, "responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = NO_REPLY;
        if (callbackId != null) {
            reply = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        if (data != null) {
                            response.put("responseData", data);
                        }
                    } catch (JSONException e) {
                        return;
                    }
                    sendToPage(response);
                }
            };
        }
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        // A name with no registered handler falls back to the default handler here, while the
        // library uses the default handler only when the message names no handler.
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(stringValue(message, "data"), reply);
        }
    }

    private static String stringValue(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private void sendToPage(JSONObject message) {
        final String script = "WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");";
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (pageReady) {
                    evaluateJavascript(script, null);
                } else {
                    startupMessages.add(script);
                }
            }
        });
    }

    private void runOnUi(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            post(action);
        }
    }
}
