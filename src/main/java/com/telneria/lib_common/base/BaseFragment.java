/*
 * Inflates the subclass layout and, once the view exists, binds views before any init hook runs,
 * so every hook can use bound fields. A single progress dialog is created on first show and reused
 * after that. onDestroyView dismisses the dialog and releases the binding, which ends the window
 * in which bound views are valid.
 */
package com.telneria.lib_common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telneria.lib_common.ui.custom.view.dialog.ProgressDialog;
import com.telneria.lib_common.utils.StatusBarUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载 getLayoutId() 的布局，绑定 ButterKnife，
 * 然后依次调用 preInit、initParams(getArguments())、initViews、initData
 */
public abstract class BaseFragment extends TranslucentStatusBarFragment {

    private Unbinder mUnBinder;
    private ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the hooks below; the Unbinder is kept so onDestroyView can
        // release it.
        mUnBinder = ButterKnife.bind(this, view);
        preInit();
        // getArguments is null when the fragment was created without a Bundle, so initParams must
        // accept null.
        initParams(getArguments());
        initViews(view);
        // savedInstanceState is null on first creation and set only when state is being restored.
        initData(savedInstanceState);
    }

    protected void preInit() {
    }

    protected abstract int getLayoutId();

    protected abstract void initParams(Bundle arguments);

    protected abstract void initViews(View view);

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 默认不改变状态栏字体模式
     */
    @Override
    protected StatusBarUtils.StatusBarMode initStatusBarMode() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed first so it is not left showing once the view is gone.
        hideProgressDialog();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            // Nulling the Unbinder keeps a repeated onDestroyView from unbinding twice.
            mUnBinder = null;
        }
    }

    protected void showProgressDialog() {
        showProgressDialog(false);
    }

    protected void showProgressDialog(boolean cancelable) {
        showProgressDialog(null, cancelable);
    }

    protected void showProgressDialog(String content) {
        showProgressDialog(content, false);
    }

    protected void showProgressDialog(String content, boolean cancelable) {
        // Without an attached activity there is no window for the dialog, so the call does
        // nothing.
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            // The dialog is created once with the first call's text and cancelable flag; later
            // calls change only the text, so a cancelable value passed afterwards has no effect.
            mProgressDialog = ProgressDialog.create(getActivity(), content, cancelable, null);
        }
        try {
            // Null or empty content clears any text left from an earlier call.
            mProgressDialog.setContentText(TextUtils.isEmpty(content) ? "" : content);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideProgressDialog() {
        // Does nothing when the dialog was never created or is not showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
