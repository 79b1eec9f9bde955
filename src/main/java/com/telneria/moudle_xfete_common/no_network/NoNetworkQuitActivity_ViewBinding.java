/*
 * Sends debounced clicks on the quit view to NoNetworkQuitActivity.onViewClicked, and removes that
 * listener on unbind.
 */
package com.telneria.moudle_xfete_common.no_network;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.moudle_xfete_common.R;

public class NoNetworkQuitActivity_ViewBinding implements Unbinder {
  private NoNetworkQuitActivity target;

  private View viewQuit;

  public NoNetworkQuitActivity_ViewBinding(NoNetworkQuitActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NoNetworkQuitActivity_ViewBinding(final NoNetworkQuitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onViewClicked'");
    viewQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws. Clearing the target and the view drops this object's references to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewQuit.setOnClickListener(null);
    viewQuit = null;
  }
}
