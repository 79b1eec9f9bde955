/*
 * Hosts a JavaScript-bridge web view inside a toolbar activity and links page title, load progress
 * and bridge handlers to the toolbar and progress bar. initialize assigns the webView field and
 * applies the JavaScript settings, and initListener then attaches the clients and the bridge
 * helper to that same field. The back key and the toolbar step back through web history before the
 * activity closes. Activity results go to both the bridge helper and the chrome client. Subclasses
 * load content through loadWebData, which picks between loading a URL and rendering an inline HTML
 * string.
 */
package com.lansavio.library.h5.ui;

import android.content.Intent;
import android.view.View;

import com.lansavio.base.base.activity.BaseToolbarActivity;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.ContextUtil;
import com.lansavio.base.utils.L;
import com.lansavio.base.view.BaseToolbar;
import com.lansavio.base.view.EmptyView;
import com.lansavio.library.h5.H5JSBridgeHandlerHelper;
import com.lansavio.library.h5.R;
import com.lansavio.library.h5.databinding.ActivityH5JsBinding;
import com.lansavio.library.h5.ui.utils.H5WebChromeClient;
import com.lansavio.library.h5.ui.utils.H5WebViewClient;
import com.lansavio.library.h5.ui.utils.WebUtils;
import com.lansavio.library.h5.ui.vm.WebDisplay;
import com.lansavio.library.h5.ui.vm.WebViewModel;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public abstract class BaseH5JSWebViewActivity extends BaseToolbarActivity<ActivityH5JsBinding, WebViewModel> implements WebDisplay {


    /**
     * Set by subclasses; while it is non-empty, titles reported by loaded pages no longer replace
     * the toolbar title.
     */
    protected String title;
    protected BridgeWebView webView;
    /**
     * Kept as a field so onActivityResult can forward results to it.
     */
    protected H5WebChromeClient h5WebChromeClient;
    /**
     * Null until initListener runs, which is why onActivityResult checks it.
     */
    protected H5JSBridgeHandlerHelper jsBridgeHandlerHelper;

    @Override
    protected int getStatusBarTintColor() {
        return R.color.white;
    }

    @Override
    public WebViewModel createViewModel() {
        return new WebViewModel();
    }

    @Override
    protected BaseToolbar.Builder setToolbar(BaseToolbar.Builder builder) {
        // The close image finishes the activity outright, whatever the web history, while the
        // reload image calls reload() on the current page.
        builder.setTitleTextColor(ContextUtil.getColor(getContext(), R.color.color_2F2D42))
                .setBackgroundColor(ContextUtil.getColor(getContext(), android.R.color.white))
                .setBackButton(R.mipmap.icon_toolbar_back)
                .addLeftImage(R.mipmap.icon_toolbar_close, v -> finish())
                .addRightImage(R.mipmap.icon_toolbar_reload, v -> reload())
                .showBottomDivider(true);
        return builder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_js;
    }

    @Override
    protected void initialize() {
        // The toolbar starts hidden, and subclasses decide whether to show it.
        getToolbar().setVisibility(View.GONE);
        // Left view 1 stays hidden until the page has history to go back to.
        getToolbar().getLeftView(1).setVisibility(View.GONE);
        // Must be assigned here, because initListener, onBackPressed and onDestroy use it directly
        // without a null check.
        webView = binder.webView;
        initWebViewSettings(binder.webView.getSettings());
        // A 0 to 100 range matches the newProgress values, so reaching 100 is what hides the bar.
        binder.progressBar.setMax(100);
        binder.progressBar.setProgress(0);
    }

    protected void initWebViewSettings(WebSettings webSettings) {
        if (webSettings == null) {
            return;
        }
        WebUtils.initWebViewSettingsForJS(webSettings);
    }

    @Override
    protected void initListener() {
        webView.setWebViewClient(new H5WebViewClient(getContext(), webView) {
        });

        h5WebChromeClient = new H5WebChromeClient(this, this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Blank titles and ones starting with "about:blank" are ignored, and a page title
                // such as "Home" appears only when no subclass title is set.
                if (!CheckEmptyUtil.isEmpty(title) && !title.startsWith("about:blank")) {
                    if (CheckEmptyUtil.isEmpty(BaseH5JSWebViewActivity.this.title)) {
                        getToolbar().setTitle(title);
                    }
                }
                // This is re-checked on every title change, so left view 1 appears once the page
                // can go back and hides again otherwise.
                if (webView.canGoBack()) {
                    getToolbar().getLeftView(1).setVisibility(View.VISIBLE);
                } else {
                    getToolbar().getLeftView(1).setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                L.e("web加载中 progress = " + newProgress);
                binder.progressBar.setProgress(newProgress);
                // At 100 the bar hides; any lower value, such as 45, shows it again, so a new load
                // brings the bar back.
                if (binder.progressBar.getProgress() == binder.progressBar.getMax()) {
                    binder.progressBar.setVisibility(View.GONE);
                } else {
                    binder.progressBar.setVisibility(View.VISIBLE);
                }
            }
        };
        webView.setWebChromeClient(h5WebChromeClient);

        // Messages from the page that name no registered handler go to this default handler.
        webView.setDefaultHandler(new DefaultHandler());
        jsBridgeHandlerHelper = new H5JSBridgeHandlerHelper();
        jsBridgeHandlerHelper.registerHandler(BaseH5JSWebViewActivity.this, webView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go first to the bridge helper and then to the chrome client; either may be null
        // if initListener has not run.
        if (jsBridgeHandlerHelper != null) {
            jsBridgeHandlerHelper.notifyActivityResult(requestCode, resultCode, data);
        }
        if (h5WebChromeClient != null) {
            h5WebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Going back through web history takes priority, and the activity closes only when there
        // is no page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    /**
     * Does nothing if called before initialize has assigned webView.
     */
    protected void reload() {
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    protected void loadWebData(String data) {
        if (webView == null) {
            return;
        }
        // A null or empty value shows the no-data empty view and never touches the web view.
        if (CheckEmptyUtil.isEmpty(data)) {
            showEmptyView(new EmptyView.EmptyItemBean()
                    .imageDrawableRes(R.mipmap.icon_empty_no_data)
                    .tipsTextRes(R.string.empty_tips));
            return;
        }
        hideEmptyView();

        L.e("web url = " + data);
        if (WebUtils.isHttpUrl(data)) {
            webView.loadUrl(data);
        } else {
            if (data.startsWith("file://")) {
                webView.loadUrl(data);
            } else {
                webView.loadData(data, "text/html", "utf-8");
            }
        }
    }

}
