/*
 * Butter Knife binding for a tag holder: the constructor looks up the tag TextView by id and
 * assigns it to VHolder.name, failing if it is missing or not a TextView, and unbind clears it.
 */
package com.telneria.moudle_xfete_common.shop_list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telneria.moudle_xfete_common.R;

public class XFeteTagsAdapter$VHolder_ViewBinding implements Unbinder {
  private XFeteTagsAdapter.VHolder target;

  public XFeteTagsAdapter$VHolder_ViewBinding(XFeteTagsAdapter.VHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.xfete_common_tags_content, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    XFeteTagsAdapter.VHolder target = this.target;
    // Unbinding twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
