/*
 * Keeps an activity's content root sized to the window's visible height, so content stays above
 * the soft keyboard. assistActivity builds an instance that is held only by the global-layout
 * listener it registers on the first child of the android.R.id.content frame. On each layout pass
 * the visible height is recomputed, and the child's layout height is set only when that height
 * differs from the last one applied. A separate static check reports whether the device shows a
 * navigation bar.
 */
package com.telneria.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class AssistKeyboradHelper {
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;
    private WeakReference<Activity> mActivity;
    /**
     * Last height applied; it starts at 0, so the first layout pass sets a height unless the
     * computed value is also 0.
     */
    private int usableHeightPrevious;

    public static void assistActivity (Activity activity) {
        new AssistKeyboradHelper(activity);
    }

    /**
     * The content view must already be set, because the first child of the content FrameLayout is
     * taken and its layout params are cast to FrameLayout.LayoutParams.
     */
    private AssistKeyboradHelper(Activity activity) {
        mActivity = new WeakReference<>(activity);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * The comparison stops a layout loop: requestLayout triggers another global layout, and then
     * the unchanged height skips any further request.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Visible frame height plus, on KITKAT and later, the decor frame's top offset. For example, a
     * visible frame of 100..1300 with decor top 100 gives 1300, and 1200 below KITKAT.
     */
    private int computeUsableHeight() {
        Rect decorFrame = new Rect();
        mActivity.get().getWindow().getDecorView().getWindowVisibleDisplayFrame(decorFrame);
        int decorTop = decorFrame.top;

        Rect visibleFrame = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visibleFrame);
        int calculatedBottom = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            calculatedBottom = (visibleFrame.bottom - visibleFrame.top) + decorTop;
        }else{
            calculatedBottom = visibleFrame.bottom - visibleFrame.top;
        }

        return calculatedBottom;
    }

    /**
     * Starts from the framework resource config_showNavigationBar, then lets the qemu.hw.mainkeys
     * system property override it: "1" means no bar and "0" means a bar. A reflection failure
     * keeps the resource value.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar=false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if(id>0){
            hasNavigationBar=rs.getBoolean(id);
        }
        try{
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if("1".equals(navBarOverride)){
                hasNavigationBar=false;
            }else if("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e){
        }
        return hasNavigationBar;
    }
}
