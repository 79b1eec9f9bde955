/*
 * Wires the views of a MineFragment layout into the fragment's fields and routes clicks on eleven
 * of them to the fragment's single onClick method. The constructor looks up each view by id under
 * the given source root and casts it where a typed field needs that. It also keeps its own
 * reference to every view that received a listener. unbind must be called at most once: it clears
 * the fragment's view fields and detaches and drops every listener, so the views and the fragment
 * can be released together.
 */
package com.telneria.moudle_mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.ui.custom.view.RedImageView;
import com.telneria.moudle_xfete_common.MultiImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * This and each view field below hold a view that got a click listener, kept only so unbind can
   * remove that listener without another lookup.
   */
  private View view2131429074;

  private View view2131429058;

  private View view2131429062;

  private View view2131429061;

  private View view2131429078;

  private View view2131429077;

  private View view2131429044;

  private View view2131429046;

  private View view2131429049;

  private View view2131429036;

  private View view2131429063;

  /**
   * source is the root under which every id is searched. Any absent id makes findRequiredView
   * throw with the quoted description, so the layout must contain all of these views before
   * binding.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.xfete_mine_title_msg, "field 'xfete_mine_title_msg' and method 'onClick'");
    // castView checks the found view against RedImageView and fails with the description on a type
    // mismatch, instead of a bare ClassCastException later.
    target.xfete_mine_title_msg = Utils.castView(view, R.id.xfete_mine_title_msg, "field 'xfete_mine_title_msg'", RedImageView.class);
    view2131429074 = view;
    // DebouncingOnClickListener drops a click that arrives while its shared debounce flag is still
    // off from an earlier click, so rapid taps across any of these views reach onClick once.
    // target.onClick must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_mine_person_icon, "field 'xfete_mine_person_icon' and method 'onClick'");
    target.xfete_mine_person_icon = Utils.castView(view, R.id.xfete_mine_person_icon, "field 'xfete_mine_person_icon'", MultiImageView.class);
    view2131429058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are read by the fragment but get no listener, so no reference is kept here for
    // unbind.
    target.xfete_mine_person_name = Utils.findRequiredViewAsType(source, R.id.xfete_mine_person_name, "field 'xfete_mine_person_name'", TextView.class);
    target.xfete_mine_person_company = Utils.findRequiredViewAsType(source, R.id.xfete_mine_change_company_name, "field 'xfete_mine_person_company'", TextView.class);
    target.xfete_mine_person_phone = Utils.findRequiredViewAsType(source, R.id.xfete_mine_person_phone, "field 'xfete_mine_person_phone'", TextView.class);
    target.xfete_mine_person_company_parent = Utils.findRequiredViewAsType(source, R.id.xfete_mine_change_company_parent, "field 'xfete_mine_person_company_parent'", LinearLayout.class);
    // Untyped lookup, so the field stays a plain View.
    target.xfete_mine_top_bg = Utils.findRequiredView(source, R.id.xfete_mine_top_bg, "field 'xfete_mine_top_bg'");
    // Views bound only for the click handler are looked up but never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.xfete_mine_report, "method 'onClick'");
    view2131429062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_mine_reimburse, "method 'onClick'");
    view2131429061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_mine_xxk_parent, "method 'onClick'");
    view2131429078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_mine_xlk_parent, "method 'onClick'");
    view2131429077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_mine_baitiao_parent, "method 'onClick'");
    view2131429044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_mine_change_company_btn, "method 'onClick'");
    view2131429046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_mine_collect, "method 'onClick'");
    view2131429049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_mine_about, "method 'onClick'");
    view2131429036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_mine_setting, "method 'onClick'");
    view2131429063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method use the fragment
    // while the binding already reads as cleared.
    MineFragment target = this.target;
    // A second call fails fast here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be collected while the fragment object
    // itself lives on.
    target.xfete_mine_title_msg = null;
    target.xfete_mine_person_icon = null;
    target.xfete_mine_person_name = null;
    target.xfete_mine_person_company = null;
    target.xfete_mine_person_phone = null;
    target.xfete_mine_person_company_parent = null;
    target.xfete_mine_top_bg = null;

    // Removing each listener breaks the reference the view holds, through the anonymous listener,
    // to the fragment.
    view2131429074.setOnClickListener(null);
    view2131429074 = null;
    view2131429058.setOnClickListener(null);
    view2131429058 = null;
    view2131429062.setOnClickListener(null);
    view2131429062 = null;
    view2131429061.setOnClickListener(null);
    view2131429061 = null;
    view2131429078.setOnClickListener(null);
    view2131429078 = null;
    view2131429077.setOnClickListener(null);
    view2131429077 = null;
    view2131429044.setOnClickListener(null);
    view2131429044 = null;
    view2131429046.setOnClickListener(null);
    view2131429046 = null;
    view2131429049.setOnClickListener(null);
    view2131429049 = null;
    view2131429036.setOnClickListener(null);
    view2131429036 = null;
    view2131429063.setOnClickListener(null);
    view2131429063 = null;
  }
}
