/*
 * Binds the views of a StoreListActivity layout to the activity's fields. Clicks on five views go
 * to its single onViewClicked method: the category, sort, nearby and filter labels and the title's
 * left view. Construction looks up every view by id under a root view and fails if any is missing.
 * unbind reverses this, clearing the eight fields and detaching the five listeners. The binding
 * holds the activity until unbind, and unbind may run only once.
 */
package com.telneria.xfete.module_store.activity;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.xfete.module_store.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a later unbind call sees this and throws.
   */
  private StoreListActivity target;

  /**
   * Clickable views held for unbind: view520 to view517 are the category, sort, nearby and filter
   * labels, and view516 is the title's left view.
   */
  private View view520;

  private View view519;

  private View view518;

  private View view517;

  private View view516;

  public StoreListActivity_ViewBinding(StoreListActivity target) {
    // Searches from the window decor view, so call this after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public StoreListActivity_ViewBinding(final StoreListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.xfete_common_title_name, "field 'mTvTitle'", TextView.class);
    // Each of the four filter labels is found once as a View, cast into its TextView field, and
    // given a listener on that same instance.
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'mTvCategory' and method 'onViewClicked'");
    target.mTvCategory = Utils.castView(view, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    view520 = view;
    // onViewClicked receives the clicked view, which is its only way to tell these five sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'mTvSort' and method 'onViewClicked'");
    target.mTvSort = Utils.castView(view, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    view519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nearby, "field 'mTvNearby' and method 'onViewClicked'");
    target.mTvNearby = Utils.castView(view, R.id.tv_nearby, "field 'mTvNearby'", TextView.class);
    view518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onViewClicked'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    view517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without clicks are looked up and cast in one step; a missing id or wrong type raises
    // an error naming the quoted field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGroupNoResult = Utils.findRequiredViewAsType(source, R.id.group_no_result, "field 'mGroupNoResult'", Group.class);
    // The title's left view is bound for its click only and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.xfete_common_title_left, "method 'onViewClicked'");
    view516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreListActivity target = this.target;
    // A second call finds target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCategory = null;
    target.mTvSort = null;
    target.mTvNearby = null;
    target.mTvFilter = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mGroupNoResult = null;

    // Detaching the listeners ends the references their anonymous classes hold to the activity.
    view520.setOnClickListener(null);
    view520 = null;
    view519.setOnClickListener(null);
    view519 = null;
    view518.setOnClickListener(null);
    view518 = null;
    view517.setOnClickListener(null);
    view517 = null;
    view516.setOnClickListener(null);
    view516 = null;
  }
}
