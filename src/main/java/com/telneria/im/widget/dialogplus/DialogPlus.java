/*
 * Builds a title-less Dialog whose content is a single view from a ViewHolder inside a
 * FrameLayout, in a transparent window stretched to full width and placed by the chosen gravity.
 * All settings go on the Builder returned by newDialog, and create assembles the dialog in one
 * step. After that, show, dismiss, isShowing and getHolderView are the only ways to act on it.
 */
package com.telneria.im.widget.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 从底部（或指定位置）弹出的对话框，内容由 ViewHolder 提供
 */
public class DialogPlus {

    private final Dialog mDialog;
    private final View mHolderView;

    private DialogPlus(Builder builder) {
        mDialog = new Dialog(builder.context);
        // Window features must be requested before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(builder.context);
        // setContentHolder must be called before create; the holder inflates with the container as
        // parent, and its view is then added to that container.
        mHolderView = builder.holder.inflate(LayoutInflater.from(builder.context), container);
        container.addView(mHolderView);
        mDialog.setContentView(container);
        mDialog.setCancelable(builder.cancelable);
        // One flag controls both back-key cancelling and cancelling on an outside touch.
        mDialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The transparent background lets the holder's own layout decide the visible shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(builder.gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the width is forced to match the parent; the height keeps the window's value.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    public View getHolderView() {
        return mHolderView;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        // Nothing happens when the dialog is not showing, so dismissing twice does no harm.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        /**
         * By default the dialog is cancelable and anchored to the bottom edge.
         */
        private int gravity = Gravity.BOTTOM;
        private ViewHolder holder;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setContentHolder(ViewHolder holder) {
            this.holder = holder;
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}
