/*
 * Butter Knife view binding for a shop-list row holder. The constructor finds each child view of
 * the inflated row by id and stores it in the matching VH field, and unbind clears those fields.
 * It is created by ButterKnife.bind in the VH constructor, and the fields are usable only between
 * binding and unbind.
 */
package com.telneria.moudle_xfete_common.shop_list;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telneria.moudle_xfete_common.R;

public class XFeteShopListAdapter$VH_ViewBinding implements Unbinder {
  private XFeteShopListAdapter.VH target;

  public XFeteShopListAdapter$VH_ViewBinding(XFeteShopListAdapter.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row layout or the view has
    // another type, naming the field in the message, so every id here must exist in the inflated
    // row.
    target.shopImage = Utils.findRequiredViewAsType(source, R.id.xfete_common_shoplist_image, "field 'shopImage'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.xfete_common_shoplist_shop_name, "field 'shopName'", TextView.class);
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.xfete_common_shoplist_shop_price, "field 'shopPrice'", TextView.class);
    target.tagsListView = Utils.findRequiredViewAsType(source, R.id.xfete_common_shoplist_tags_list, "field 'tagsListView'", RecyclerView.class);
    target.parent_item = Utils.findRequiredViewAsType(source, R.id.xfete_common_shoplist_layout, "field 'parent_item'", ConstraintLayout.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.xfete_common_shoplist_shop_distance, "field 'distance'", TextView.class);
    // titleView is kept as a plain View, so no type check is made; only its presence is required.
    target.titleView = Utils.findRequiredView(source, R.id.xfete_common_shoplist_diver, "field 'titleView'");
  }

  @Override
  public void unbind() {
    XFeteShopListAdapter.VH target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the binding no longer
    // holds the holder.
    this.target = null;

    target.shopImage = null;
    target.shopName = null;
    target.shopPrice = null;
    target.tagsListView = null;
    target.parent_item = null;
    target.distance = null;
    target.titleView = null;
  }
}
