/*
 * Activity base that sets the status bar up in a fixed order: optional StatusBarUtils.setStatusBar
 * before super.onCreate, then the subclass init, then the status bar mode, then action bar
 * padding. switchActionBarStatus fades the action bar background in with scroll and switches
 * status bar modes as it does.
 */
package com.telneria.lib_common.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.telneria.lib_common.base.umeng.UmengActivity;
import com.telneria.lib_common.utils.StatusBarUtils;

/**
 * 沉浸式状态栏Activity基类
 */
public abstract class TranslucentStatusBarActivity extends UmengActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isNeedTranslucentStatusBar()) {
            StatusBarUtils.setStatusBar(this);
        }
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        initStatusBar(getStatusBarMode());
        // The flag is true by default, but with the default getActionBarId of -1, initActionBar
        // does nothing.
        if(isChangedStatusBarBgByActionBar()){
            // The flag is passed on as isInitPaddingValue, and this branch runs only when it is
            // true, so here the padding path is always taken.
            initActionBar(getActionBarId(),isChangedStatusBarBgByActionBar());
        }
    }

    /**
     * @return true 时在创建前调用 StatusBarUtils.setStatusBar
     */
    protected abstract boolean isNeedTranslucentStatusBar();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * 初始化statusBar颜色
     * @param mode null时不做状态栏颜色处理
     */
    protected void initStatusBar(StatusBarUtils.StatusBarMode mode){
        if(mode == null){
            return;
        }
        setStatusBarMode(mode);
    }

    protected void setStatusBarMode(StatusBarUtils.StatusBarMode mode){
        StatusBarUtils.setStatusBarMode(this,mode);
    }

    protected abstract StatusBarUtils.StatusBarMode getStatusBarMode();

    protected int getActionBarId(){
        return -1;
    }

    protected boolean isChangedStatusBarBgByActionBar(){
        return true;
    }

    protected void initActionBar(int actionBarId,boolean isInitPaddingValue){
        // Skips action bars with no id and devices below KitKat.
        if (actionBarId != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View actionBar = findViewById(actionBarId);
            if(isInitPaddingValue) {
                StatusBarUtils.setActionBarPaddingStatusBarHeight(this, actionBar);
            }else{
                StatusBarUtils.setActionBarMarginStatusBarHeight(this, actionBar);
            }
        }
    }

    protected void switchActionBarStatus(int scrollY, int maxScroll, int color, StatusBarUtils.StatusBarMode startMode, StatusBarUtils.StatusBarMode endMode,ActionBarStatusChangedCallBack callBack){
        // getActionBarId must be overridden with a real view id, or findViewById returns null and
        // the next line fails.
        View toolbar = findViewById(getActionBarId());
        toolbar.setBackgroundColor(getResources().getColor(color));
        int alpha;
        if (scrollY < maxScroll) {
            // Uses integer division, so Math.round has no effect. With maxScroll 200, scrollY 100
            // gives 127, which keeps startMode. scrollY 101 gives 128, which passes 127.5 and
            // switches to endMode.
            alpha = Math.round(scrollY * 255 / maxScroll);
            double alphaEx = 127.5;
            if (alpha > alphaEx) {
                setStatusBarMode(endMode);
                callBack.onActionBarBackgroundShown();
            } else {
                setStatusBarMode(startMode);
                callBack.onActionBarBackgroundHidden();
            }
            callBack.currentAlpha(alpha);
            toolbar.getBackground().setAlpha(alpha);
        } else {
            callBack.onActionBarBackgroundShown();
            alpha = 255;
            callBack.currentAlpha(alpha);
            toolbar.getBackground().setAlpha(alpha);
            setStatusBarMode(endMode);
        }
    }
}
