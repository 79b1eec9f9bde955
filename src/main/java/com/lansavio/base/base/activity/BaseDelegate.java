/*
 * Holds an activity and performs its shared display work: applying a fixed orientation, reusing
 * one progress dialog, showing a generic network error toast and recreating the activity.
 */
package com.lansavio.base.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.lansavio.base.utils.L;
import com.lansavio.base.utils.ToastUtils;

import java.util.Locale;

/**
 * BaseBindActivity 的公共逻辑：加载框、错误提示、横竖屏、重建页面
 */
public class BaseDelegate {

    private Activity mActivity;
    private ProgressDialog mProgressDialog;
    /**
     * Set this before onCreate to choose the orientation that onCreate applies; true means
     * portrait.
     */
    public boolean mOrientationPortrait = true;

    public BaseDelegate(Activity activity) {
        this.mActivity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        setOrientationPortrait(mOrientationPortrait);
    }

    public void onResume() {
    }

    public void setOrientationPortrait(boolean orientationPortrait) {
        mOrientationPortrait = orientationPortrait;
        mActivity.setRequestedOrientation(orientationPortrait
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public boolean isEqualsLanguage(Locale l1, Locale l2) {
        if (l1 == null || l2 == null) {
            // Two nulls count as equal, one null as different.
            return l1 == l2;
        }
        // Compares language and country only, so a variant difference is ignored.
        return TextUtils.equals(l1.getLanguage(), l2.getLanguage())
                && TextUtils.equals(l1.getCountry(), l2.getCountry());
    }

    public void reCreate() {
        mActivity.recreate();
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(CharSequence msg) {
        // Skips showing while the activity finishes, so no dialog opens on a closing screen.
        if (mActivity.isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused, so repeated calls update the message instead of
        // stacking dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg == null ? "加载中..." : msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Does nothing if no dialog was ever created.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showError(Throwable throwable) {
        L.e("showError --> " + throwable);
        // Shows the same fixed message whatever the throwable is; its details only reach the log.
        ToastUtils.getInstance().s(mActivity, "网络异常，请稍后重试");
    }
}
