/*
 * Base class for feature dialogs: a subclass builds its CommonDialog in getCustomCommonDialog, and
 * this class forwards text, visibility, click and cancel settings to it. Each setter returns the
 * subclass type, so calls can be chained. showDialog and dismissDialog check the showing state
 * first and print any failure instead of throwing it. recycleDialog dismisses, drops the dialog
 * and then calls onRecycleDialog so the subclass can release its own resources.
 */
package com.telneria.im.redpacket.dialog.commonBase;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class CommonBusinessDialog<T extends CommonBusinessDialog> {

    protected CommonDialog mCommonDialog;

    protected CommonBusinessDialog(Context context) {
        // This runs before the subclass constructor body, so getCustomCommonDialog cannot use
        // fields that the subclass initialises.
        this.mCommonDialog = getCustomCommonDialog(context);
    }

    protected abstract CommonDialog getCustomCommonDialog(Context context);

    public <V extends View> V getView(int viewId) {
        return mCommonDialog.getView(viewId);
    }

    public T setCancelable(boolean cancelable) {
        mCommonDialog.setCancelable(cancelable);
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean cancel) {
        mCommonDialog.setCanceledOnTouchOutside(cancel);
        return (T) this;
    }

    public T setText(int viewId, CharSequence charSequence) {
        mCommonDialog.setText(viewId, charSequence);
        return (T) this;
    }

    public T setOnclickListener(int viewId, View.OnClickListener listener) {
        mCommonDialog.setOnclickListener(viewId, listener);
        return (T) this;
    }

    public T setViewVisible(int viewId, boolean isVisible) {
        mCommonDialog.setViewVisible(viewId, isVisible);
        return (T) this;
    }

    public T setOnShowListener(DialogInterface.OnShowListener listener) {
        if (listener != null) {
            mCommonDialog.setOnShowListener(listener);
        }
        return (T) this;
    }

    public void showDialog() {
        try {
            if (mCommonDialog != null && !mCommonDialog.isShowing()) {
                mCommonDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            if (mCommonDialog != null && mCommonDialog.isShowing()) {
                mCommonDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recycleDialog() {
        dismissDialog();
        // After this mCommonDialog is null, so only showDialog and dismissDialog can still be
        // called without a NullPointerException.
        mCommonDialog = null;
        onRecycleDialog();
    }

    protected abstract void onRecycleDialog();
}
