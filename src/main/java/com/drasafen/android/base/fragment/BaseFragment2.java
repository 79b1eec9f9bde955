/*
 * Base for fragments that inflate the layout from getLayoutId() and then, inside onCreateView,
 * call initViews, bindListeners and initData in that order. Subclasses therefore find their views
 * before wiring listeners and loading data. The context saved in onAttach feeds the toast and
 * loading-dialog helpers, which do nothing while it is null. One LoadingDialog2 is created on
 * first use and shared by showLoading and hideLoading. handleBack returns false unless a subclass
 * overrides it.
 */
package com.drasafen.android.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasafen.android.R;
import com.drasafen.android.util.ToastHelper;
import com.drasafen.android.widget.LoadingDialog2;

/**
 * 支付 SDK Fragment 基类：加载布局后依次调用 initViews、bindListeners、initData
 */
public abstract class BaseFragment2 extends Fragment {

    protected Context context;
    /**
     * Stays null until the first showLoading call and is then reused. hideLoading checks for null,
     * so it can be called before any dialog exists.
     */
    private LoadingDialog2 loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout params; the fragment
        // manager adds the returned view itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        bindListeners();
        initData(rootView);
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract void bindListeners();

    protected abstract void initData(View rootView);

    /**
     * 提示结果信息（code 同 ToastHelper）
     */
    protected void showResult(String code, String msg) {
        if (context != null) {
            ToastHelper.showToast(context, code, msg);
        }
    }

    protected void showLoading() {
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(context);
            loadingDialog.setMessage(context.getString(R.string.loading_msg));
        }
        // The isShowing check makes repeated showLoading calls harmless instead of stacking show
        // requests.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * @return true 已处理返回键
     */
    public boolean handleBack() {
        return false;
    }
}
