/*
 * Configures the status bar of an activity's window: it lets content draw beneath a transparent
 * bar, switches the icon colour, sets the bar colour and offsets a title bar by the bar's height.
 * Once setStatusBar lets content extend under the bar, the setActionBar... methods push a title
 * bar down by the bar height so it is not covered. Bar colour takes effect only from API 21 and
 * icon colour only from API 23; on older versions those calls do nothing.
 */
package com.telneria.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏工具
 */
public class StatusBarUtils {

    /**
     * 状态栏图标/文字颜色：LIGHT为浅色(用于深色背景)，DARK为深色(用于浅色背景)
     */
    public enum StatusBarMode {
        LIGHT, DARK
    }

    private StatusBarUtils() {
    }

    /**
     * 内容延伸到状态栏下方，状态栏透明
     */
    public static void setStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // On API 21+ the translucent flag would make the system draw its own tinted overlay,
            // so it is cleared and the window paints the bar background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            // Existing flags are OR-ed in rather than replaced. LAYOUT_FULLSCREEN lets the layout
            // start at the top of the screen under the bar, and LAYOUT_STABLE keeps insets
            // constant when bars are shown or hidden.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Colour 0 is fully transparent ARGB, so the content behind shows through.
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19–20 only a translucent bar is available, drawn by the system over the
            // content.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏图标颜色(API 23起生效)
     */
    public static void setStatusBarMode(Activity activity, StatusBarMode mode) {
        if (activity == null || mode == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so the layout flags set by setStatusBar survive.
        int flags = decorView.getSystemUiVisibility();
        if (mode == StatusBarMode.DARK) {
            // LIGHT_STATUS_BAR asks for dark icons, which is why DARK sets it and LIGHT clears it.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 设置状态栏背景色，color为颜色值
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not paint the status bar, and
            // setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen "status_bar_height" by name. If that resource is missing the
        // id is 0 and the height falls back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 给标题栏加上状态栏高度的顶部内边距
     */
    public static void setActionBarPaddingStatusBarHeight(Activity activity, View actionBar) {
        if (actionBar == null) {
            return;
        }
        // The top padding is replaced, not added to: with a bar height of 72px, an existing top
        // padding of 8px becomes 72, not 80.
        actionBar.setPadding(actionBar.getPaddingLeft(), getStatusBarHeight(activity),
                actionBar.getPaddingRight(), actionBar.getPaddingBottom());
    }

    /**
     * 给标题栏加上状态栏高度的顶部外边距
     */
    public static void setActionBarMarginStatusBarHeight(Activity activity, View actionBar) {
        if (actionBar == null) {
            return;
        }
        ViewGroup.LayoutParams lp = actionBar.getLayoutParams();
        // Only MarginLayoutParams carry margins; with any other params type the view is left
        // unchanged.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.topMargin = getStatusBarHeight(activity);
            // Setting the params back requests a new layout so the margin takes effect.
            actionBar.setLayoutParams(mlp);
        }
    }
}
