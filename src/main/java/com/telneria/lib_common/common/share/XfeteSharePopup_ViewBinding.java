/*
 * Links an XfeteSharePopup to its content view: the constructor looks up the required recyclerView
 * and tv_cancel views, stores the list in target.mRecyclerView and routes cancel clicks to
 * onViewClicked. unbind clears both and may run only once.
 */
package com.telneria.lib_common.common.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.R;

public class XfeteSharePopup_ViewBinding implements Unbinder {
    private XfeteSharePopup target;

    private View tvCancelView;

    public XfeteSharePopup_ViewBinding(final XfeteSharePopup target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        XfeteSharePopup target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
