/*
 * Shows a quit screen for when there is no network. Both the quit view and the back key end the
 * whole app through the application's exitApp.
 */
package com.telneria.moudle_xfete_common.no_network;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.moudle_xfete_common.R;

@Route(path = "/p_fete_no_network/NoNetworkQuitActivity")
public class NoNetworkQuitActivity extends BaseActivity {

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_quit) {
            BaseApplication.getApplication().exitApp();
        }
    }

    @Override
    public void onBackPressed() {
        // Back here does not just return to an earlier screen; after the default handling, the
        // whole app exits.
        super.onBackPressed();
        BaseApplication.getApplication().exitApp();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_no_network_quit_activity;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        // Sets a transparent status bar in DARK mode, matching isNeedTranslucentStatusBar
        // returning true.
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
    }

}
