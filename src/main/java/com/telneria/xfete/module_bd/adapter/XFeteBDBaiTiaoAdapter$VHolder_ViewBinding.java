/*
 * Fills the four view fields of a BaiTiao list row from the row's view, and clears them again. The
 * constructor looks each view up by id and casts it to the field's type. It fails with an
 * exception naming the field when a view is missing or has another type. unbind nulls the fields
 * and drops its target.
 */
package com.telneria.xfete.module_bd.adapter;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telneria.xfete.module_bd.R;

public class XFeteBDBaiTiaoAdapter$VHolder_ViewBinding implements Unbinder {
  private XFeteBDBaiTiaoAdapter.VHolder target;

  @UiThread
  public XFeteBDBaiTiaoAdapter$VHolder_ViewBinding(XFeteBDBaiTiaoAdapter.VHolder target,
      View source) {
    this.target = target;

    target.titleT = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_baitiao_item_title, "field 'titleT'", TextView.class);
    target.contentT = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_baitiao_item_content, "field 'contentT'", TextView.class);
    target.selectIconIm = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_baitiao_item_select, "field 'selectIconIm'", ImageView.class);
    target.itemCl = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_baitiao_item_layout, "field 'itemCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    XFeteBDBaiTiaoAdapter.VHolder target = this.target;
    // unbind works only once, because the target is dropped on the first call and a second call
    // finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleT = null;
    target.contentT = null;
    target.selectIconIm = null;
    target.itemCl = null;
  }
}
