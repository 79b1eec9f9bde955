/*
 * Finds the login screen's views under a root view and stores them in the activity's fields.
 * Clicks on seven of those views go to the activity's single onClick handler. The clickable views
 * are also kept in this object, so unbind can detach their listeners after it has nulled the
 * activity's fields. unbind may run only once.
 */
package com.telneria.xfete;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telneria.lib_common.widget.NewTextInputLayout;

public class XFeteLoginActivity_ViewBinding implements Unbinder {
  private XFeteLoginActivity target;

  /**
   * These are plain View references kept apart from the activity's typed fields. unbind can still
   * reach them to remove listeners after those fields have been set to null.
   */
  private View phoneEditClearView;
  private View pwdEditClearView;
  private View pwdEditEyeView;
  private View pwdSendVerView;
  private View mTextLoginView;
  private View loginMethodChangeView;
  private View loginForgetPwdView;

  public XFeteLoginActivity_ViewBinding(XFeteLoginActivity target) {
    // The search root is the window's decor view, so the activity's content must already be set
    // when this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public XFeteLoginActivity_ViewBinding(final XFeteLoginActivity target, View source) {
    this.target = target;

    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.xfete_login_phone_edit, "field 'phoneEdit'", EditText.class);
    View view;
    // A clickable view is looked up untyped first and then cast. The same instance is stored in
    // the field, kept in the local reference and given a listener. The description names both the
    // field and the method for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.xfete_login_phone_edit_clear, "field 'phoneEditClear' and method 'onClick'");
    target.phoneEditClear = Utils.castView(view, R.id.xfete_login_phone_edit_clear, "field 'phoneEditClear'", ImageView.class);
    phoneEditClearView = view;
    // The debouncing listener suppresses repeated clicks in quick succession. Every one of the
    // seven listeners calls the same target.onClick, so that method must branch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phoneError = Utils.findRequiredViewAsType(source, R.id.xfete_login_phone_error, "field 'phoneError'", TextView.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.xfete_login_pwd_edit, "field 'pwdEdit'", EditText.class);
    target.verEdit = Utils.findRequiredViewAsType(source, R.id.xfete_login_ver_edit, "field 'verEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xfete_login_pwd_edit_clear, "field 'pwdEditClear' and method 'onClick'");
    target.pwdEditClear = Utils.castView(view, R.id.xfete_login_pwd_edit_clear, "field 'pwdEditClear'", ImageView.class);
    pwdEditClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_login_pwd_if_can_see, "field 'pwdEditEye' and method 'onClick'");
    target.pwdEditEye = Utils.castView(view, R.id.xfete_login_pwd_if_can_see, "field 'pwdEditEye'", ImageView.class);
    pwdEditEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pwdError = Utils.findRequiredViewAsType(source, R.id.xfete_login_pwd_error, "field 'pwdError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xfete_login_pwd_send_v, "field 'pwdSendVer' and method 'onClick'");
    target.pwdSendVer = Utils.castView(view, R.id.xfete_login_pwd_send_v, "field 'pwdSendVer'", TextView.class);
    pwdSendVerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two fields hold NewTextInputLayout containers. Their ids differ from the edit fields'
    // ids only by a trailing underscore.
    target.pwdTextInput = Utils.findRequiredViewAsType(source, R.id.xfete_login_pwd_edit_, "field 'pwdTextInput'", NewTextInputLayout.class);
    target.verTextInput = Utils.findRequiredViewAsType(source, R.id.xfete_login_ver_edit_, "field 'verTextInput'", NewTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.xfete_common_btn_blue, "field 'mTextLogin' and method 'onClick'");
    target.mTextLogin = Utils.castView(view, R.id.xfete_common_btn_blue, "field 'mTextLogin'", TextView.class);
    mTextLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextAgreementTV = Utils.findRequiredViewAsType(source, R.id.xfete_agreement_icon_tv, "field 'mTextAgreementTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_method_change, "field 'login_method_change' and method 'onClick'");
    target.login_method_change = Utils.castView(view, R.id.login_method_change, "field 'login_method_change'", TextView.class);
    loginMethodChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_pwd, "field 'login_forget_pwd' and method 'onClick'");
    target.login_forget_pwd = Utils.castView(view, R.id.login_forget_pwd, "field 'login_forget_pwd'", TextView.class);
    loginForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    XFeteLoginActivity target = this.target;
    // Reading target and then nulling it makes any repeat call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.phoneEditClear = null;
    target.phoneError = null;
    target.pwdEdit = null;
    target.verEdit = null;
    target.pwdEditClear = null;
    target.pwdEditEye = null;
    target.pwdError = null;
    target.pwdSendVer = null;
    target.pwdTextInput = null;
    target.verTextInput = null;
    target.mTextLogin = null;
    target.mTextAgreementTV = null;
    target.login_method_change = null;
    target.login_forget_pwd = null;

    // The anonymous listeners capture the activity. Clearing them through the references kept here
    // stops the views from holding the activity after unbind.
    phoneEditClearView.setOnClickListener(null);
    phoneEditClearView = null;
    pwdEditClearView.setOnClickListener(null);
    pwdEditClearView = null;
    pwdEditEyeView.setOnClickListener(null);
    pwdEditEyeView = null;
    pwdSendVerView.setOnClickListener(null);
    pwdSendVerView = null;
    mTextLoginView.setOnClickListener(null);
    mTextLoginView = null;
    loginMethodChangeView.setOnClickListener(null);
    loginMethodChangeView = null;
    loginForgetPwdView.setOnClickListener(null);
    loginForgetPwdView = null;
  }
}
