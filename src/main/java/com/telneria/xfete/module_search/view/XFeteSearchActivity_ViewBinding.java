/*
 * Fills an XFeteSearchActivity's view fields from its layout and sends clicks on three views to
 * the activity's onViewClicked, then undoes both on unbind. The constructors look up each view by
 * id under a root view and store it on the activity. They also keep each clicked view so unbind
 * can detach its listener. unbind may run only once: it clears the activity's fields and the three
 * listeners, and a second call throws because the target is already null.
 */
package com.telneria.xfete.module_search.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.ui.custom.view.FlowLayout;
import com.telneria.moudle_xfete_common.view.XFeteSearchEdit;
import com.telneria.xfete.module_search.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XFeteSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private XFeteSearchActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners: tvRight, the return view and
   * the history-delete view, in that order.
   */
  private View view475;

  private View view474;

  private View view473;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public XFeteSearchActivity_ViewBinding(XFeteSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XFeteSearchActivity_ViewBinding(final XFeteSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the quoted field if the id is absent or has another type,
    // so a layout that lacks a view fails here instead of leaving a null field.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.xfete_search_activity_edit, "field 'mSearchEditText'", XFeteSearchEdit.class);
    target.mSearchHistoryFlowView = Utils.findRequiredViewAsType(source, R.id.xfete_search_activity_history_content, "field 'mSearchHistoryFlowView'", FlowLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.xfete_search_activity_history_layout, "field 'historyLayout'", RelativeLayout.class);
    target.noHistoryLayout = Utils.findRequiredViewAsType(source, R.id.xfete_search_no_history, "field 'noHistoryLayout'", ConstraintLayout.class);
    target.noSearchResultLayout = Utils.findRequiredViewAsType(source, R.id.xfete_search_no_result_l, "field 'noSearchResultLayout'", ConstraintLayout.class);
    target.mSearchResultListView = Utils.findRequiredViewAsType(source, R.id.xfete_search_result_list, "field 'mSearchResultListView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xfete_search_result_list_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // tvRight is both a field and a click target: it is found once as a plain View, cast for the
    // field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.xfete_search_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.xfete_search_right, "field 'tvRight'", TextView.class);
    view475 = view;
    // All three listeners forward to the same onViewClicked, which must tell the views apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The return and history-delete views only get listeners; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.xfete_search_activity_return, "method 'onViewClicked'");
    view474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_search_activity_history_delete, "method 'onViewClicked'");
    view473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XFeteSearchActivity target = this.target;
    // Target is cleared on the next line, so any repeated call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mSearchHistoryFlowView = null;
    target.historyLayout = null;
    target.noHistoryLayout = null;
    target.noSearchResultLayout = null;
    target.mSearchResultListView = null;
    target.smartRefreshLayout = null;
    target.tvRight = null;

    // Removing each listener drops the anonymous class's hold on the activity, which it captures
    // as target.
    view475.setOnClickListener(null);
    view475 = null;
    view474.setOnClickListener(null);
    view474 = null;
    view473.setOnClickListener(null);
    view473 = null;
  }
}
