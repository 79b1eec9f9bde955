/*
 * Subclasses supply the layout, the presenter and the setup hooks, and onCreate calls them in a
 * fixed order. onBackPressed lets BaseFragment2 children intercept a back press before the default
 * handling runs.
 */
package com.drasafen.android.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.drasafen.android.base.fragment.BaseFragment2;
import com.drasafen.android.base.mvp.controller.PageController;
import com.drasafen.android.base.mvp.controller.presenter.Presenter;

/**
 * 支付 SDK 页面基类：设置布局与状态栏颜色，依次调用 readIntentData、initViews、bindListeners
 */
public abstract class BaseActivity extends FragmentActivity {

    protected PageController pageController;
    protected Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any hook runs, and presenter is assigned before readIntentData,
        // so every hook can use both the views and the presenter.
        setContentView(getLayoutId());
        int statusBarColor = getStatusBarColor();
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
        pageController = new PageController(this);
        presenter = createPresenter();
        readIntentData();
        initViews();
        bindListeners();
    }

    public abstract int getLayoutId();

    public abstract void readIntentData();

    public abstract void initViews();

    public abstract void bindListeners();

    /**
     * 状态栏颜色资源，0 不设置
     */
    protected int getStatusBarColor() {
        return 0;
    }

    /**
     * 支付状态变化
     */
    public void onPayStateChange() {
    }

    public abstract Presenter createPresenter();

    /** 返回键先交给页面中的 BaseFragment2：它设置结果后再调用本方法返回 */
    private boolean backToFragments = true;

    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The flag is cleared during handleBack, so a fragment that calls onBackPressed from
            // inside it skips this loop and goes straight to super.onBackPressed instead of
            // recursing back into itself.
            if (backToFragments && fragment instanceof BaseFragment2) {
                backToFragments = false;
                boolean handled = ((BaseFragment2) fragment).handleBack();
                backToFragments = true;
                // Stops once a fragment handles the back press or the activity is finishing.
                // Otherwise the next BaseFragment2 gets its turn, and if none handles it the
                // default back behavior runs.
                if (handled || isFinishing()) return;
            }
        }
        super.onBackPressed();
    }
}
