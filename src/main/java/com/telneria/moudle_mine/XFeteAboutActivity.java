/*
 * Shows an about screen with the installed version name, a back button and two links that open
 * agreement pages in an in-app web view. initViews finds the widgets first, then makes this
 * activity their click listener, fills in the version text and moves the title below the status
 * bar, which the translucent status bar would otherwise cover.
 */
package com.telneria.moudle_mine;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;

@Route(path = "/p_fete_about/XFETE_ABOUT_ACTIVITY")
public class XFeteAboutActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout titleReturn;
    private TextView tvVersion;
    private TextView tvYhxy;
    private TextView tvYszc;
    private ConstraintLayout clTitle;
    /**
     * Filters repeated taps per view id; when check returns true, the click is dropped.
     */
    private AntiShake mAntiShake = new AntiShake();

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_mine_about_activity;
    }

    @Override
    protected void initParams(Bundle bundle) {
        StatusBarUtils.setStatusBarColor(this, 0);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
    }


    @Override
    protected void initViews() {
        initWidget();
        initListener();
        initVersion();
        titlePadding();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

        // The back button is handled before the repeat filter, so finish is never suppressed. The
        // later branches cannot match its id.
        if (R.id.xfete_mine_about_title_return == v.getId()) {
            finish();
        }

        if (mAntiShake.check(Integer.valueOf(v.getId()))) {
            return;
        }

        if (R.id.xfete_mine_about_yhxy == v.getId()) {
            RouterLauncher.viewH5WebActivity(this, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_SERVICE_AGREEMENT, null), 0, false);
        } else if (R.id.xfete_mine_about_yszc == v.getId()) {
            RouterLauncher.viewH5WebActivity(this, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_USER_PRIVACY, null), 0, false);
        }

    }

    private void initWidget() {
        titleReturn = findViewById(R.id.xfete_mine_about_title_return);
        tvVersion = findViewById(R.id.xfete_mine_about_version);
        tvYhxy = findViewById(R.id.xfete_mine_about_yhxy);
        tvYszc = findViewById(R.id.xfete_mine_about_yszc);
        clTitle = findViewById(R.id.xfete_mine__about_title);
    }

    private void initListener() {
        titleReturn.setOnClickListener(this);
        tvYhxy.setOnClickListener(this);
        tvYszc.setOnClickListener(this);
    }

    /**
     * Falls back to the built-in version string when the package lookup fails, so the label is
     * filled whenever the view exists.
     */
    private void initVersion() {
        // Returns early when the layout has no version view.
        if (tvVersion == null) {
            return;
        }
        String versionName = "2.1.4";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String content = "薪宴请版本号：" + versionName;
        tvVersion.setText(content);
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    /**
     * 添加状态高度，防止状态栏遮挡
     */
    private void titlePadding(){
        try {
            // The cast and the margin both assume the title's parent is a ConstraintLayout. Any
            // failure is printed and the title keeps its layout position.
            ConstraintLayout.LayoutParams clParams = ((ConstraintLayout.LayoutParams)clTitle.getLayoutParams());
            // The top margin equals the status bar height because isNeedTranslucentStatusBar
            // returns true and content starts under the bar.
            clParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            clTitle.setLayoutParams(clParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
