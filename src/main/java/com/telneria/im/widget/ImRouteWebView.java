/*
 * Swaps in a bridge web view client after the base setup and relays that client's load-error
 * notice to a callback the owner registers. The relay checks the field only when an error happens,
 * so the callback may be set before or after init runs.
 */
package com.telneria.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telneria.im.jsevent.ImBridgeWebViewClient;
import com.telneria.im.jsevent.ImBridgeWebViewClientCallback;

public class ImRouteWebView extends ImWebView {

    public ImRouteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImRouteWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImRouteWebView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        ImBridgeWebViewClient imBridgeWebViewClient = new ImBridgeWebViewClient(this);
        imBridgeWebViewClient.setImBridgeWebViewClientCallback(new ImBridgeWebViewClientCallback() {
            @Override
            public void onLoadError() {
                if(imBridgeWebViewClientCallback != null){
                    imBridgeWebViewClientCallback.onLoadError();
                }
            }
        });
        // Being set after super.init, this client replaces any client set during the base setup.
        setWebViewClient(imBridgeWebViewClient);
    }

    private ImBridgeWebViewClientCallback imBridgeWebViewClientCallback;
    public void setImBridgeWebViewClientCallback(ImBridgeWebViewClientCallback imBridgeWebViewClientCallback){
        this.imBridgeWebViewClientCallback = imBridgeWebViewClientCallback;
    }
}
