/*
 * Binds the views of XFeteChangePwdActivity's layout into the activity's fields and attaches their
 * listeners, then undoes both in unbind. The constructor looks up each view by id under source,
 * casts it and stores it on the target. For each view that gets a listener, it also keeps the View
 * in a private field so unbind can detach that listener later. The click views all forward to
 * target.onClick, while the new-password and confirm-password edits send focus changes and text
 * edits to their own target methods. unbind must run once, after the constructor, and it clears
 * the target fields before it detaches the listeners.
 */
package com.telneria.moudle_mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XFeteChangePwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind sets it to null and uses that to detect a
     * second call.
     */
    private XFeteChangePwdActivity target;

    private View viewGetCode;
    private View viewSureBtn;
    private View viewPwdEdit;
    /**
     * Kept so unbind can remove this exact watcher instance from the password edit, because
     * removeTextChangedListener needs the same object that was added.
     */
    private TextWatcher viewPwdEditTextWatcher;
    private View viewPhoneEditClear;
    private View viewPwdEditClear;
    private TextWatcher viewPwdSureEditTextWatcher;
    private View viewPwdSureEdit;
    private View viewPwdSureEditClear;
    private View viewTitleLeft;

    /**
     * Binds against the activity's window decor view, so the layout must already be set or the
     * required-view lookups below throw.
     */
    public XFeteChangePwdActivity_ViewBinding(XFeteChangePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public XFeteChangePwdActivity_ViewBinding(final XFeteChangePwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description if the id is absent,
        // and castView throws if the view is not a TextView, so a layout change to either id fails
        // at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.xfete_forget_get_code, "field 'getCode' and method 'onClick'");
        target.getCode = Utils.castView(view, R.id.xfete_forget_get_code, "field 'getCode'", TextView.class);
        viewGetCode = view;
        // The debounced listener passes the click on through doClick; all six click bindings in
        // this constructor share target.onClick, which must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.xfete_common_title_name, "field 'titleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.xfete_common_btn_blue, "field 'sureBtn' and method 'onClick'");
        target.sureBtn = Utils.castView(view, R.id.xfete_common_btn_blue, "field 'sureBtn'", TextView.class);
        viewSureBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.xfete_forget_phone_edit, "field 'phoneEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.xfete_forget_phone_edit_clear, "field 'phoneEditClear' and method 'onClick'");
        target.phoneEditClear = Utils.castView(view, R.id.xfete_forget_phone_edit_clear, "field 'phoneEditClear'", ImageView.class);
        viewPhoneEditClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phoneError = Utils.findRequiredViewAsType(source, R.id.xfete_forget_phone_error, "field 'phoneError'", TextView.class);
        target.surePwdError = Utils.findRequiredViewAsType(source, R.id.xfete_forget_sure_pwd_error, "field 'surePwdError'", TextView.class);
        target.pwdError = Utils.findRequiredViewAsType(source, R.id.xfete_forget_pwd_error, "field 'pwdError'", TextView.class);
        // The new-password edit carries three bindings (the field, a focus listener and a text
        // watcher), and the same view reference is used for all three.
        view = Utils.findRequiredView(source, R.id.xfete_forget_pwd_edit, "field 'pwdEditText', method 'onNewPwdFocusChanged', and method 'afterNewPwdTextChanged'");
        target.pwdEditText = Utils.castView(view, R.id.xfete_forget_pwd_edit, "field 'pwdEditText'", EditText.class);
        viewPwdEdit = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // Only the hasFocus flag is forwarded; the view argument is dropped.
                target.onNewPwdFocusChanged(p1);
            }
        });
        // Only afterTextChanged forwards to the target and the other two callbacks are empty, so
        // the target sees the edited text once per change, after the change is applied.
        viewPwdEditTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(viewPwdEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.xfete_forget_pwd_edit_clear, "field 'pwdEditClear' and method 'onClick'");
        target.pwdEditClear = Utils.castView(view, R.id.xfete_forget_pwd_edit_clear, "field 'pwdEditClear'", ImageView.class);
        viewPwdEditClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xfete_forget_pwd_sure_edit, "field 'pwdSureEditText', method 'onConfirmPwdFocusChanged', and method 'afterConfirmPwdTextChanged'");
        target.pwdSureEditText = Utils.castView(view, R.id.xfete_forget_pwd_sure_edit, "field 'pwdSureEditText'", EditText.class);
        viewPwdSureEdit = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onConfirmPwdFocusChanged(p1);
            }
        });
        // Same pattern as the new-password watcher, forwarding only afterTextChanged to
        // afterConfirmPwdTextChanged.
        viewPwdSureEditTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(viewPwdSureEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.xfete_forget_pwd_sure_edit_clear, "field 'pwdSureEditClear' and method 'onClick'");
        target.pwdSureEditClear = Utils.castView(view, R.id.xfete_forget_pwd_sure_edit_clear, "field 'pwdSureEditClear'", ImageView.class);
        viewPwdSureEditClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.getCodeEdit = Utils.findRequiredViewAsType(source, R.id.xfete_forget_code_edit, "field 'getCodeEdit'", EditText.class);

        // The back arrow has no field on the target, only a click binding, so unbind clears just
        // its listener.
        view = Utils.findRequiredView(source, R.id.xfete_common_title_left, "method 'onClick'");
        viewTitleLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        XFeteChangePwdActivity target = this.target;
        // A second unbind call throws here, since the first call nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.getCodeEdit =null;

        // Detaching each listener drops the anonymous class that captures target, so the views no
        // longer reference the activity.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewSureBtn.setOnClickListener(null);
        viewSureBtn = null;
        viewPhoneEditClear.setOnClickListener(null);
        viewPhoneEditClear = null;
        // The focus listener and the watcher are removed before the fields are nulled, because
        // removal needs the stored watcher instance.
        viewPwdEdit.setOnFocusChangeListener(null);
        ((TextView) viewPwdEdit).removeTextChangedListener(viewPwdEditTextWatcher);
        viewPwdEditTextWatcher = null;
        viewPwdEdit = null;
        viewPwdEditClear.setOnClickListener(null);
        viewPwdEditClear = null;
        viewPwdSureEdit.setOnFocusChangeListener(null);
        ((TextView) viewPwdSureEdit).removeTextChangedListener(viewPwdSureEditTextWatcher);
        viewPwdSureEditTextWatcher = null;
        viewPwdSureEdit = null;
        viewPwdSureEditClear.setOnClickListener(null);
        viewPwdSureEditClear = null;

        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
    }
}
