/*
 * Base fragment that drives the host activity's status bar through StatusBarUtils and remembers
 * the last mode and color it applied. onCreate applies the subclass's initStatusBarMode.
 * onViewCreated then pushes the view named by getActionBarId down by the status bar height. Each
 * mode change goes through setStatusBarMode, which stores it, so onFragmentShown can reapply it
 * when a hidden fragment is shown again; the bar belongs to the activity and may have been changed
 * in the meantime. switchActionBarStatus fades the action bar background as the content scrolls
 * and flips the mode at half opacity.
 */
package com.telneria.lib_common.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telneria.lib_common.base.umeng.UmengFragment;
import com.telneria.lib_common.utils.StatusBarUtils;

public abstract class TranslucentStatusBarFragment extends UmengFragment{
    protected int mCurrentStatusBarBgColor = 0xffffff;
    protected StatusBarUtils.StatusBarMode mCurrentStatusBarMode = StatusBarUtils.StatusBarMode.LIGHT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar(initStatusBarMode());
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(getActionBarId(), isChangedStatusBarBgByActionBar());
    }

    protected void initStatusBar(StatusBarUtils.StatusBarMode mode) {
        // A null mode from initStatusBarMode leaves the bar as it is.
        if (mode != null) {
            setStatusBarMode(mode);
        }
    }

    protected void initActionBar(int actionBarId, boolean isChangedStatusBarBgByActionBar) {
        // -1 is the default from getActionBarId and means there is no action bar; below KitKat no
        // offset is applied.
        if (actionBarId != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View actionBar = getView().findViewById(actionBarId);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            if (isChangedStatusBarBgByActionBar) {
                // With padding, the action bar's background reaches up under the status bar. The
                // other three sides are set to 0.
                actionBar.setPadding(0, statusBarHeight, 0, 0);
            } else {
                // The action bar's layout params must be MarginLayoutParams for this cast to
                // succeed.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionBar.getLayoutParams();
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentHidden();
        } else {
            onFragmentShown();
        }
    }

    protected void onFragmentHidden() {
    }

    protected void onFragmentShown() {
        setStatusBarMode(getCurrentStatusBarMode());
    }

    /**
     * 设置状态栏color
     */
    protected void setStatusBarBgColor(int color) {
        // While the fragment is not visible, the call is dropped entirely, so the color is neither
        // applied nor stored.
        if (!isVisible()) {
            return;
        }
        StatusBarUtils.setStatusBarColor(getActivity(), color);
        storeStatusBarBgColor(color);
    }

    protected void setStatusBarBgColorRes(int colorRes) { //将传入的颜色资源转为color，然后使用setStatusBarBgColor()
        setStatusBarBgColor(getResources().getColor(colorRes));
    }

    protected void setStatusBarMode(StatusBarUtils.StatusBarMode mode) {
        // The mode is stored after it is applied, so mCurrentStatusBarMode always matches what
        // this fragment last set.
        StatusBarUtils.setStatusBarMode(getActivity(), mode);
        storeStatusBarMode(mode);
    }

    /**
     * 状态栏颜色
     */
    protected void storeStatusBarBgColor(int color) {
        mCurrentStatusBarBgColor = color;
    }

    protected int getStatusBarBgColor() {
        return mCurrentStatusBarBgColor;
    }

    /**
     * 状态栏字体图标黑白色模式
     */
    protected void storeStatusBarMode(StatusBarUtils.StatusBarMode mode) {
        mCurrentStatusBarMode = mode;
    }

    protected StatusBarUtils.StatusBarMode getCurrentStatusBarMode() {
        return mCurrentStatusBarMode;
    }


    protected void switchActionBarStatus(int scrollY, int height, int bgColorRes, StatusBarUtils.StatusBarMode currentMode,
                                         StatusBarUtils.StatusBarMode lessMode, ActionBarStatusChangedCallBack callBack) { //状态栏栏图标切换
        // Needs getActionBarId to name a view inside this fragment's layout.
        View actionBar = getView().findViewById(getActionBarId());
        actionBar.setBackgroundColor(getResources().getColor(bgColorRes));
        if (scrollY < height) {
            // The product is divided as integers: scrollY 60 with height 100 gives 15300 / 100 =
            // 153, so alpha runs from 0 to 254 inside this branch.
            int alpha = Math.round(scrollY * 255 / height);//透明度，最大为255
            // For example, 153 is above the midpoint, so lessMode is applied and the shown
            // callback fires; 100 keeps currentMode.
            if (alpha > 127.5) {//超过最大透明度的一半
                setStatusBarMode(lessMode);
                callBack.onActionBarBackgroundShown();
            } else {
                setStatusBarMode(currentMode);
                callBack.onActionBarBackgroundHidden();
            }
            callBack.currentAlpha(alpha);//当前透明度
            actionBar.getBackground().setAlpha(alpha);
        } else {
            // At or past height the background is fully opaque, and here the shown callback runs
            // before the mode change.
            callBack.onActionBarBackgroundShown();
            callBack.currentAlpha(255);
            actionBar.getBackground().setAlpha(255);
            setStatusBarMode(lessMode);
        }
    }

    /**
     * The mode applied in onCreate; returning null skips it.
     */
    protected abstract StatusBarUtils.StatusBarMode initStatusBarMode();

    /**
     * True offsets the action bar with top padding, false with a top margin.
     */
    protected boolean isChangedStatusBarBgByActionBar() {
        return true;
    }

    /**
     * -1 makes initActionBar do nothing; switchActionBarStatus needs a real view id instead.
     */
    protected int getActionBarId() {
        return -1;
    }
}
