/*
 * Base activity for data-binding screens. onCreate runs a fixed sequence: wrap the subclass layout
 * in a shared frame, set up the system bar, run the view-model hook, then call the subclass's
 * initialize and initListener. Progress dialogs, errors, orientation, language comparison and
 * recreation are forwarded to a lazily created BaseDelegate. It can swap the content for an
 * empty-state view and routes successful login results to backFromLogin. It also hides the soft
 * keyboard when a touch lands outside the focused text field.
 */
package com.lansavio.base.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lansavio.base.R;
import com.lansavio.base.systembar.SystemBar;
import com.lansavio.base.utils.ButtonUtils;
import com.lansavio.base.utils.L;
import com.lansavio.base.view.EmptyView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Locale;

/**
 * description 使用 DataBinding 时继承
 */
public abstract class BaseBindActivity<B extends ViewDataBinding> extends RxAppCompatActivity
        implements View.OnClickListener, IBaseDisplay {

    /**
     * Intent extra read from a successful REQUEST_LOGIN result; a missing extra reads as 0.
     */
    public static final String KEY_LOGIN_EVENT = "login_event";

    public static final int REQUEST_CODE = 0x5678;
    public static final int REQUEST_LOGIN = 0x1234;

    /**
     * Binding for the subclass layout. It is assigned in bindView and is null before that runs.
     */
    protected B binder;
    protected BaseDelegate mBaseDelegate;
    protected LinearLayout contentLayout;
    private EmptyView emptyView;

    /**
     * Creates the delegate on first access, so every forwarding method below works no matter which
     * is called first.
     */
    public BaseDelegate getBaseDelegate() {
        if (mBaseDelegate == null) mBaseDelegate = new BaseDelegate(this);
        return mBaseDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseDelegate().onCreate(savedInstanceState);
        // Order matters. bindView must set binder and contentLayout before system bar setup and
        // initialize use the views. initViewModel runs before initialize, so subclasses can use
        // the view model there.
        bindView();
        initSystemBar();
        initViewModel();
        initialize(savedInstanceState);
        initListener();

    }

    protected void bindView() {
        // Inflated with a null parent so the frame becomes the content view root; the subclass
        // layout is then inflated and attached inside its frame_layout child.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_frame_layout, null);
        contentLayout = rootView.findViewById(R.id.frame_layout);
        this.binder = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), contentLayout, true);
        setContentView(rootView);
    }

    protected void initSystemBar() {
        SystemBar sb = SystemBar.with(this);
        sb.fitsSystemWindows(true).init();
    }

    /**
     * 初始化 ViewModel
     */
    protected void initViewModel() {

    }

    /**
     * The ViewStub can be inflated only once and then leaves the hierarchy, so the cached
     * emptyView must be reused on later calls. The subclass layout is hidden while the empty view
     * is shown.
     */
    public void showEmptyView(EmptyView.EmptyItemBean emptyItemBean) {
        if (emptyView == null) {
            emptyView = (EmptyView) ((ViewStub) findViewById(R.id.frame_empty)).inflate();
        }
        binder.getRoot().setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.bringToFront();
        emptyView.showEmptyView(emptyItemBean);
    }

    public void hideEmptyView() {
        // Nothing to restore if the empty view was never shown.
        if (emptyView == null) return;
        binder.getRoot().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public boolean reLogin() {
        L.w("登录失效");
        return false;
    }

    @Override
    public void changeDayNightMode(boolean isNight) {

    }

    @Override
    protected void onResume() {
        getBaseDelegate().onResume();
        super.onResume();
    }

    /**
     * 横竖屏切换回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 是否竖屏
     *
     * @return true为竖屏
     */
    public boolean isOrientationPortrait() {
        return getBaseDelegate().mOrientationPortrait;
    }

    /**
     * 横竖屏切换
     * @param orientationPortrait 是否竖屏
     */
    public void setOrientationPortrait(boolean orientationPortrait) {
        getBaseDelegate().setOrientationPortrait(orientationPortrait);
    }

    /**
     * 两个语言是否相等
     */
    public boolean isEqualsLanguage(Locale l1, Locale l2) {
        return getBaseDelegate().isEqualsLanguage(l1, l2);
    }

    /**
     * 刷新页面
     */
    public void reCreate() {
        getBaseDelegate().reCreate();
    }

    @Override
    public void showProgressDialog() {
        getBaseDelegate().showProgressDialog();
    }

    @Override
    public void showProgressDialog(CharSequence charSequence) {
        getBaseDelegate().showProgressDialog(charSequence);
    }

    @Override
    public void hideProgressDialog() {
        getBaseDelegate().hideProgressDialog();
    }

    @Override
    public void showError(Throwable throwable) {
        getBaseDelegate().showError(throwable);
    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_LOGIN reaches backFromLogin. The event defaults to 0
        // when no intent or extra comes back.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                int loginEvent = 0;
                if (data != null) {
                    loginEvent = data.getIntExtra(KEY_LOGIN_EVENT, 0);
                }
                backFromLogin(loginEvent);
            }
        }
    }

    /**
     * Hook for subclasses, empty by default.
     */
    protected void backFromLogin(int loginEvent) {

    }

    @Override
    public void onClick(View v) {
        if (!ButtonUtils.isFastDoubleClick(v)) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * By default the saved state is ignored and the no-arg initialize is called; override this
     * overload to use the state.
     */
    protected void initialize(Bundle savedInstanceState) {
        initialize();
    }

    protected abstract void initialize();

    protected abstract void initListener();

    /**
     * @return {@link #getActivity}
     */
    @Override
    public BaseBindActivity getBaseActivity() {
        return this;
    }

    public BaseBindActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event always goes on to super so normal touch
        // handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an edit text and the touch falls outside its window
     * bounds; a null or non-text view yields false. For a field at left 100, top 200, width 300
     * and height 50, right is 400 and bottom is 250. A touch at (150, 300) fails y < 250 and hides
     * the keyboard. Points exactly on an edge count as outside.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if ((v instanceof AppCompatEditText) && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with a forced request.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
