// Stand-in for the app's Cordova x5engine fork (not served by a registry): the base of its H5 screens,
// an MVP activity that owns an X5 web view, only the members this app calls.
package org.apache.cordova;

import android.os.Bundle;

import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.base.IBaseView;

import org.apache.cordova.x5engine.X5WebView;
import org.apache.cordova.x5engine.X5WebViewEngine;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public abstract class BaseCordovaActivity<V extends IBaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> {
    protected CordovaWebView appView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        appView = new X5WebViewEngine(this);
        createViews();
    }

    /** Subclasses put appView.getView() into their layout. */
    protected void createViews() {
    }

    public void loadUrl(String url) {
        ((X5WebView) appView.getView()).loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> headers) {
        ((X5WebView) appView.getView()).loadUrl(url, headers);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
