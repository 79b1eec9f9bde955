/*
 * Collects status-bar and navigation-bar choices through chained setters on a per-activity
 * instance, then init applies them to the window in one pass: bar colors, light or dark icon
 * flags, the content view's fitsSystemWindows, and a one-time top padding on a title bar. Setters
 * only record values, so calls made after init have no effect until init runs again.
 */
package com.lansavio.base.systembar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏 / 导航栏设置：先链式设置，再调用 init() 生效
 */
public class SystemBar {

    private final Activity activity;
    private boolean fitsSystemWindows;
    /**
     * Null means not set, so init leaves that bar's current color as it is.
     */
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean statusBarDarkFont;
    private boolean autoDarkMode;
    /**
     * Shared by both automatic checks; left at 0 the threshold is 1, which no luminance exceeds,
     * so neither auto mode ever picks dark icons.
     */
    private float autoDarkModeAlpha;
    private boolean autoNavigationBarDarkMode;
    private View titleBar;

    private SystemBar(Activity activity) {
        this.activity = activity;
    }

    public static SystemBar with(Activity activity) {
        return new SystemBar(activity);
    }

    /**
     * 是否有导航栏（虚拟按键）
     */
    public static boolean hasNavigationBar(Activity activity) {
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Reads the framework's boolean resource; if the resource is absent the id is 0 and the
        // result is false.
        return id > 0 && activity.getResources().getBoolean(id);
    }

    /**
     * 是否支持状态栏深色字体（6.0 及以上）
     */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public SystemBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public SystemBar statusBarColor(int colorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * @param color 颜色字符串，如 #FFFFFF
     */
    public SystemBar statusBarColor(String color) {
        this.statusBarColor = Color.parseColor(color);
        return this;
    }

    public SystemBar navigationBarColor(int colorRes) {
        this.navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public SystemBar navigationBarColor(String color) {
        this.navigationBarColor = Color.parseColor(color);
        return this;
    }

    public SystemBar statusBarDarkFont(boolean darkFont) {
        this.statusBarDarkFont = darkFont;
        return this;
    }

    /**
     * 根据状态栏颜色亮度自动决定是否用深色字体
     */
    public SystemBar autoDarkModeEnable(boolean enable, float alpha) {
        this.autoDarkMode = enable;
        this.autoDarkModeAlpha = alpha;
        return this;
    }

    public SystemBar autoNavigationBarDarkModeEnable(boolean enable) {
        this.autoNavigationBarDarkMode = enable;
        return this;
    }

    /**
     * 标题栏顶部让出状态栏高度
     */
    public SystemBar titleBar(View view) {
        this.titleBar = view;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // A translucent status flag would override the solid color, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint the colors set
        // below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }

        View decorView = window.getDecorView();
        // Starts from the current flags so unrelated ones set elsewhere survive.
        int flags = decorView.getSystemUiVisibility();
        if (isSupportStatusBarDarkFont()) {
            // An explicit dark font wins; otherwise auto mode needs a set status color that counts
            // as light.
            boolean dark = statusBarDarkFont
                    || (autoDarkMode && statusBarColor != null && isLightColor(statusBarColor, autoDarkModeAlpha));
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Navigation icons only follow auto mode, as there is no explicit setter; the light
            // navigation flag exists from Android 8.0.
            boolean darkNav = autoNavigationBarDarkMode && navigationBarColor != null
                    && isLightColor(navigationBarColor, autoDarkModeAlpha);
            flags = darkNav ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags);

        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            // With a title bar the content is not fitted, because the title bar's added padding
            // takes the status bar space instead.
            child.setFitsSystemWindows(fitsSystemWindows && titleBar == null);
        }
        // The tag marks padding already added, so calling init again does not grow the padding
        // each time; a tag set elsewhere on the view also skips it.
        if (titleBar != null && titleBar.getTag() == null) {
            int statusBarHeight = getStatusBarHeight();
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            titleBar.setTag(statusBarHeight);
        }
    }

    private int getStatusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the framework dimension is absent, which leaves the title bar padding unchanged.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 亮度高于 1 - alpha 视为浅色
     */
    private static boolean isLightColor(int color, float alpha) {
        // Weighted brightness from 0 to 1: white gives 1.0, so with alpha 0.2 it is above the 0.8
        // threshold and light; mid-gray 128,128,128 gives about 0.50 and is not.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 1 - alpha;
    }
}
