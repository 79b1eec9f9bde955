/*
 * Binds the view with id layout_tab under a root view into the activity's mLayoutTab field, and
 * clears that field again on unbind. The one-argument constructor uses the activity window's decor
 * view as the root.
 */
package com.telneria.xfete;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class XFeteHomeActivity_ViewBinding implements Unbinder {
  private XFeteHomeActivity target;

  public XFeteHomeActivity_ViewBinding(XFeteHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XFeteHomeActivity_ViewBinding(XFeteHomeActivity target, View source) {
    this.target = target;

    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mLayoutTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    XFeteHomeActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTab = null;
  }
}
