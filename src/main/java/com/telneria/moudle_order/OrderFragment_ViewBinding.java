/*
 * Binds the three OrderFragment views into its fields and routes clicks on the reimburse view to
 * onViewClick. The reimburse view is kept in its own field so that unbind can remove the click
 * listener.
 */
package com.telneria.moudle_order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.widget.SlideViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View reimburseView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.order_tab_indicator = Utils.findRequiredViewAsType(source, R.id.order_tab_indicator, "field 'order_tab_indicator'", MagicIndicator.class);
    target.vp_order_pager = Utils.findRequiredViewAsType(source, R.id.vp_order_pager, "field 'vp_order_pager'", SlideViewPager.class);
    // The error text names both the field and the method, because this single view feeds both of
    // them.
    view = Utils.findRequiredView(source, R.id.tv_order_reimburse, "field 'tv_order_reimburse' and method 'onViewClick'");
    target.tv_order_reimburse = Utils.castView(view, R.id.tv_order_reimburse, "field 'tv_order_reimburse'", TextView.class);
    reimburseView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClick runs, which applies
    // its own AntiShake check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // unbind works once; a second call throws because the target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_tab_indicator = null;
    target.vp_order_pager = null;
    target.tv_order_reimburse = null;

    // Removing the listener drops the listener's hold on the fragment once the binding is gone.
    reimburseView.setOnClickListener(null);
    reimburseView = null;
  }
}
