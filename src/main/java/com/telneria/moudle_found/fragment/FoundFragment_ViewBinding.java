/*
 * Fills FoundFragment's three view fields from the inflated layout and clears them on unbind.
 */
package com.telneria.moudle_found.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telneria.moudle_found.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  /**
   * Each lookup fails at once if the id is missing or the view has another type, and the quoted
   * field name appears in that error.
   */
  public FoundFragment_ViewBinding(FoundFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FoundFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
