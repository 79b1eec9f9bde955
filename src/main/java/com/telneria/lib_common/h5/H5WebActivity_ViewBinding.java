/*
 * Binds views in H5WebActivity's layout to its fields by resource id and sends clicks on the
 * return and titleCha images to the activity's onclick. The constructor looks up each required
 * view and throws if one is missing. unbind nulls every bound field and removes both click
 * listeners, and it may run only once.
 */
package com.telneria.lib_common.h5;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.R;

public class H5WebActivity_ViewBinding implements Unbinder {
  private H5WebActivity target;

  /**
   * These view references are kept so unbind can detach their listeners.
   */
  private View titleReturnView;
  private View titleChaView;

  public H5WebActivity_ViewBinding(H5WebActivity target) {
    // Binds against the window's decor view, so this must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public H5WebActivity_ViewBinding(final H5WebActivity target, View source) {
    this.target = target;

    target.h5ContainerLayout = Utils.findRequiredViewAsType(source, R.id.xfete_common_h5web_container, "field 'h5ContainerLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.xfete_common_h5web_title_return, "field 'titleReturn' and method 'onclick'");
    target.titleReturn = Utils.castView(view, R.id.xfete_common_h5web_title_return, "field 'titleReturn'", ImageView.class);
    titleReturnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Both buttons call the same onclick,
    // which has to tell them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_common_h5web_title_cha, "field 'titleCha' and method 'onclick'");
    target.titleCha = Utils.castView(view, R.id.xfete_common_h5web_title_cha, "field 'titleCha'", ImageView.class);
    titleChaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.xfete_common_h5web_title_name, "field 'titleName'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.xfete_common_h5web_title_layout, "field 'titleLayout'", ConstraintLayout.class);
    target.titleGuide1 = Utils.findRequiredView(source, R.id.xfete_bd_reserve_title_guide, "field 'titleGuide1'");
    target.titleGuide2 = Utils.findRequiredView(source, R.id.xfete_bd_reserve_title_guide2, "field 'titleGuide2'");
  }

  @Override
  public void unbind() {
    H5WebActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5ContainerLayout = null;
    target.titleReturn = null;
    target.titleCha = null;
    target.titleName = null;
    target.titleLayout = null;
    target.titleGuide1 = null;
    target.titleGuide2 = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    titleChaView.setOnClickListener(null);
    titleChaView = null;
  }
}
