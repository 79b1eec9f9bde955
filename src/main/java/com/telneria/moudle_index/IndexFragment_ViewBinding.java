/*
 * Binds an IndexFragment's view fields to views found under a source view, and sends clicks on
 * five of those views to the fragment's single onClick. unbind reverses this: it nulls the
 * fragment's fields and removes every click listener. Each binding instance can be unbound once,
 * and the fragment must declare the listed fields with matching view types.
 */
package com.telneria.moudle_index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.ui.custom.view.RedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Views that have click listeners are kept here so that unbind can detach their listeners; the
   * numeric suffixes are used as they stand.
   */
  private View view2814;

  private View view2816;

  private View view2813;

  private View view2812;

  private View view2815;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_index_location, "field 'tv_index_location' and method 'onClick'");
    target.tv_index_location = Utils.castView(view, R.id.tv_index_location, "field 'tv_index_location'", TextView.class);
    view2814 = view;
    // The debouncing listener ignores a repeat click that arrives in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_index_message, "field 'redImageView_message' and method 'onClick'");
    target.redImageView_message = Utils.castView(view, R.id.iv_index_message, "field 'redImageView_message'", RedImageView.class);
    view2816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only bound are looked up and cast in one call, with no listener and no kept
    // reference.
    target.mRcvIndexList = Utils.findRequiredViewAsType(source, R.id.rcv_index_list, "field 'mRcvIndexList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xfete_index_part_two_, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ivBgView = Utils.findRequiredViewAsType(source, R.id.xfete_index_bg, "field 'ivBgView'", ImageView.class);
    target.companyParent = Utils.findRequiredViewAsType(source, R.id.tv_index_location_parent, "field 'companyParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_index_search, "field 'searchTV' and method 'onClick'");
    target.searchTV = Utils.castView(view, R.id.ll_index_search, "field 'searchTV'", TextView.class);
    view2813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the scan view below get only a click listener and no fragment field, so
    // onClick must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.xfete_index_iv_code, "method 'onClick'");
    view2812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_index_iv_scan, "method 'onClick'");
    view2815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a repeat call cannot run half of the
    // teardown again.
    this.target = null;

    target.tv_index_location = null;
    target.redImageView_message = null;
    target.mRcvIndexList = null;
    target.mRefreshLayout = null;
    target.ivBgView = null;
    target.companyParent = null;
    target.searchTV = null;

    // Removing the listeners drops the anonymous listeners that refer to the fragment, so the
    // views no longer keep it reachable.
    view2814.setOnClickListener(null);
    view2814 = null;
    view2816.setOnClickListener(null);
    view2816 = null;
    view2813.setOnClickListener(null);
    view2813 = null;
    view2812.setOnClickListener(null);
    view2812 = null;
    view2815.setOnClickListener(null);
    view2815 = null;
  }
}
