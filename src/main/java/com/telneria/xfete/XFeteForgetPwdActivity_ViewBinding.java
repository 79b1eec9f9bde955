/*
 * Connects the forgot-password screen's layout views to fields and handler methods on its
 * activity, and undoes every connection on unbind. The constructor looks up each required view by
 * id under a root view, stores it in the activity's field, and attaches debounced click listeners,
 * focus listeners and text watchers that forward straight into the activity. References to each
 * listened view and each watcher are kept in this object, because unbind needs those same
 * instances to detach them. unbind may run only once; it nulls the activity's view fields and this
 * object's own references.
 */
package com.telneria.xfete;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XFeteForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views and callbacks; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private XFeteForgetPwdActivity target;

  /**
   * Each stored view below had a listener attached here and is kept only so unbind can remove that
   * listener later.
   */
  private View getCodeView;

  /**
   * Watchers are kept because removeTextChangedListener matches the exact object that was added; a
   * new watcher instance would not remove this one.
   */
  private TextWatcher phoneEditTextWatcher;

  private View phoneEditView;

  private View phoneEditClearView;

  private View pwdEditView;

  private TextWatcher pwdEditTextWatcher;

  private View pwdEditClearView;

  private View pwdSureEditView;

  private TextWatcher pwdSureEditTextWatcher;

  private View pwdSureEditClearView;

  private View getCodeEditView;

  private TextWatcher getCodeEditTextWatcher;

  private View titleLeftView;

  private View sureView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found by id.
   */
  public XFeteForgetPwdActivity_ViewBinding(XFeteForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws when its id is missing under source, and the description
   * string names the field and methods for that error message.
   */
  public XFeteForgetPwdActivity_ViewBinding(final XFeteForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.xfete_forget_get_code, "field 'getCode' and method 'onClick'");
    // castView checks that the found view is a TextView before it is stored on the activity.
    target.getCode = Utils.castView(view, R.id.xfete_forget_get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    // Every click on this screen goes to the single target.onClick, so that method must tell the
    // views apart by the view it receives; the debouncing wrapper ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields, with no listener, need nothing in unbind beyond nulling the
    // field.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.xfete_common_title_name, "field 'titleName'", TextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.xfete_common_btn_blue, "field 'sureBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xfete_forget_phone_edit, "field 'phoneEditText', method 'onPhoneFocusChanged', and method 'afterPhoneTextChanged'");
    target.phoneEditText = Utils.castView(view, R.id.xfete_forget_phone_edit, "field 'phoneEditText'", EditText.class);
    phoneEditView = view;
    // Only the hasFocus flag is passed on; the view argument is dropped because each field has its
    // own listener and handler.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPhoneFocusChanged(p1);
      }
    });
    // Only afterTextChanged forwards, handing the activity the Editable; the other two callbacks
    // are left empty.
    phoneEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterPhoneTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneEditTextWatcher);
    // The clear icon is an ImageView but shares the same onClick handler as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.xfete_forget_phone_edit_clear, "field 'phoneEditClear' and method 'onClick'");
    target.phoneEditClear = Utils.castView(view, R.id.xfete_forget_phone_edit_clear, "field 'phoneEditClear'", ImageView.class);
    phoneEditClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneError = Utils.findRequiredViewAsType(source, R.id.xfete_forget_phone_error, "field 'phoneError'", TextView.class);
    target.surePwdError = Utils.findRequiredViewAsType(source, R.id.xfete_forget_sure_pwd_error, "field 'surePwdError'", TextView.class);
    target.pwdError = Utils.findRequiredViewAsType(source, R.id.xfete_forget_pwd_error, "field 'pwdError'", TextView.class);
    // The new-password field repeats the phone field's wiring, with focus changes and finished
    // edits going to their own activity methods.
    view = Utils.findRequiredView(source, R.id.xfete_forget_pwd_edit, "field 'pwdEditText', method 'onNewPwdFocusChanged', and method 'afterNewPwdTextChanged'");
    target.pwdEditText = Utils.castView(view, R.id.xfete_forget_pwd_edit, "field 'pwdEditText'", EditText.class);
    pwdEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onNewPwdFocusChanged(p1);
      }
    });
    pwdEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterNewPwdTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(pwdEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.xfete_forget_pwd_edit_clear, "field 'pwdEditClear' and method 'onClick'");
    target.pwdEditClear = Utils.castView(view, R.id.xfete_forget_pwd_edit_clear, "field 'pwdEditClear'", ImageView.class);
    pwdEditClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Confirm-password field gets the same focus and after-text wiring, routed to its own
    // handlers.
    view = Utils.findRequiredView(source, R.id.xfete_forget_pwd_sure_edit, "field 'pwdSureEditText', method 'onConfirmPwdFocusChanged', and method 'afterConfirmPwdTextChanged'");
    target.pwdSureEditText = Utils.castView(view, R.id.xfete_forget_pwd_sure_edit, "field 'pwdSureEditText'", EditText.class);
    pwdSureEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onConfirmPwdFocusChanged(p1);
      }
    });
    pwdSureEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterConfirmPwdTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(pwdSureEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.xfete_forget_pwd_sure_edit_clear, "field 'pwdSureEditClear' and method 'onClick'");
    target.pwdSureEditClear = Utils.castView(view, R.id.xfete_forget_pwd_sure_edit_clear, "field 'pwdSureEditClear'", ImageView.class);
    pwdSureEditClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Verification code field, wired like the other inputs; its error label is bound just after.
    view = Utils.findRequiredView(source, R.id.xfete_forget_code_edit, "field 'getCodeEdit', method 'onCodeEditFocusChanged', and method 'afterCodeTextChanged'");
    target.getCodeEdit = Utils.castView(view, R.id.xfete_forget_code_edit, "field 'getCodeEdit'", EditText.class);
    getCodeEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onCodeEditFocusChanged(p1);
      }
    });
    getCodeEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterCodeTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(getCodeEditTextWatcher);
    target.codeError = Utils.findRequiredViewAsType(source, R.id.xfete_forget_code_error, "field 'codeError'", TextView.class);
    // The title-bar left view and the confirm view are bound only for clicks and never stored on
    // the activity, so unbind clears just their listeners.
    view = Utils.findRequiredView(source, R.id.xfete_common_title_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xfete_forget_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once. target is cleared before any other work, so even if a later step
   * throws, a repeat call still fails instead of running again.
   */
  @Override
  public void unbind() {
    XFeteForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object may
    // still be referenced.
    target.getCode = null;
    target.titleName = null;
    target.sureBtn = null;
    target.phoneEditText = null;
    target.phoneEditClear = null;
    target.phoneError = null;
    target.surePwdError = null;
    target.pwdError = null;
    target.pwdEditText = null;
    target.pwdEditClear = null;
    target.pwdSureEditText = null;
    target.pwdSureEditClear = null;
    target.getCodeEdit = null;
    target.codeError = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the activity after unbind.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    // Editable fields need both the focus listener cleared and the stored watcher removed; the
    // cast to TextView holds because each was bound as an EditText.
    phoneEditView.setOnFocusChangeListener(null);
    ((TextView) phoneEditView).removeTextChangedListener(phoneEditTextWatcher);
    phoneEditTextWatcher = null;
    phoneEditView = null;
    phoneEditClearView.setOnClickListener(null);
    phoneEditClearView = null;
    pwdEditView.setOnFocusChangeListener(null);
    ((TextView) pwdEditView).removeTextChangedListener(pwdEditTextWatcher);
    pwdEditTextWatcher = null;
    pwdEditView = null;
    pwdEditClearView.setOnClickListener(null);
    pwdEditClearView = null;
    pwdSureEditView.setOnFocusChangeListener(null);
    ((TextView) pwdSureEditView).removeTextChangedListener(pwdSureEditTextWatcher);
    pwdSureEditTextWatcher = null;
    pwdSureEditView = null;
    pwdSureEditClearView.setOnClickListener(null);
    pwdSureEditClearView = null;
    getCodeEditView.setOnFocusChangeListener(null);
    ((TextView) getCodeEditView).removeTextChangedListener(getCodeEditTextWatcher);
    getCodeEditTextWatcher = null;
    getCodeEditView = null;
    // Last two click-only views; after these every listener added in the constructor has been
    // removed.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
