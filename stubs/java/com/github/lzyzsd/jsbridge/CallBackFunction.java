// Stand-in for JsBridge, X5 variant (not served by a registry): only the members this app calls.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
