/*
 * Connects NoNetworkActivity's return and refresh views to its click method through debounced
 * listeners, and removes those listeners on unbind.
 */
package com.telneria.moudle_xfete_common.no_network;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.moudle_xfete_common.R;

public class NoNetworkActivity_ViewBinding implements Unbinder {
  private NoNetworkActivity target;

  private View viewReturn;

  private View viewRefresh;

  public NoNetworkActivity_ViewBinding(NoNetworkActivity target) {
    // Looks the views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NoNetworkActivity_ViewBinding(final NoNetworkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so both views must exist.
    view = Utils.findRequiredView(source, R.id.xfete_no_network_return, "method 'click'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_no_network_refresh, "method 'click'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. The first clears the target and both views, so the activity is no
    // longer referenced from here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
