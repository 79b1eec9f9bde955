/*
 * Binds the fragment's views. The constructor finds each view in the inflated layout, assigns it
 * to the fragment's field, and wires the close icon and the open text to the fragment's onClick
 * through debouncing listeners. Every lookup is required, so a missing id or a wrong view type
 * throws with a message naming the field. unbind reverses the work by clearing the fields,
 * removing the two listeners and dropping the target. A second unbind call throws.
 */
package com.telneria.moudle_im.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.moudle_im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XFeteIMFragment_ViewBinding implements Unbinder {
  private XFeteIMFragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * fragment's own fields have been cleared.
   */
  private View chaClickView;

  private View openClickView;

  public XFeteIMFragment_ViewBinding(final XFeteIMFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.layout_no_service = Utils.findRequiredViewAsType(source, R.id.layout_no_service, "field 'layout_no_service'", SmartRefreshLayout.class);
    target.layout_no_service_parent = Utils.findRequiredViewAsType(source, R.id.layout_no_service_parent, "field 'layout_no_service_parent'", LinearLayout.class);
    target.dialogParent = Utils.findRequiredViewAsType(source, R.id.xfete_im_dialog_parent, "field 'dialogParent'", LinearLayout.class);
    View view;
    // One lookup serves both the chaIV field and the onClick binding. castView then checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.xfete_im_dialog_cha, "field 'chaIV' and method 'onClick'");
    target.chaIV = Utils.castView(view, R.id.xfete_im_dialog_cha, "field 'chaIV'", ImageView.class);
    chaClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to onClick,
    // which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_im_dialog_open, "field 'openTV' and method 'onClick'");
    target.openTV = Utils.castView(view, R.id.xfete_im_dialog_open, "field 'openTV'", TextView.class);
    openClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    XFeteIMFragment target = this.target;
    // A null target means unbind has already run, so the second call fails loudly instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding no longer holds a reference to the
    // fragment.
    this.target = null;

    target.container = null;
    target.layout_no_service = null;
    target.layout_no_service_parent = null;
    target.dialogParent = null;
    target.chaIV = null;
    target.openTV = null;

    chaClickView.setOnClickListener(null);
    chaClickView = null;
    openClickView.setOnClickListener(null);
    openClickView = null;
  }
}
