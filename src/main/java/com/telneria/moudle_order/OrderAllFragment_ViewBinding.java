/*
 * Copies the three views that OrderAllFragment marks with @BindView out of the inflated layout
 * into its fields. findRequiredViewAsType throws, naming the field, when a view is missing or has
 * another type.
 */
package com.telneria.moudle_order;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderAllFragment_ViewBinding implements Unbinder {
  private OrderAllFragment target;

  @UiThread
  public OrderAllFragment_ViewBinding(OrderAllFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.x_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRcvOrderList = Utils.findRequiredViewAsType(source, R.id.rcv_order_list, "field 'mRcvOrderList'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OrderAllFragment target = this.target;
    // unbind works once; the target is nulled, so a second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view references once the views are gone.
    target.smartRefreshLayout = null;
    target.mRcvOrderList = null;
    target.mEmptyView = null;
  }
}
