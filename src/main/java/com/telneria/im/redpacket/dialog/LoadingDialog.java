/*
 * Shows a PictureDialog loading indicator over an activity that is held only through a weak
 * reference. The dialog is created on the first show call and reused after that. show returns null
 * without showing anything if the activity has been collected or is finishing, or if recycleDialog
 * has run. recycleDialog dismisses the dialog and drops both it and the reference, so the object
 * cannot show again.
 */
package com.telneria.im.redpacket.dialog;

import android.app.Activity;

import com.luck.picture.lib.dialog.PictureDialog;

import java.lang.ref.WeakReference;

/**
 * 加载等待框
 */
public class LoadingDialog {

    private PictureDialog mLoadingDialog;

    private volatile WeakReference<Activity> mWeakReference;

    public LoadingDialog(Activity rootActivity) {
        mWeakReference = new WeakReference<>(rootActivity);
    }

    public static LoadingDialog newInstance(Activity rootActivity) {
        return new LoadingDialog(rootActivity);
    }

    public PictureDialog show() {
        if (mWeakReference != null) {
            Activity rootActivity = mWeakReference.get();
            if (rootActivity == null || rootActivity.isFinishing()) {
                return null;
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new PictureDialog(rootActivity);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            return mLoadingDialog;
        }
        return null;
    }

    public void dismissDialog() {
        try {
            // Exceptions thrown while dismissing are printed and swallowed, so callers never see
            // them.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recycleDialog() {
        dismissDialog();
        mLoadingDialog = null;
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }
}
