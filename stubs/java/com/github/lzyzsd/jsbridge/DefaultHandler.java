// Stand-in for JsBridge, X5 variant (not served by a registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

// Answers page messages that name no registered handler with an empty reply.
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
