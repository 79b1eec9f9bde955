/*
 * Binds and unbinds the text view of a search history holder. The constructor finds the required
 * TextView in the source view and stores it on the holder, and unbind clears both the holder
 * reference and that field.
 */
package com.telneria.xfete.module_search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telneria.xfete.module_search.R;

public class XFeteSearchLocalHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private XFeteSearchLocalHistoryAdapter.ViewHolder target;

  public XFeteSearchLocalHistoryAdapter$ViewHolder_ViewBinding(
      XFeteSearchLocalHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.xfete_search_history_item, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    XFeteSearchLocalHistoryAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
