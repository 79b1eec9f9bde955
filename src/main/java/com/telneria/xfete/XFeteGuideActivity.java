/*
 * Runs the first-launch guide, a pager of four images, then opens either the main screen or the
 * login screen depending on whether a stored login succeeds. initData starts that login check
 * while the user pages, and the outcome arrives later as a LoginEvent on the main thread. mIsLogin
 * is the shared state: null means no answer yet, in which case finishing the guide shows a
 * progress dialog and sets mIsLoading so the event handler continues the flow when the answer
 * arrives.
 */
package com.telneria.xfete;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.common.event.LoginEvent;
import com.telneria.lib_common.utils.ActivityUtils;
import com.telneria.lib_common.utils.ClickUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.xfete.adapter.GuideViewPagerAdapter;
import com.telneria.xfete.contract.IGuideListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/p_fete_main/GuideActivity")
public class XFeteGuideActivity extends BaseActivity implements IGuideListener {
    private ViewPager xfeteViewPager;
    private GuideViewPagerAdapter viewPagerAdapter;
    /**
     * Filled in initViews with the four guide images; the adapter is given this same list object.
     */
    private List<Integer> resourceIds = new ArrayList<>();

    /**
     * Boxed so that null can mean the login result is still unknown.
     */
    private Boolean mIsLogin;
    /**
     * True while the user has finished the guide and is waiting behind the progress dialog for the
     * login result.
     */
    private boolean mIsLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so login events only reach a live activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_activity_guide;
    }

    @Override
    protected void initParams(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        xfeteViewPager = findViewById(R.id.xfete_viewPager);
        // The adapter is created with the still-empty list; the images are added afterwards and
        // setAdapter comes last.
        viewPagerAdapter = new GuideViewPagerAdapter(this, resourceIds, this);
        resourceIds.add(R.mipmap.xfete_guide_1);
        resourceIds.add(R.mipmap.xfete_guide_2);
        resourceIds.add(R.mipmap.xfete_guide_3);
        resourceIds.add(R.mipmap.xfete_guide_4);
        xfeteViewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    protected void initData() {
        // With no stored login key the answer is known at once as not logged in; otherwise login
        // runs and mIsLogin stays null until onLoginEvent sets it.
        if (TextUtils.isEmpty(BaseApplication.getApplication().getLoginKey())) {
            mIsLogin = false;
        } else {
            BaseApplication.getApplication().loginByLoginKey();
        }
    }

    @Override
    public void onFinishActivity() {
        // Quick repeat taps are dropped so the next screen is not launched twice.
        if (ClickUtils.isQuickClick()) {
            return;
        }

        // Example: a key is stored and the event has not yet arrived, so mIsLogin is null; the
        // dialog shows and onLoginEvent later calls gotoNextStep.
        if (mIsLogin == null) {
            mIsLoading = true;
            showProgressDialog();
        } else {
            gotoNextStep();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//直接退出
            // Back exits the whole app instead of returning to an earlier screen; other keys
            // return false without calling super.
            ActivityUtils.getInstance().exitSystem();
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // The result is recorded even for a logout event, but such an event never releases a
        // waiting user.
        mIsLogin = event.isLogin();

        if (event.isLogout()) {
            return;
        }

        // Continues only if the user already finished the guide; otherwise the stored result is
        // used when they do.
        if (mIsLoading) {
            mIsLoading = false;
            hideProgressDialog();
            gotoNextStep();
        }
    }

    /**
     * Reads mIsLogin as a boolean, and both callers reach here only after it has been assigned;
     * finish removes the guide from the back stack.
     */
    private void gotoNextStep() {
        if (mIsLogin) {
            RouterLauncher.viewXfeteMainActivity();
        } else {
            RouterLauncher.viewXfeteLoginActivity();
        }

        finish();
    }
}
