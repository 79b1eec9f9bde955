/*
 * Base fragment that inflates the subclass's layout at most once and reuses it. Once the activity
 * exists, it stores the activity as mContext and runs the subclass hooks in a fixed order:
 * initView, then initData, then initEvent.
 */
package com.telneria.im.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public static final String TAG = BaseFragment.class.getSimpleName();
    protected Context mContext;
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only when no view is held yet, so a later onCreateView returns the same View
        // with its earlier state.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Runs after mContext is set so the hooks can use it, and runs again every time
        // onActivityCreated fires.
        init();
    }

    private void init() {
        initView();
        initData();
        initEvent();
    }

    protected abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void initEvent();

    /**
     * Unchecked cast: returns null for an id not in the layout, and a wrong T fails with
     * ClassCastException at the caller. Valid only after onCreateView has set mRootView.
     */
    public <T extends View> T getView(int viewId) {
        return (T) mRootView.findViewById(viewId);
    }
}
