/*
 * Binds the label TextView of a XFeteBDShopAttrvaluesItemAdapter.VHolder by id. unbind clears that
 * field and the stored target, and a second unbind throws.
 */
package com.telneria.xfete.module_bd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telneria.xfete.module_bd.R;

public class XFeteBDShopAttrvaluesItemAdapter$VHolder_ViewBinding implements Unbinder {
  private XFeteBDShopAttrvaluesItemAdapter.VHolder target;

  public XFeteBDShopAttrvaluesItemAdapter$VHolder_ViewBinding(
      XFeteBDShopAttrvaluesItemAdapter.VHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.xfete_bd_shop_attrvalues_item, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    XFeteBDShopAttrvaluesItemAdapter.VHolder target = this.target;
    // target is nulled first, so repeated unbinding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
