/*
 * Connects the popup's three option views to its onViewClicked handler and later detaches them.
 * The constructor looks up tv_amap, tv_baiduMap and tv_cancel in source, keeps each reference, and
 * gives each a debouncing click listener that forwards the clicked view to the popup. unbind
 * clears target and then removes all three listeners.
 */
package com.telneria.lib_common.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.R;

public class XfeteLocationSharePopup_ViewBinding implements Unbinder {
    /**
     * Popup receiving the clicks; set to null by unbind, which also marks the bindings as cleared.
     */
    private XfeteLocationSharePopup target;

    private View tvAmapView;
    private View tvBaiduMapView;
    private View tvCancelView;

    public XfeteLocationSharePopup_ViewBinding(final XfeteLocationSharePopup target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming onViewClicked, when the id is absent from source, so all
        // three ids must exist in the layout.
        view = Utils.findRequiredView(source, R.id.tv_amap, "method 'onViewClicked'");
        tvAmapView = view;
        // The debouncing listener handles a quick double tap only once, so a single choice is not
        // forwarded twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_baiduMap, "method 'onViewClicked'");
        tvBaiduMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind is an error, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners drops the anonymous classes that hold the popup, so the views no
        // longer reference it.
        tvAmapView.setOnClickListener(null);
        tvAmapView = null;
        tvBaiduMapView.setOnClickListener(null);
        tvBaiduMapView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
