/*
 * ButterKnife binding that fills the fragment's container and layout_no_service from the inflated
 * view. A missing or wrongly typed view fails at bind time. unbind nulls both fields and throws if
 * it is called a second time.
 */
package com.telneria.xfete.module_xfete_server.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telneria.xfete.module_xfete_server.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XFeteServerFragment_ViewBinding implements Unbinder {
  private XFeteServerFragment target;

  public XFeteServerFragment_ViewBinding(XFeteServerFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from the
    // layout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.layout_no_service = Utils.findRequiredViewAsType(source, R.id.layout_no_service, "field 'layout_no_service'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    XFeteServerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.layout_no_service = null;
  }
}
