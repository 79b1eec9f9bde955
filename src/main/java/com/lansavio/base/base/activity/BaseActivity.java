/*
 * Adds a view model to the data-binding base activity. During creation it builds the view model by
 * reflection from the subclass's second type argument and attaches the activity to it, then
 * detaches it on destroy. It also sets status and navigation bar colours and font darkness through
 * SystemBar, using overridable hooks for the colours and dark mode. The soft keyboard is hidden on
 * pause, stop and destroy.
 */
package com.lansavio.base.base.activity;

import android.databinding.ViewDataBinding;

import com.lansavio.base.R;
import com.lansavio.base.base.IBaseViewModel;
import com.lansavio.base.systembar.SystemBar;
import com.lansavio.base.utils.KeyBoardHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * description 需要使用 ViewModel 时继承
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends IBaseViewModel> extends BaseBindActivity<B> {

    /**
     * Set by createViewModel and left null if reflection fails. initViewModel and onDestroy check
     * for null, but getViewModel may return null.
     */
    private VM mViewModel;

    @Override
    protected void bindView() {
        super.bindView();
    }

    @Override
    protected void initViewModel() {
        // createViewModel already stores its result in the field; assigning it here also keeps
        // whatever an overriding createViewModel returns.
        mViewModel = createViewModel();
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
    }

    public VM getViewModel() {
        return mViewModel;
    }

    @Override
    protected void initSystemBar() {
        // The parent call applies fitsSystemWindows and init once, then a second configuration
        // with the colour hooks is built on top.
        super.initSystemBar();
        SystemBar sb = SystemBar.with(this);
        sb.fitsSystemWindows(true);
        sb.statusBarColor(getStatusBarTintColor());
        if (SystemBar.hasNavigationBar(this)) {
            sb.navigationBarColor(getNavigationBarColor());
        }
        // Dark font is forced only when the subclass reports dark mode and the device supports it;
        // otherwise font darkness is chosen automatically.
        if (isDarkMode()
                && SystemBar.isSupportStatusBarDarkFont()) {
            sb.statusBarDarkFont(true);
        } else {
            sb.autoDarkModeEnable(true, 0.2f);
        }
        sb.navigationBarColor(getNavigationBarColor());
        sb.autoNavigationBarDarkModeEnable(true);
        sb.init();
    }


    @Override
    protected void onPause() {
        super.onPause();
        KeyBoardHelper.hideSoftInput(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        KeyBoardHelper.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyBoardHelper.hideSoftInput(this);
        if (mViewModel != null) {
            mViewModel.detachView();
        }
    }

    /**
     * Reads the type arguments of the direct generic superclass and instantiates index 1, the VM
     * argument, through its no-arg constructor. For LoginActivity extends
     * BaseActivity<LoginBinding, LoginVM> the arguments are [LoginBinding, LoginVM], so a new
     * LoginVM is returned. If the direct superclass is not parameterized, as for a subclass of
     * LoginActivity, the cast throws and the stack trace is printed. The current field value is
     * then returned, which is null on the first call.
     */
    public VM createViewModel() {
        Type type = getClass().getGenericSuperclass();
        try {
            mViewModel = ((Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1]).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mViewModel;
    }

    //设置状态栏颜色
    public void setTranslucentStatus(String color) {
        SystemBar sb = SystemBar.with(this);
        sb.fitsSystemWindows(true);
        sb.statusBarColor(color);
        if (SystemBar.hasNavigationBar(this)) {
            // A navigation colour of zero or below falls back to the colour passed in; any
            // positive value from getNavigationBarColor is used instead.
            if (getNavigationBarColor() <= 0) {
                sb.navigationBarColor(color);
            } else {
                sb.navigationBarColor(getNavigationBarColor());
            }
        }
        if (isDarkMode()
                && SystemBar.isSupportStatusBarDarkFont()) {
            sb.statusBarDarkFont(true);
        } else {
            sb.autoDarkModeEnable(true, 0.2f);
        }
        sb.init();
    }

    public void setTranslucentStatus(int color) {
        SystemBar sb = SystemBar.with(this);
        sb.fitsSystemWindows(true);
        sb.statusBarColor(color);
        if (SystemBar.hasNavigationBar(this)) {
            if (getNavigationBarColor() <= 0) {
                sb.navigationBarColor(color);
            } else {
                sb.navigationBarColor(getNavigationBarColor());
            }
        }
        if (isDarkMode()
                && SystemBar.isSupportStatusBarDarkFont()) {
            sb.statusBarDarkFont(true);
        } else {
            sb.autoDarkModeEnable(true, 0.2f);
        }
        sb.init();
    }

    public void setTranslucentStatusColor(int color) {
        setTranslucentStatus(color);
    }

    /**
     * 获取状态栏颜色，默认主题色
     */
    protected int getStatusBarTintColor() {
        // Returns the colour resource id that initSystemBar passes to statusBarColor.
        return R.color.colorPrimary;
    }

    /**
     * 获取导航栏颜色，默认白色
     */
    protected int getNavigationBarColor() {
        return R.color.white;
    }

    /**
     * 是否深色模式
     *
     * @return true 深色
     * false 非深色
     */
    protected boolean isDarkMode() {
        // Returning true requests a dark status bar font in initSystemBar and
        // setTranslucentStatus, when the device supports it.
        return false;
    }

    /**
     * view padding，默认开启
     */
    @Deprecated
    protected boolean isViewPadding() {
        return true;
    }
}
