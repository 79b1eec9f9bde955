/*
 * Small view helpers: opening a URL in another app, hiding the soft keyboard through ImmUtils, and
 * building a spinning rotation animation.
 */
package com.telneria.lib_common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * View相关工具
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * 用系统浏览器打开url
     */
    public static void viewUrl(Activity activity, String url) {
        // The intent goes to whichever app handles the URI. startActivity throws
        // ActivityNotFoundException if no app does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * 关闭view所在窗口的软键盘
     */
    public static void closeKeybord(View view) {
        ImmUtils.hideInputMethod(view.getContext(), view);
    }

    /**
     * 绕自身中心匀速旋转、无限重复的动画(一圈1秒)，停止时调用clearAnimation
     */
    public static Animation getRoteAnim() {
        // Pivots at 0.5 of the view's own width and height, that is its centre, and turns from 0
        // to 360 degrees.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        // The linear interpolator keeps the speed constant, so each 1000 ms turn joins the next
        // without slowing at the ends.
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
