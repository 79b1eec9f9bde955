/*
 * Base screen that puts each subclass layout inside a shared frame with a toolbar, then runs a
 * fixed setup sequence. onCreate sets no-title and portrait before the parent's onCreate, which
 * calls init. init inflates the subclass layout, wires the toolbar, runs ARouter injection and
 * ButterKnife binding, then calls preInit, initParams, initViews and initData in that order. On
 * each touch-down, the keyboard is hidden if the tap lands outside the focused EditText. One
 * lazily created progress dialog serves every showProgressDialog overload and is dismissed on
 * destroy.
 */
package com.telneria.lib_common.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.lib_common.R;
import com.telneria.lib_common.ui.custom.view.dialog.ProgressDialog;
import com.telneria.lib_common.utils.ImmUtils;
import com.telneria.lib_common.utils.StatusBarUtils;

public abstract class BaseActivity extends TranslucentStatusBarActivity {

    protected FrameLayout mContentLayout;
    protected Toolbar mToolbar;
    protected TextView mToolbarTitle;
    private Unbinder mUnBinder;
    private ProgressDialog mProgressDialog;
    protected boolean isNeedSmartHideInputMethod = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, and super.onCreate leads to
        // init, which calls setContentView, so these two calls have to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        // Returning false makes the parent skip StatusBarUtils.setStatusBar before creation.
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.common_activity_layout_base);
        mContentLayout = findViewById(R.id.layout_content);
        final int layoutId = getLayoutId();
        // A layout id of 0 leaves the content frame empty, for subclasses that add views in code.
        if (layoutId != 0) {
            LayoutInflater.from(this).inflate(layoutId,mContentLayout,true);
        }
        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.tv_center_title);
        setSupportActionBar(mToolbar);
        if(getSupportActionBar() != null){
            // The built-in title is turned off because the centered TextView tv_center_title shows
            // the title instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The default configToolBar hides the toolbar, so a subclass that wants it must override
        // this method.
        configToolBar(mToolbar,mToolbarTitle);
        ARouter.getInstance().inject(this);
        // Binding runs after the subclass layout is inflated, so its views resolve; the Unbinder
        // is kept for onDestroy.
        mUnBinder = ButterKnife.bind(this);
        // preInit comes before initParams, so subclasses that build helpers there can use them in
        // the later hooks.
        preInit();
        initParams(savedInstanceState);
        initViews();
        initData();
    }

    protected void preInit() {
    }

    @Override
    protected StatusBarUtils.StatusBarMode getStatusBarMode() {
        // Null tells initStatusBar to leave the status bar colour untouched.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before unbinding so it does not outlive the activity window.
        hideProgressDialog();
        mUnBinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initParams(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void configToolBar(Toolbar toolbar,TextView textView){
        hideToolBarLayout(true);
    }

    protected void hideToolBarLayout(boolean isHide){
        int visibility = isHide ? View.GONE : View.VISIBLE;
        if(mToolbar != null) {
            mToolbar.setVisibility(visibility);
        }
    }

    protected TextView getToolbarTitle(){
        return mToolbarTitle;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down gets the keyboard check; other events follow the
        // window-then-onTouchEvent path that Activity uses by default.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (isNeedSmartHideInputMethod && isShouldHideInputMethod(v, ev)) {
                ImmUtils.hideInputMethod(this, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Hit test in window coordinates with strict bounds, so a tap exactly on an edge counts as
     * outside. Example: an EditText at left 40, top 200, 300 wide and 60 high accepts 40<x<340 and
     * 200<y<260. A tap at y=300 clears its focus and returns true. A focused view that is not an
     * EditText always returns false.
     */
    protected boolean isShouldHideInputMethod(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    public void showProgressDialog() {
        showProgressDialog(false);
    }

    public void showProgressDialog(boolean cancel) {
        showProgressDialog(null,cancel);
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    public void showProgressDialog(String msg,boolean cancel){
        // The dialog is created once, with the first call's message and cancel flag; later calls
        // change only the text.
        if(mProgressDialog == null){
            mProgressDialog = ProgressDialog.create(this, msg, cancel, null);
        }
        // show can throw if the window is no longer valid; the error is only logged.
        try {
            // A null or empty message is shown as an empty string.
            mProgressDialog.setContentText(TextUtils.isEmpty(msg) ? "" : msg);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNeedSmartHideInputMethod(boolean isNeedSmartHideInputMethod) {
        this.isNeedSmartHideInputMethod = isNeedSmartHideInputMethod;
    }

    public void hideProgressDialog() {
        // Dismisses only a dialog that exists and is showing, so calling this repeatedly or before
        // any show does nothing.
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }
}
