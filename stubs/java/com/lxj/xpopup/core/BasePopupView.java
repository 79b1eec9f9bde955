// Stand-in for XPopup 1.x (not served by a registry): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup that lives inside the activity's content frame. The first show inflates
 * getImplLayoutId() into the popup and calls onCreate(); show/dismiss add and remove it.
 */
public class BasePopupView extends FrameLayout {
    protected View atView;
    protected XPopupCallback xPopupCallback;
    private boolean mCreated;
    private boolean mShowing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /** Set by XPopup.Builder.asCustom. */
    public void setPopupOptions(View atView, XPopupCallback callback) {
        this.atView = atView;
        this.xPopupCallback = callback;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    /** Where the popup content goes; PartShadowPopupView uses a container below the anchor. */
    protected ViewGroup getImplContainer() {
        return this;
    }

    /** Places the popup inside the host frame before it is shown. */
    protected void placeInHost(ViewGroup host) {
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return this;
        }
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), getImplContainer(), true);
            }
            onCreate();
            if (xPopupCallback != null) {
                xPopupCallback.onCreated();
            }
        }
        if (xPopupCallback != null) {
            xPopupCallback.beforeShow();
        }
        // The popup is added to the content frame with no show or dismiss animation, unlike
        // XPopup, which adds it to the window's decor view and animates it.
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        placeInHost(host);
        mShowing = true;
        requestFocus();
        if (xPopupCallback != null) {
            xPopupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (xPopupCallback != null) {
            xPopupCallback.onDismiss();
        }
    }

    public boolean isShow() {
        return mShowing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mShowing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP
                    && (xPopupCallback == null || !xPopupCallback.onBackPressed())) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
