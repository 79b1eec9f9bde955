// Stand-in for the app's Cordova x5engine fork (not served by a registry): only the members this app calls.
package org.apache.cordova;

// The result of one native call. There is no plugin bridge here, so the base class drops the
// result; callers override success/error to deliver it.
public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success(String message) {
    }

    public void error(String message) {
    }

    public void success(org.json.JSONObject message) {
        success(message.toString());
    }

    public void error(org.json.JSONObject message) {
        error(message.toString());
    }
}
