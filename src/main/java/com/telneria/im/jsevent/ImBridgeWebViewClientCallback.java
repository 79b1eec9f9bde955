/*
 * Notifies the host that ImBridgeWebViewClient saw an HTTP 404 or 500.
 */
package com.telneria.im.jsevent;

/**
 * describe:ImBridgeWebViewClient交互的接口回调
 */
public interface ImBridgeWebViewClientCallback {

    void onLoadError();
}
