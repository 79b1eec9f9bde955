/*
 * Binds an XFeteBDActivity to the views of its layout. The constructor looks up each view by
 * resource id, stores it into the activity's fields, and attaches a debouncing click listener that
 * forwards every click to the activity's onViewClick. The views that carry listeners are also kept
 * in this object's own fields so unbind can detach them later. Calls must follow this order:
 * construct once after the activity's content view exists, then call unbind at most once. Unbind
 * nulls the activity's view fields and removes the listeners, and a second call throws
 * IllegalStateException.
 */
package com.telneria.xfete.module_bd.view;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.ui.custom.view.FlowLayout;
import com.telneria.xfete.module_bd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XFeteBDActivity_ViewBinding implements Unbinder {
  /**
   * This is the bound activity; unbind sets it to null, and the guard there uses that to reject a
   * repeated unbind.
   */
  private XFeteBDActivity target;

  /**
   * Each View field below holds a clickable view only so unbind can clear its listener. The last
   * six (phone, address, reserve, cost, collect, servicetime) have no matching field on the
   * activity at all.
   */
  private View detailTabView;

  private View discussTabView;

  private View whiteTitleLeftView;

  private View whiteTitleRightView;

  private View blackTitleLeftView;

  private View blackTitleRightView;

  private View phoneView;

  private View addressView;

  private View reserveView;

  private View costView;

  private View collectView;

  private View servicetimeView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   * Otherwise the first required lookup throws.
   */
  public XFeteBDActivity_ViewBinding(XFeteBDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it. Each required lookup throws
   * IllegalStateException naming the quoted field or method if the id is absent or the view has
   * the wrong type, and fields assigned before that point stay set.
   */
  public XFeteBDActivity_ViewBinding(final XFeteBDActivity target, View source) {
    this.target = target;

    // Views that only fill a field come first, so a missing id or mismatched type among them
    // aborts binding before any click listener is attached.
    target.hideGroup1 = Utils.findRequiredViewAsType(source, R.id.xfete_bd_group_1, "field 'hideGroup1'", Group.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_white_title, "field 'titleText'", TextView.class);
    target.shopNameText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_shop_name, "field 'shopNameText'", TextView.class);
    target.shopAddressText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_address, "field 'shopAddressText'", TextView.class);
    target.perMonetaryText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_permonetary, "field 'perMonetaryText'", TextView.class);
    target.attrValuesText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_shop_attrvalues_list, "field 'attrValuesText'", RecyclerView.class);
    target.tagNamesListView = Utils.findRequiredViewAsType(source, R.id.xfete_bd_shop_tagnames_list, "field 'tagNamesListView'", FlowLayout.class);
    target.shopGoodsListView = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_shop_goods_list, "field 'shopGoodsListView'", RecyclerView.class);
    // This local is reused for every view that takes a click listener, whether or not it also
    // fills an activity field.
    View view;
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // untyped View is also needed, both to attach the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.xfete_bd_tab_detail, "field 'detailTab' and method 'onViewClick'");
    target.detailTab = Utils.castView(view, R.id.xfete_bd_tab_detail, "field 'detailTab'", TextView.class);
    detailTabView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's debounce
    // has ended, so a fast double tap reaches onViewClick once. Every listener calls the same
    // onViewClick with the clicked view, so per-button behaviour can only be chosen there from
    // that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_tab_discuss, "field 'discussTab' and method 'onViewClick'");
    target.discussTab = Utils.castView(view, R.id.xfete_bd_tab_discuss, "field 'discussTab'", TextView.class);
    discussTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.detailTabLayout = Utils.findRequiredViewAsType(source, R.id.xfete_bd_goods_group, "field 'detailTabLayout'", Group.class);
    target.noData_group = Utils.findRequiredViewAsType(source, R.id.xfete_bd_no_data_group, "field 'noData_group'", Group.class);
    target.discussTabLayout = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_group, "field 'discussTabLayout'", Group.class);
    target.discussList = Utils.findRequiredViewAsType(source, R.id.xfete_bd_discuss_layout, "field 'discussList'", RecyclerView.class);
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_tab_layout, "field 'mainTabLayout'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_shop_list_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.serverTimeWeek = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_servicetime_week, "field 'serverTimeWeek'", TextView.class);
    target.serverTimeTime = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_servicetime_time, "field 'serverTimeTime'", TextView.class);
    target.mNot_close_group = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_shop_not_close_group, "field 'mNot_close_group'", Group.class);
    target.close_group = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_shop_close_group, "field 'close_group'", Group.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_collect, "field 'ivCollect'", ImageView.class);
    target.xfete_bd_main_tab = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_tab, "field 'xfete_bd_main_tab'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.xfete_bd_main_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.whiteTitleLayout = Utils.findRequiredViewAsType(source, R.id.xfete_bd_title_layout_white, "field 'whiteTitleLayout'", ConstraintLayout.class);
    target.blackTitleLayout = Utils.findRequiredViewAsType(source, R.id.xfete_bd_title_layout_black, "field 'blackTitleLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.xfete_bd_white_return, "field 'whiteTitleLeft' and method 'onViewClick'");
    target.whiteTitleLeft = Utils.castView(view, R.id.xfete_bd_white_return, "field 'whiteTitleLeft'", ImageView.class);
    whiteTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_white_share, "field 'whiteTitleRight' and method 'onViewClick'");
    target.whiteTitleRight = Utils.castView(view, R.id.xfete_bd_white_share, "field 'whiteTitleRight'", ImageView.class);
    whiteTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_black_return, "field 'blackTitleLeft' and method 'onViewClick'");
    target.blackTitleLeft = Utils.castView(view, R.id.xfete_bd_black_return, "field 'blackTitleLeft'", ImageView.class);
    blackTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_black_share, "field 'blackTitleRight' and method 'onViewClick'");
    target.blackTitleRight = Utils.castView(view, R.id.xfete_bd_black_share, "field 'blackTitleRight'", ImageView.class);
    blackTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on, views are looked up only to receive a listener. The activity has no field for
    // them, so the error text names only the method.
    view = Utils.findRequiredView(source, R.id.xfete_bd_main_phone, "method 'onViewClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_address_, "method 'onViewClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_main_reserve, "method 'onViewClick'");
    reserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_main_cost, "method 'onViewClick'");
    costView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_main_collect_, "method 'onViewClick'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_servicetime_, "method 'onViewClick'");
    servicetimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is nulled. A second call then hits the
    // guard, while the local copy is still used below to clear the activity's fields.
    XFeteBDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity no longer references any bound view, and code that reads these
    // fields afterwards gets null.
    target.hideGroup1 = null;
    target.titleText = null;
    target.shopNameText = null;
    target.shopAddressText = null;
    target.perMonetaryText = null;
    target.attrValuesText = null;
    target.tagNamesListView = null;
    target.shopGoodsListView = null;
    target.detailTab = null;
    target.discussTab = null;
    target.detailTabLayout = null;
    target.noData_group = null;
    target.discussTabLayout = null;
    target.discussList = null;
    target.mainTabLayout = null;
    target.smartRefreshLayout = null;
    target.serverTimeWeek = null;
    target.serverTimeTime = null;
    target.mNot_close_group = null;
    target.close_group = null;
    target.ivCollect = null;
    target.xfete_bd_main_tab = null;
    target.appBarLayout = null;
    target.whiteTitleLayout = null;
    target.blackTitleLayout = null;
    target.whiteTitleLeft = null;
    target.whiteTitleRight = null;
    target.blackTitleLeft = null;
    target.blackTitleRight = null;

    // Each listener captures the activity, so removing it breaks the reference from the view back
    // to the activity. Every one of these fields was assigned in the constructor, so none is null
    // on the first unbind.
    detailTabView.setOnClickListener(null);
    detailTabView = null;
    discussTabView.setOnClickListener(null);
    discussTabView = null;
    whiteTitleLeftView.setOnClickListener(null);
    whiteTitleLeftView = null;
    whiteTitleRightView.setOnClickListener(null);
    whiteTitleRightView = null;
    blackTitleLeftView.setOnClickListener(null);
    blackTitleLeftView = null;
    blackTitleRightView.setOnClickListener(null);
    blackTitleRightView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    reserveView.setOnClickListener(null);
    reserveView = null;
    costView.setOnClickListener(null);
    costView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    servicetimeView.setOnClickListener(null);
    servicetimeView = null;
  }
}
