/*
 * Abstract base fragment that shows an H5 page in an ImRouteWebView, set up from a "route_bundle"
 * Bundle in the host activity's intent. initData reads the entity, a scan-error flag and a feature
 * status from it. It then styles the title bar and does one of three things: shows the empty
 * layout, shows the raw URL as a scan result, or loads the page. initEvent registers bridge
 * handlers that finish the host with RESULT_OK, routes plugin and web-client callbacks to this
 * fragment, and exposes SLScript and SLH5Script to page JavaScript. Script results are sent back
 * into the page, and activity results are passed to the web view and both script objects.
 */
package com.telneria.im.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenex.slSdk.h5.SLScript;
import com.obrenex.slSdk.listener.IH5ScriptListener;
import com.telneria.im.IM;
import com.telneria.im.ImGlobalVariables;
import com.telneria.im.R;
import com.telneria.im.base.BaseFragment;
import com.telneria.im.bean.H5NavEntity;
import com.telneria.im.jsevent.ImBridgeWebViewClientCallback;
import com.telneria.im.sharecomponent.shareSend.IMShareHelp;
import com.telneria.im.widget.ImRouteWebView;
import com.telneria.im.xscpay.SLH5JumpBean;
import com.telneria.im.xscpay.SLH5Script;
import com.telneria.im.xscpay.SlNewWebBean;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.platform.h5.pulgin.PlatformJSBridgePulginCallback;

public abstract class RouteBaseWebviewFragment extends BaseFragment
        implements View.OnClickListener,
        PlatformJSBridgePulginCallback,
        ImBridgeWebViewClientCallback {

    public static final String H5_ENITY = "h5_enity";
    public static final String FEATURE_STATUS = "FEATURE_STATUS";
    /**
     * When the bundle's FEATURE_STATUS equals this value, the empty layout replaces the web view
     * and nothing is loaded.
     */
    public static final int LOAD_EMPTY = 100;
    /**
     * Bundle key for a boolean; when it is true, a page load error shows the URL as a scan result.
     */
    public static final String SCAN_ERROR = "SCAN_ERROR";

    private View mTopbar;
    private View mBackBtn;
    private View mCloseBtn;
    private TextView mTitileText;
    private ImageView mIconsMore;
    protected ImRouteWebView mWebView;
    private SLScript mSLScript;
    private SLH5Script mFLSLScript;
    private View mErrorRootView;
    private View mErrorRootBtn;
    private TextView mTipsText;//扫码错误提示语
    /**
     * Set by loadUrl and shown as plain text by displayIllegalResultUI.
     */
    private String mUrl;
    private boolean mIsScanError;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_route_base_webview;
    }

    @Override
    public void initView() {
        mTopbar = getView(R.id.titlebar_h5);
        mBackBtn = getView(R.id.iv_back);
        mCloseBtn = getView(R.id.iv_close);
        mTitileText = (TextView) getView(R.id.tv_title);
        mIconsMore = (ImageView) getView(R.id.iv_icons_more);
        mWebView = (ImRouteWebView) getView(R.id.imBridgeWebView);
        mErrorRootView = getView(R.id.rl_load_fail);
        mErrorRootBtn = mErrorRootView.findViewById(R.id.btn_refresh);
        mTipsText = (TextView) getView(R.id.tips);
    }

    @Override
    public void initData() {
        // Assumes the host intent carries a bundle under "route_bundle"; it is used here with no
        // null check.
        Bundle bundle = getActivity().getIntent().getBundleExtra("route_bundle");

        mIsScanError = bundle.getBoolean(SCAN_ERROR, false);

        // Without an H5_ENITY entry nothing is styled or loaded. getInt returns 0 when
        // FEATURE_STATUS is absent, so loading the URL is the default path.
        if (bundle.getSerializable(H5_ENITY) != null) {
            H5NavEntity entity = (H5NavEntity) bundle.getSerializable(H5_ENITY);

            controlTopbarStyles(entity);

            if (bundle.getInt(FEATURE_STATUS) == LOAD_EMPTY) {
                displayLoadEmptyUI();
            } else {
                loadUrl(entity);
            }
        }
    }

    private void loadUrl(H5NavEntity entity) {
        mUrl = entity.getUrl();
        // Only strings starting with "http" load, which also covers "https". A scanned text such
        // as "abc123" fails the test and is shown as the scan result instead.
        if (TextUtils.isEmpty(mUrl) || !(mUrl.startsWith("http") || mUrl.startsWith("https"))) {
            displayIllegalResultUI();
            return;
        }
        mWebView.loadUrl(mUrl);
    }

    private void controlTopbarStyles(H5NavEntity entity) {
        mTopbar.setVisibility(entity.isShowTitLayout() ? View.VISIBLE : View.GONE);
        mCloseBtn.setVisibility(entity.isShowClose() ? View.VISIBLE : View.GONE);
        mTitileText.setText(entity.getTitleText());

        // A View holds one click listener at a time, so initEvent's later setOnClickListener(this)
        // on mBackBtn replaces the one set here, whichever runs last.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mIconsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity here. The share call gets the current web view and
                // null as its last argument.
                IMShareHelp.shareWeb(
                        (Activity) mContext,
                        mWebView,
                        null);
            }
        });
    }

    /**
     * Steps back through the web history first, and finishes the host only when there is no page
     * to go back to.
     */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    private void displayIllegalResultUI() {
        // Only the title, tips text and web view change; the error layout is left as it was.
        mTitileText.setText("扫描结果");
        mTipsText.setText(mUrl);
        mTipsText.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    private void displayLoadEmptyUI() {
        mErrorRootView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    private void checkIsTicketUrl(String url) {
        // A URL containing "ticket=" hides the more icon; for example "…?ticket=ab" hides it, and
        // any other URL shows it.
        mIconsMore.setVisibility((url.contains("ticket=")) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initEvent() {
        mErrorRootBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

        // Ignores the page's data and callback. It finishes the host with RESULT_OK and a
        // "platformRedirectIM" extra so the caller can tell which path closed the page. The
        // getActivity check skips calls that arrive after the fragment is detached.
        mWebView.registerHandler("platformRedirectIM", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("platformRedirectIM", "platformRedirectIM");
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        mWebView.registerHandler("platformAlreadyJoinedChat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    // Unlike the redirect handler, this one passes the page's data string back to
                    // the caller unchanged.
                    intent.putExtra("platformAlreadyJoinedChat", data);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        // Plugin calls and web-client events come back to this fragment, so subclass plugin
        // methods and onLoadError receive them.
        mWebView.initImpPulgin(this);
        mWebView.setImBridgeWebViewClientCallback(this);

        xscPay();
    }

    private void xscPay() {
        // Catching Throwable keeps the page usable without the script interfaces if SDK setup
        // fails. mSLScript and mFLSLScript may then be null, which onActivityResult checks.
        try {
            mSLScript = new SLScript(getActivity(), new IH5ScriptListener() {

                @Override
                public void onH5Success(int receiveCode, String result) {
                    if (receiveCode == 1010) {//处理H5页面跳转
                        SLH5Jump(result);
                    } else if (receiveCode == 1009) {//加载新网页地址
                        // A 1009 result must parse into SlNewWebBean with data.url filled in; that
                        // URL replaces the current page.
                        SlNewWebBean bean = new Gson().fromJson(result, SlNewWebBean.class);
                        mWebView.loadUrl(bean.getData().getUrl());
                    }
                    // Every success result, including the two handled above, is also run in the
                    // page as script.
                    invokeJsFunction(result);
                }

                @Override
                public void onH5Fail(String result) {
                    invokeJsFunction(result);
                }
            });

            mFLSLScript = new SLH5Script(getActivity(), mWebView);

            // Page JavaScript reaches the two objects under these global names.
            mWebView.addJavascriptInterface(mSLScript, "SLScript");
            mWebView.addJavascriptInterface(mFLSLScript, "FL_SLScript");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Like goBack, but with an empty history it calls onBackPressed instead of finish, so the
        // activity's own back handling runs. The error layout's button also just backs out.
        if (view == mBackBtn) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                getActivity().onBackPressed();
            }
        } else if (view == mErrorRootBtn) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onLoadError() {
        // Load errors change the UI only when the route bundle set SCAN_ERROR; otherwise this
        // method does nothing.
        if (mIsScanError) {
            displayIllegalResultUI();
        }
    }

    private void invokeJsFunction(final String scripts){
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Posted to the UI thread because WebView methods must be called there, and script
        // listener callbacks are not guaranteed to arrive on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists from API 19; older devices run the script through a
                // "javascript:" URL instead.
                if (Build.VERSION.SDK_INT < 19){
                    mWebView.loadUrl("javascript:"+scripts);
                }else {
                    mWebView.evaluateJavascript(scripts, null);
                }
            }
        });
    }

    private void SLH5Jump(String result){
        if (TextUtils.isEmpty(result)) {
            return;
        }
        SLH5JumpBean bean = new Gson().fromJson(result, SLH5JumpBean.class);
        String color = "";
        // An empty status colour falls back to "#F8F8F8".
        if (TextUtils.isEmpty(bean.getStatusColor())){
            color = "#F8F8F8";
        }else {
            color = bean.getStatusColor();
        }

        H5NavEntity entity = null;
        // The style picks the entity's three boolean arguments: 0 gives false,false,true; 1 gives
        // true,true,true; 2 gives true,false,true; 3 gives true,true,false. Any other style leaves
        // entity null, and it is passed on as is.
        if (bean.getStyle() == 0){
            entity = new H5NavEntity(bean.getUrl(),bean.getTitle(),color,false, false, true);
        }else if (bean.getStyle() == 1){
            entity = new H5NavEntity(bean.getUrl(),bean.getTitle(),color, true, true, true);
        }else if (bean.getStyle() == 2){
            entity = new H5NavEntity(bean.getUrl(),bean.getTitle(),color,true, false, true);
        }else if (bean.getStyle() == 3){
            entity = new H5NavEntity(bean.getUrl(),bean.getTitle(),color,true, true, false);
        }

        // The new page opens with the route web view class that IM supplies. getContext is cast to
        // Activity.
        ImGlobalVariables.share().jumpH5((Activity)getContext(),entity, IM.obtainRouteWebviewClazz());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The web view and SLH5Script see every result. SLScript gets only request codes 305, 274,
        // 276, and 289 when paired with RESULT_OK; each code goes to its own handler.
        if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }

        if (mFLSLScript != null) {
            mFLSLScript.onActivityResult(requestCode, resultCode, data);
        }

        if (mSLScript != null && requestCode == 305) {
            mSLScript.handleGetContactsResult(data);
        }else if (mSLScript != null && requestCode == 274){
            mSLScript.handleSelectPhotos(resultCode,data);
        }else if (mSLScript != null && requestCode == 289 && resultCode == Activity.RESULT_OK){
            mSLScript.handleCodeScanResult(data);
        }else if (mSLScript != null && requestCode == 276){
            mSLScript.handleChooseVideos(resultCode,data);
        }

        // The superclass is called last, after every local handler has seen the result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
