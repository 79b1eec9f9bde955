/*
 * A base class for MVP fragments that sends every progress-dialog request to the host activity
 * when that activity implements IXFeteProgress. All the show overloads end in
 * showProgressDialog(String, boolean), which fills in an empty text and false when these are not
 * given. Each request is keyed by the runtime class name of the fragment, so the activity can
 * match a hide to its show.
 */
package com.telneria.moudle_xfete_common;

import android.app.Activity;

import com.telneria.lib_common.base.BaseMVPFragment;
import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.base.IBaseView;

/**
 * 集合主页面的fragment的基类
 * <p>
 * 需要统一调用集合主页面的显示ProgressDialog，来显示ProgressDialog
 */

public abstract class TabBaseFragment<V extends IBaseView, P extends BasePresenter<V>> extends BaseMVPFragment<V, P> {
    @Override
    protected void showProgressDialog() {
        showProgressDialog("");
    }

    @Override
    protected void showProgressDialog(boolean cancelable) {
        showProgressDialog("", cancelable);
    }

    @Override
    protected void showProgressDialog(String content) {
        showProgressDialog(content, false);
    }

    @Override
    protected void showProgressDialog(final String content, boolean cancelable) {
        IXFeteProgress totalProgress = getFeteProgress();
        if (totalProgress != null) {
            // The key is the name of the concrete subclass, so two live instances of the same
            // fragment class share one key.
            totalProgress.showProgress(getClass().getName(), content);
        }
    }

    @Override
    protected void hideProgressDialog() {
        IXFeteProgress totalProgress = getFeteProgress();
        if (totalProgress != null) {
            totalProgress.hideProgress(getClass().getName());
        }
    }

    /**
     * Returns null when there is no activity, when it does not implement IXFeteProgress, or when
     * it is finishing or destroyed. In each of these cases, show and hide do nothing.
     */
    protected IXFeteProgress getFeteProgress() {
        Activity activity = getActivity();
        IXFeteProgress totalProgress = null;

        if (activity instanceof IXFeteProgress) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                totalProgress = (IXFeteProgress) activity;
            }
        }
        return totalProgress;
    }
}
