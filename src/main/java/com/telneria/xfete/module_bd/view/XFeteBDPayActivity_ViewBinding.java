/*
 * Binds an XFeteBDPayActivity to its layout. Each required view is found by id and stored into the
 * activity, and four clickable views get debouncing listeners that all forward to onViewClick. The
 * clickable views are also kept here so unbind can detach their listeners after nulling the
 * activity's fields. Construct this after the activity's layout is set; unbind may run once, and a
 * second call throws IllegalStateException.
 */
package com.telneria.xfete.module_bd.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.widget.MoneyNumEditText;

public class XFeteBDPayActivity_ViewBinding implements Unbinder {
  /**
   * This is null once unbound, and the guard in unbind relies on that.
   */
  private XFeteBDPayActivity target;

  /**
   * giftView also fills the activity's giftTV. The other three are kept only to remove their
   * listeners, since the activity has no fields for them.
   */
  private View giftView;

  private View commitView;

  private View titleLeftView;

  private View commitCodeView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set or the
   * first lookup throws.
   */
  public XFeteBDPayActivity_ViewBinding(XFeteBDPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XFeteBDPayActivity_ViewBinding(final XFeteBDPayActivity target, View source) {
    this.target = target;

    target.shopLogoImage = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_pay_shop_icon, "field 'shopLogoImage'", ImageView.class);
    target.shopNameText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_pay_shop_name, "field 'shopNameText'", TextView.class);
    target.shopAddressText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_pay_shop_address, "field 'shopAddressText'", TextView.class);
    // The view at this id must be a MoneyNumEditText, or the type check throws
    // IllegalStateException naming costEdit.
    target.costEdit = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_pay_cost, "field 'costEdit'", MoneyNumEditText.class);
    target.hideGroup = Utils.findRequiredViewAsType(source, R.id.xfete_bd_pay_part_one_, "field 'hideGroup'", ConstraintLayout.class);
    target.actualPayView = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_pay_should_cost, "field 'actualPayView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.xfete_bd_main_pay_xlk, "field 'giftTV' and method 'onViewClick'");
    target.giftTV = Utils.castView(view, R.id.xfete_bd_main_pay_xlk, "field 'giftTV'", TextView.class);
    giftView = view;
    // Every listener calls the same onViewClick and passes the clicked view, so the handler can
    // only tell the four buttons apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.xfete_common_title_name, "field 'tvTitleName'", TextView.class);
    target.giftIV = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_pay_card, "field 'giftIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.xfete_bd_main_pay_commit, "method 'onViewClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The shared title bar's left button is bound here too, so its clicks also go through
    // onViewClick with the same debouncing.
    view = Utils.findRequiredView(source, R.id.xfete_common_title_left, "method 'onViewClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_main_pay_commit_code, "method 'onViewClick'");
    commitCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields, so a second call fails at the guard instead of
    // touching already-nulled views.
    XFeteBDPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopLogoImage = null;
    target.shopNameText = null;
    target.shopAddressText = null;
    target.costEdit = null;
    target.hideGroup = null;
    target.actualPayView = null;
    target.giftTV = null;
    target.tvTitleName = null;
    target.giftIV = null;

    // Each listener captures the activity, so removing it drops the view's reference back to the
    // activity.
    giftView.setOnClickListener(null);
    giftView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    commitCodeView.setOnClickListener(null);
    commitCodeView = null;
  }
}
