/*
 * Builds a no-title dialog in code with a title, a numeric password field capped at six digits, an
 * error line and cancel and forgot-password actions. Typing the sixth digit passes the password to
 * the listener, which can call showError to display a message and clear the field for another try.
 * Button taps only forward to the listener; the dialog itself neither dismisses nor checks the
 * password.
 */
package com.drasafen.android.widget.pwd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入 6 位支付密码的弹窗；输满 6 位回调 PwdDialogListener，校验失败时 showError 显示信息并清空
 */
public class PasswordDialog extends Dialog {

    private static final int PWD_LENGTH = 6;

    private final EditText pwdEdit;
    private final TextView errorView;
    private PwdDialogEvents.PwdDialogListener listener;

    public PasswordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels, for example 48 px at a density of 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        pwdEdit = new EditText(context);
        pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input cannot exceed six digits, so the length check in the watcher below is reached only
        // by a full entry.
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        pwdEdit.setGravity(Gravity.CENTER);
        root.addView(pwdEdit);

        errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        errorView.setGravity(Gravity.CENTER);
        root.addView(errorView);

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setPadding(padding, padding, padding, padding);
        // Only notifies the listener; closing the dialog is left to it.
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDialogCancel();
            }
        });
        TextView forgotView = new TextView(context);
        forgotView.setText("忘记密码");
        forgotView.setGravity(Gravity.END);
        forgotView.setPadding(padding, padding, padding, padding);
        forgotView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onForgotPassword();
            }
        });
        // Zero width with weight 1 splits the row evenly between the two actions.
        actions.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        actions.addView(forgotView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(actions);

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener a full entry is ignored, and the text has to change before
                // the check can fire again.
                if (s.length() == PWD_LENGTH && listener != null) {
                    // The old error is cleared before the callback so that a showError call made
                    // inside the callback is the message left on screen.
                    errorView.setText("");
                    listener.onPasswordInput(s.toString());
                }
            }
        });

        setContentView(root);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Asks for the soft keyboard to show when the dialog window gets focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setListener(PwdDialogEvents.PwdDialogListener listener) {
        this.listener = listener;
    }

    public void showError(String message) {
        errorView.setText(message);
        // Clearing the text fires the watcher with length zero, which does not reach the listener.
        pwdEdit.setText("");
    }
}
