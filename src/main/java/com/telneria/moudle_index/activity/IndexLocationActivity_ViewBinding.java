/*
 * Connects the view fields and click and text handlers of IndexLocationActivity to the views under
 * a root view, and undoes all of it in unbind. The constructor looks up each required view by id
 * and stores a typed reference into the activity. For each view that gets a listener, it also
 * keeps its own reference so unbind can detach that listener later. The search field gets both a
 * debounced click handler and a TextWatcher. unbind may run only once: it clears the target first,
 * nulls every activity field, then removes each listener it added.
 */
package com.telneria.moudle_index.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.widget.citypicker.SideIndexBar;
import com.telneria.moudle_index.R;

public class IndexLocationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings were already
     * released.
     */
    private IndexLocationActivity target;

    /**
     * Only views that received a listener are kept here, so unbind can remove those listeners;
     * views bound by type alone are not tracked.
     */
    private View view4eb7, view2d56, view4d1d, view4208, view4893, view0736;
    /**
     * The same watcher instance added in the constructor must be kept, because
     * removeTextChangedListener matches the listener by instance.
     */
    private TextWatcher view4eb7TextWatcher;

    public IndexLocationActivity_ViewBinding(IndexLocationActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public IndexLocationActivity_ViewBinding(final IndexLocationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the hierarchy; the description string
        // is only used to build that error message.
        view = Utils.findRequiredView(source, R.id.edit_location_search, "field 'editText_search', method 'onClick', and method 'onPhoneTextChanged'");
        target.editText_search = Utils.castView(view, R.id.edit_location_search, "field 'editText_search'", EditText.class);
        view4eb7 = view;
        // Repeated clicks in quick succession are suppressed before reaching the activity's single
        // onClick, which must branch on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only afterTextChanged forwards to the activity, so the handler sees the full edited text
        // once per change; the other two callbacks stay empty.
        view4eb7TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onPhoneTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(view4eb7TextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'mIvClear' and method 'onClick'");
        target.mIvClear = Utils.castView(view, R.id.iv_search_clear, "field 'mIvClear'", ImageView.class);
        view2d56 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no listener, so they need no tracked field for unbind.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_city_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.cp_side_index_bar, "field 'mIndexBar'", SideIndexBar.class);
        view = Utils.findRequiredView(source, R.id.tv_current_location_city, "field 'mTvLocation' and method 'onClick'");
        target.mTvLocation = Utils.castView(view, R.id.tv_current_location_city, "field 'mTvLocation'", TextView.class);
        view4d1d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_location_fresh, "field 'iv_location_fresh' and method 'onClick'");
        target.iv_location_fresh = Utils.castView(view, R.id.iv_location_fresh, "field 'iv_location_fresh'", ImageView.class);
        view4208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlSearchLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_layout, "field 'mRlSearchLayout'", RelativeLayout.class);
        target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_city_search_list, "field 'mSearchRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.location_empty_data, "field 'mEmptyView'");
        // The back and cancel views have no field in the activity; they are looked up only to
        // attach the click handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view4893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_cancel, "method 'onClick'");
        view0736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IndexLocationActivity target = this.target;
        // A second unbind fails here instead of calling methods on tracked views that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText_search = null;
        target.mIvClear = null;
        target.mRecyclerView = null;
        target.tv_toast = null;
        target.mIndexBar = null;
        target.mTvLocation = null;
        target.iv_location_fresh = null;
        target.mRlSearchLayout = null;
        target.mSearchRecyclerView = null;
        target.mEmptyView = null;

        // Removing each listener and dropping each reference stops the views from holding
        // listeners that capture the activity.
        view4eb7.setOnClickListener(null);
        ((TextView) view4eb7).removeTextChangedListener(view4eb7TextWatcher);
        view4eb7TextWatcher = null;
        view4eb7 = null;
        view2d56.setOnClickListener(null);
        view2d56 = null;
        view4d1d.setOnClickListener(null);
        view4d1d = null;
        view4208.setOnClickListener(null);
        view4208 = null;
        view4893.setOnClickListener(null);
        view4893 = null;
        view0736.setOnClickListener(null);
        view0736 = null;
    }
}
