/*
 * Wires the company-error screen's two tappable views to its onClick and removes those listeners
 * on unbind; no views are stored on the activity itself.
 */
package com.telneria.xfete;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XFeteGetCompanyErrorActivity_ViewBinding implements Unbinder {
  private XFeteGetCompanyErrorActivity target;

  private View returnView;

  private View backBtnView;

  /**
   * Searches from the window's decor view, covering the whole activity content.
   */
  public XFeteGetCompanyErrorActivity_ViewBinding(XFeteGetCompanyErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XFeteGetCompanyErrorActivity_ViewBinding(final XFeteGetCompanyErrorActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with the description string naming the method
    // that could not be bound.
    view = Utils.findRequiredView(source, R.id.xfete_get_company_error_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only one call is allowed; target is nulled first so a second call throws.
   */
  @Override
  public void unbind() {
    XFeteGetCompanyErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    returnView.setOnClickListener(null);
    returnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
