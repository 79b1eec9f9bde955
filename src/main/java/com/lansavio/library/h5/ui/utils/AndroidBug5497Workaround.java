/*
 * Works around content that does not shrink for the soft keyboard by resizing a given content view
 * itself. assistActivity builds an instance that registers a global layout listener on the view.
 * The method reference held by the view tree keeps the instance alive. On each layout pass the
 * visible height is measured, and only when it differs from the last one is the view's height set
 * to that value or back to MATCH_PARENT.
 */
package com.lansavio.library.h5.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏/沉浸式页面弹出软键盘时 adjustResize 不生效（Android bug 5497）：
 * 监听可见区域变化，手动调整内容视图高度
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final boolean immersionStatus;
    private int usableHeightPrevious;
    private final ViewGroup.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity, View content, boolean immersionStatus) {
        // A null activity or view returns without registering anything.
        if (activity == null || content == null) {
            return;
        }
        new AndroidBug5497Workaround(content, immersionStatus);
    }

    private AndroidBug5497Workaround(View content, boolean immersionStatus) {
        this.mChildOfContent = content;
        this.immersionStatus = immersionStatus;
        // This is the view's own LayoutParams object, so changing its height resizes the view
        // directly; if the view had none, every pass is skipped.
        this.frameLayoutParams = content.getLayoutParams();
        ViewTreeObserver.OnGlobalLayoutListener listener = this::possiblyResizeChildOfContent;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void possiblyResizeChildOfContent() {
        if (frameLayoutParams == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass always applies. Example: root 2000
        // px and visible 1200 gives a difference of 800, which is more than 500 (a quarter), so
        // the height becomes 1200; visible 1950 gives 50, so the height goes back to MATCH_PARENT.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // 沉浸式时内容从屏幕顶部开始，可用高度算到可见区域底部；否则减去状态栏
        return immersionStatus ? r.bottom : (r.bottom - r.top);
    }
}
