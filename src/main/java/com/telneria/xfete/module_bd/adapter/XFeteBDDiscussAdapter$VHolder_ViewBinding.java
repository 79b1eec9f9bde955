/*
 * Fills the ten view fields of a review row, including a StarRateView, an ExpandableTextView and a
 * nested RecyclerView, from the row's view, and clears them again in unbind. Each lookup by id
 * fails with an exception naming the field when the view is missing or has another type. diver is
 * fetched as a plain View, so only its presence is checked.
 */
package com.telneria.xfete.module_bd.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.widget.ExpandableTextView;
import com.telneria.xfete.module_bd.widget.StarRateView;

public class XFeteBDDiscussAdapter$VHolder_ViewBinding implements Unbinder {
  private XFeteBDDiscussAdapter.VHolder target;

  @UiThread
  public XFeteBDDiscussAdapter$VHolder_ViewBinding(XFeteBDDiscussAdapter.VHolder target,
      View source) {
    // The holder is kept so that unbind can later clear the same fields.
    this.target = target;

    target.persionIcon = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_person_icon, "field 'persionIcon'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_phone, "field 'phone'", TextView.class);
    target.vipNUm = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_lv_num, "field 'vipNUm'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_time, "field 'time'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_star, "field 'star'", StarRateView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_price, "field 'price'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_content, "field 'contentView'", ExpandableTextView.class);
    target.imageList = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_image, "field 'imageList'", RecyclerView.class);
    target.recommend = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_recommend, "field 'recommend'", TextView.class);
    target.diver = Utils.findRequiredView(source, R.id.xfete_bd_discuss_diver_top, "field 'diver'");
  }

  @Override
  public void unbind() {
    XFeteBDDiscussAdapter.VHolder target = this.target;
    // A second unbind finds the target already dropped and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of the holder's view fields throws NullPointerException until they are
    // bound again.
    target.persionIcon = null;
    target.phone = null;
    target.vipNUm = null;
    target.time = null;
    target.star = null;
    target.price = null;
    target.contentView = null;
    target.imageList = null;
    target.recommend = null;
    target.diver = null;
  }
}
