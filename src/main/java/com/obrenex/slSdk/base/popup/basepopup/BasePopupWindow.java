/*
 * Wraps a focusable PopupWindow whose content view comes from subclass hooks and whose entry and
 * exit can be animated. The constructor asks onCreatePopupView for the view once and keeps it.
 * showPopup places the view over the Activity's decor view and plays the show animation. dismiss
 * plays the exit animation first and closes the window when it ends, with the dismissing flag as
 * the only state shared between dismiss and the animation listener.
 */
package com.obrenex.slSdk.base.popup.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 弹窗基类：子类提供内容 View（onCreatePopupView 或 createContentView）与显示/消失动画，
 * showPopup 在 Activity 窗口中按 setPopupGravity 的位置显示。
 */
public abstract class BasePopupWindow {
    private final Context context;
    private final View popupView;
    private final PopupWindow popupWindow;
    private int gravity = Gravity.CENTER;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        // The hook runs inside this constructor, before any subclass constructor body. An override
        // may use context, already assigned above, and createPopupById, but not subclass fields.
        this.popupView = onCreatePopupView();
        this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent, is set so that touches outside the popup
        // can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public View onCreatePopupView() {
        return createContentView();
    }

    public View createContentView() {
        return null;
    }

    /**
     * Two-level hooks: a subclass may override either the init or the create method, and a null
     * animation simply skips animating.
     */
    protected Animation initShowAnimation() {
        return createShowAnimation();
    }

    protected Animation createShowAnimation() {
        return null;
    }

    protected Animation initExitAnimation() {
        return createDismissAnimation();
    }

    protected Animation createDismissAnimation() {
        return null;
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getPopupWindowView() {
        return popupView;
    }

    public Context getContext() {
        return context;
    }

    public void setPopupGravity(int gravity) {
        this.gravity = gravity;
    }

    public void showPopup() {
        // An Activity context is needed for the decor view anchor; any other context, or a popup
        // already showing, makes this a no-op.
        if (!(context instanceof Activity) || popupWindow.isShowing()) {
            return;
        }
        View anchor = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, gravity, 0, 0);
        Animation animation = initShowAnimation();
        if (animation != null && popupView != null) {
            popupView.startAnimation(animation);
        }
    }

    public void dismiss() {
        // The flag stops a second call during the exit animation from attaching another listener
        // and restarting it.
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation animation = initExitAnimation();
        // Without an animation or a content view the window closes at once.
        if (animation == null || popupView == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        popupView.startAnimation(animation);
    }
}
