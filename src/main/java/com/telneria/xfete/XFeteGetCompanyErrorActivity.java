/*
 * Shows a fixed error screen over a translucent status bar in the DARK status bar mode; it takes
 * no parameters, loads no data, and any click routed to onClick closes it.
 */
package com.telneria.xfete;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;

import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.utils.StatusBarUtils;

@Route(path = "/p_fete_company/PATH_XFETE_GET_COMPANY_ERROR_ACTIVITY")
public class XFeteGetCompanyErrorActivity extends BaseActivity {



    @Override
    protected int getActionBarId() {
        return R.id.xfete_get_company_error_title_layout;

    }
    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected StatusBarUtils.StatusBarMode getStatusBarMode() {
        return StatusBarUtils.StatusBarMode.DARK;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.xfete_get_company_error;
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Ignores which view was tapped, so both bound buttons leave the screen the same way.
     */
    public void onClick(View view) {
            finish();
    }
}
