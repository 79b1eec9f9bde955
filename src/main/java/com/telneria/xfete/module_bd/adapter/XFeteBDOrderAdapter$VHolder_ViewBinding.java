/*
 * Binds the five views of an order row to the fields of XFeteBDOrderAdapter.VHolder by resource
 * id. unbind then nulls those fields and the stored target, and a second unbind throws.
 */
package com.telneria.xfete.module_bd.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telneria.xfete.module_bd.R;

public class XFeteBDOrderAdapter$VHolder_ViewBinding implements Unbinder {
  private XFeteBDOrderAdapter.VHolder target;

  public XFeteBDOrderAdapter$VHolder_ViewBinding(XFeteBDOrderAdapter.VHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not of
    // the given class; the quoted field name is used in that error message.
    target.numberText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_order_item_number, "field 'numberText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_order_item_time, "field 'timeText'", TextView.class);
    target.peopleText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_order_item_people, "field 'peopleText'", TextView.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_order_item_select, "field 'selectIcon'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_order_item_layout, "field 'item'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    XFeteBDOrderAdapter.VHolder target = this.target;
    // Clearing target first makes any later unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberText = null;
    target.timeText = null;
    target.peopleText = null;
    target.selectIcon = null;
    target.item = null;
  }
}
