/*
 * Connects XFeteDiscussActivity to its layout using ButterKnife's helpers. The constructor finds
 * each required view by id under a root view, casts it and writes it straight into the activity's
 * fields; a missing view or wrong type makes Utils throw and name the field. The commit and return
 * views also get a DebouncingOnClickListener that forwards to the activity's onClick. Both views
 * are kept in fields so unbind can detach them. unbind clears every bound field and listener, and
 * it may be called only once.
 */
package com.telneria.xfete.module_discuss.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.module_discuss.R;
import com.telneria.xfete.module_discuss.widget.StarRateView;

public class XFeteDiscussActivity_ViewBinding implements Unbinder {
  private XFeteDiscussActivity target;

  /**
   * Holds the commit view, so unbind can remove its click listener.
   */
  private View view7f0b06b2;

  /**
   * Holds the title return view, so unbind can remove its click listener.
   */
  private View view7f0b06b3;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole window.
   */
  public XFeteDiscussActivity_ViewBinding(XFeteDiscussActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XFeteDiscussActivity_ViewBinding(final XFeteDiscussActivity target, View source) {
    this.target = target;

    View view;
    target.shopNameTV = Utils.findRequiredViewAsType(source, R.id.xfete_discuss_main_shop_name, "field 'shopNameTV'", TextView.class);
    target.shopAddressTV = Utils.findRequiredViewAsType(source, R.id.xfete_discuss_main_shop_address, "field 'shopAddressTV'", TextView.class);
    target.starRateView = Utils.findRequiredViewAsType(source, R.id.xfete_discuss_main_star, "field 'starRateView'", StarRateView.class);
    target.starRateTV = Utils.findRequiredViewAsType(source, R.id.xfete_discuss_main_describe, "field 'starRateTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xfete_discuss_main_discuss_expandableimageview, "field 'recyclerView'", RecyclerView.class);
    target.remarkEditText = Utils.findRequiredViewAsType(source, R.id.xfete_discuss_main_discuss_content_edit, "field 'remarkEditText'", EditText.class);
    target.remarkLimitText = Utils.findRequiredViewAsType(source, R.id.xfete_discuss_main_discuss_content_edit_num, "field 'remarkLimitText'", TextView.class);
    target.permoneyET = Utils.findRequiredViewAsType(source, R.id.xfete_discuss_main_permoney_edit, "field 'permoneyET'", EditText.class);
    // The commit view is both stored in ivCommit and given the click listener.
    view = Utils.findRequiredView(source, R.id.xfete_discuss_main_title_commit, "field 'ivCommit' and method 'onClick'");
    target.ivCommit = Utils.castView(view, R.id.xfete_discuss_main_title_commit, "field 'ivCommit'", ImageView.class);
    view7f0b06b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlDeleteArea = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlDeleteArea'", RelativeLayout.class);
    // The return view has no field in the activity. It is looked up only to attach the click
    // listener and is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.xfete_discuss_main_title_return, "method 'onClick'");
    view7f0b06b3 = view;
    // ButterKnife debounces the click before it reaches onClick, and onClick opens the exit dialog
    // for this id before its own AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call nulled target. Afterwards
   * the activity's bound view fields are null and both click listeners are removed.
   */
  @Override
  public void unbind() {
    XFeteDiscussActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopNameTV = null;
    target.shopAddressTV = null;
    target.starRateView = null;
    target.starRateTV = null;
    target.recyclerView = null;
    target.remarkEditText = null;
    target.remarkLimitText = null;
    target.permoneyET = null;
    target.ivCommit = null;
    target.rlDeleteArea = null;

    view7f0b06b2.setOnClickListener(null);
    view7f0b06b2 = null;
    view7f0b06b3.setOnClickListener(null);
    view7f0b06b3 = null;
  }
}
