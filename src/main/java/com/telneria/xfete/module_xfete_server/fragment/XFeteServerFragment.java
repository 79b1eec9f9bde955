/*
 * Shows a web page inside a tab, or a pull-to-refresh no-service layout when no ticket is
 * available. Setup requests a ticket through TicketPresenter. A non-empty ticket is appended to a
 * base URL and loaded into a bridge web view built at runtime; any other outcome shows the
 * no-service layout. Pulling that layout, or a company-change event on EventBus, repeats the
 * request without the progress dialog. The web view is torn down in onDestroyView and the
 * subscription is dropped in onDestroy.
 */
package com.telneria.xfete.module_xfete_server.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.bean.ZTWebviewDataBean;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_xfete_common.TabBaseFragment;
import com.telneria.moudle_xfete_common.event.XFeteCompanyChangeEvent;
import com.telneria.xfete.module_xfete_server.R;
import com.telneria.xfete.module_xfete_server.TicketContract;
import com.telneria.xfete.module_xfete_server.model.TicketItem;
import com.telneria.xfete.module_xfete_server.presenter.TicketPresenter;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.h5.pulgin.ui.XwlBridgeWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XFeteServerFragment extends TabBaseFragment {
    FrameLayout container;

    private TicketPresenter ticketPresenter;
    private String mUrl;
    SmartRefreshLayout layout_no_service;

    XwlBridgeWebView webview;

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter is supplied; ticket requests go through ticketPresenter, which is
        // built in initParams.
        return null;
    }

    @Override
    protected void onFragmentShown() {

        // Status bar styling is applied here, again in onResume while visible, and once in
        // initParams, so it is restored whenever the tab is shown.
        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
    }

    @Override
    protected int getActionBarId() {
        return R.id.ll_root;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            setStatusBarBgColor(Color.TRANSPARENT);
            setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        }
    }

    @Override
    protected IBaseView createView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_server_fragment_load_fragment;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {

        // EventBus throws if the same subscriber registers twice, so registration is guarded; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setStatusBarBgColor(Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        // Base URL that the ticket is appended to: a ticket "abc" loads SERVER_SHOP + "abc".
        mUrl = HttpConfig.SERVER_SHOP;
        ticketPresenter = new TicketPresenter();
    }

    @Override
    protected void initViews(View view) {
        // Relies on container and layout_no_service already being bound. A pull passes false
        // because the refresh layout shows its own indicator.
        layout_no_service.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestTicket(false);
            }
        });

        // The web view is created in code and attached here, so onDestroyView must detach and
        // destroy it.
        webview = new XwlBridgeWebView(getContext());
        container.addView(webview);
        //JSBridge
        webview.registerHandler("platformToCustomizeWebview", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Pages call this handler with a JSON string. An empty payload only shows a toast.
                // Otherwise the payload is parsed and, when isOst is 0, a new bridge web view
                // opens with its url, title, style and status color.
                if (!TextUtils.isEmpty(data)) {
                    ZTWebviewDataBean ztWebviewDataBean = new Gson().fromJson(data, new TypeToken<ZTWebviewDataBean>() {
                    }.getType());
                    DynamicsAppSample dynamicsAppSample = new DynamicsAppSample();
                    dynamicsAppSample.setH5url(ztWebviewDataBean.getUrl());
                    dynamicsAppSample.setTitle(ztWebviewDataBean.getTitle());

                    if (ztWebviewDataBean.getIsOst() == 0) {
                        RouterLauncher.viewXFeteH5BridgeWebView(ztWebviewDataBean.getUrl(), ztWebviewDataBean.getTitle()
                                , ztWebviewDataBean.getStyle(),
                                ztWebviewDataBean.getStatusColor());
                    }
                } else {
                    ToastUtils.showToast("暂未开通");
                }
                LogUtil.e("service", "data    "+data);
            }
        });
        // The first load shows the progress dialog; later refreshes do not.
        requestTicket(true);
    }

    private void requestTicket(boolean showProgress) {
        if (showProgress)
            showProgressDialog();

        ticketPresenter.getTicket("ZT", new TicketContract.TicketCallBack() {
            @Override
            public void getTicketSuccessed(TicketItem ticketItem) {
                // Both the refresh animation and the dialog are stopped, since either one may be
                // active depending on what started the request.
                if (layout_no_service != null)
                    layout_no_service.finishRefresh();
                hideProgressDialog();
                // Each link is checked, so a null item, a failed result, missing data or an empty
                // ticket all fall through to the no-service layout.
                if (ticketItem != null && ticketItem.isSucceed() && ticketItem.getData() != null
                        && !TextUtils.isEmpty(ticketItem.getData().getTicket())) {
                    container.setVisibility(View.VISIBLE);
                    layout_no_service.setVisibility(View.GONE);
                    webview.loadUrl(mUrl + ticketItem.getData().getTicket());
                } else {//无门店信息
                    container.setVisibility(View.GONE);
                    layout_no_service.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getTicketFailed(String errorMess) {

                // The error message is not shown; the user sees the no-service layout and can pull
                // it to retry.
                hideProgressDialog();
                if (layout_no_service != null)
                    layout_no_service.finishRefresh();
                container.setVisibility(View.GONE);
                layout_no_service.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 签名板、拍照、身份证等页面的结果由宿主 Activity 转来，交给网页插件回给页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webview != null) {
            webview.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is removed from its parent before destroy(), which is the usual WebView
        // teardown order.
        if (webview != null) {
            container.removeView(webview);
            webview.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void

    onEventMainThread(XFeteCompanyChangeEvent event) {
        // The ticket request carries the user's company id, so a company switch fetches a new
        // ticket and reloads the page without a dialog.
        requestTicket(false);
    }

    @Override
    protected boolean isChangedStatusBarBgByActionBar() {
        return true;
    }
}
