/*
 * Binds the reserve screen's views to fields of an XFeteBDReserveActivity and sends clicks on four
 * of those views to its single onViewClicked method, using ButterKnife helpers. The constructor
 * looks up every view from one root view. It assigns the typed fields on the target and keeps the
 * clickable views in its own fields. unbind later clears the target's fields and detaches those
 * listeners, and it may run only once per instance.
 */
package com.telneria.xfete.module_bd.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.ui.custom.view.RoundedImageView;
import com.telneria.xfete.module_bd.R;
import com.telneria.xfete.module_bd.widget.ContactNumEditText;

public class XFeteBDReserveActivity_ViewBinding implements Unbinder {
  private XFeteBDReserveActivity target;

  private View boxSelectLayoutView;
  private View timeTextLayoutView;
  private View commitClickView;
  private View titleReturnView;

  public XFeteBDReserveActivity_ViewBinding(XFeteBDReserveActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window content rather
    // than one sub-view.
    this(target, target.getWindow().getDecorView());
  }

  public XFeteBDReserveActivity_ViewBinding(final XFeteBDReserveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the root or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.remarkEditText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_remark_edit, "field 'remarkEditText'", EditText.class);
    target.remarkLimitText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_remark_edit_num, "field 'remarkLimitText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_shop_name, "field 'titleText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_detail_time_content, "field 'timeText'", TextView.class);
    target.boxSelectIcon = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_box_select_icon, "field 'boxSelectIcon'", ImageView.class);
    // Looked up untyped first because the same view is both cast into a field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.xfete_bd_reserve_box, "field 'boxSelectLayout' and method 'onViewClicked'");
    target.boxSelectLayout = Utils.castView(view, R.id.xfete_bd_reserve_box, "field 'boxSelectLayout'", RelativeLayout.class);
    // Kept here, not only on the target, so unbind can still remove the listener after the
    // target's fields are nulled.
    boxSelectLayoutView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap fires
    // onViewClicked once. All four listeners call the same method, which must tell the views apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexSelect = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_contact_sex, "field 'sexSelect'", RadioGroup.class);
    target.maleRadio = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_contact_male, "field 'maleRadio'", RadioButton.class);
    target.peopleNumEdit = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_people_edit, "field 'peopleNumEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xfete_bd_reserve_detail_time, "field 'timeTextLayout' and method 'onViewClicked'");
    target.timeTextLayout = Utils.castView(view, R.id.xfete_bd_reserve_detail_time, "field 'timeTextLayout'", RelativeLayout.class);
    timeTextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_bd_reserve_commit, "field 'commitView' and method 'onViewClicked'");
    target.commitView = Utils.castView(view, R.id.xfete_bd_reserve_commit, "field 'commitView'", TextView.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactView = Utils.findRequiredViewAsType(source, R.id.bd_reserve_contact_name_edit, "field 'contactView'", EditText.class);
    target.contactPhoneView = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_contact_tel_edit, "field 'contactPhoneView'", ContactNumEditText.class);
    target.titleImg = Utils.findRequiredViewAsType(source, R.id.xfete_bd_reserve_shop_img, "field 'titleImg'", RoundedImageView.class);
    // This view has no field on the target; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.xfete_bd_reserve_title_return, "method 'onViewClicked'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XFeteBDReserveActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the instance counts as unbound while the local copy is used to null the
    // fields.
    this.target = null;

    target.remarkEditText = null;
    target.remarkLimitText = null;
    target.titleText = null;
    target.timeText = null;
    target.boxSelectIcon = null;
    target.boxSelectLayout = null;
    target.sexSelect = null;
    target.maleRadio = null;
    target.peopleNumEdit = null;
    target.timeTextLayout = null;
    target.commitView = null;
    target.contactView = null;
    target.contactPhoneView = null;
    target.titleImg = null;

    // Removing the anonymous listeners, each of which holds the activity, stops these views from
    // keeping it reachable.
    boxSelectLayoutView.setOnClickListener(null);
    boxSelectLayoutView = null;
    timeTextLayoutView.setOnClickListener(null);
    timeTextLayoutView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
