/*
 * Runs a forgot-password screen: the user enters a phone number, requests a verification code, and
 * types a new password twice before the reset is sent through LoginPresenter. Text-change and
 * focus callbacks keep clear icons, inline error labels and the enabled state of the confirm
 * button in step with the four inputs, with loginBtnChangeBg recomputing that state after each
 * edit. Requesting a code starts a Handler countdown that keeps the resend button disabled until
 * it expires. The countdown shares countTime and the HANDLER_COUNT_TIME message with
 * afterPhoneTextChanged, which re-enables the button only when no countdown message is pending.
 */
package com.telneria.xfete;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.iview.LoginView;
import com.telneria.lib_common.ui.model.CommonRespModel;
import com.telneria.lib_common.ui.model.SendVerifyCodeResponseVo;
import com.telneria.lib_common.ui.presenter.LoginPresenter;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.StringUtil;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.ViewUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;

@Route(path = "/p_fete_pwd/XFete_ForgetPwdActivity")
public class XFeteForgetPwdActivity extends BaseMVPActivity<LoginView, LoginPresenter> implements LoginView {

    EditText pwdEditText;
    EditText getCodeEdit;
    EditText pwdSureEditText;

    TextView codeError;
    TextView pwdError;
    TextView surePwdError;
    TextView sureBtn;
    TextView getCode;
    TextView titleName;

    ImageView pwdEditClear;
    ImageView pwdSureEditClear;
    ImageView phoneEditClear;


    /**
     * Seconds left before a new code may be requested; the handler resets it to 60 once it drops
     * below 1.
     */
    private int countTime = 60;
    /**
     * Message code for the countdown tick; hasMessages on it also serves as the test for whether a
     * countdown is still running.
     */
    private final int HANDLER_COUNT_TIME = 998;
    // Counts down the resend button once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_COUNT_TIME) {
                if (countTime < 1) {
                    countTime = 60;
                    getCode.setEnabled(true);
                    getCode.setText(getString(R.string.common_get_code));
                } else {
                    countTime--;
                    getCode.setText(String.format("重新发送（%1$ss）", String.valueOf(countTime)));
                    handler.sendEmptyMessageDelayed(HANDLER_COUNT_TIME, 1000);
                }
            }
        }
    };
    /**
     * Result of the last password-format check made when the new-password field lost focus.
     */
    private boolean isPwdRight = false;
    TextView phoneError;
    EditText phoneEditText;
    private AntiShake mAntiShake = new AntiShake();

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    public LoginPresenter createPresenter() {
        // The activity serves as both the presenter's context and its LoginView, so presenter
        // results come back through onSuccess and the onFail methods below.
        return new LoginPresenter(this, this);
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_forget_top;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_common_change_pwd;
    }

    @Override
    protected void initParams(Bundle extras) {

    }

    @Override
    protected void initViews() {
        setNeedSmartHideInputMethod(false);
        titleName.setText("忘记密码");
        sureBtn.setText("确定");
    }


    @Override
    protected StatusBarUtils.StatusBarMode getStatusBarMode() {
        return StatusBarUtils.StatusBarMode.DARK;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(String response) {
        // Returns result code 200 with the typed phone number under the "phone" key, so the caller
        // can prefill it, then closes the screen.
        ToastUtils.showToast(response);
        String phone = phoneEditText.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putSerializable("phone", phone);
        setResult(200, new Intent().putExtras(bundle));
        finish();
    }

    @Override
    public void onFail(Exception e) {
        // Falls back to "error" when the exception has no message, so the toast never gets a null
        // text.
        ToastUtils.showToast(e.getMessage() == null ? "error" : e.getMessage());
    }

    @Override
    public void onFail(int code, String exception) {
        ToastUtils.showToast(exception == null ? "error" : exception);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the countdown stops updating views after the activity is
        // destroyed.
        if (handler.hasMessages(HANDLER_COUNT_TIME)) {
            handler.removeMessages(HANDLER_COUNT_TIME);
        }
    }

    public void onPhoneFocusChanged(boolean isFocus) {
        if (isFocus) {
            // Shows the clear icon on focus only when there is text to clear.
            if (!TextUtils.isEmpty(phoneEditText.getText().toString()) && phoneEditClear.getVisibility() != View.VISIBLE) {
                phoneEditClear.setVisibility(View.VISIBLE);
            }
        } else {
            // On blur, a non-empty number that fails the phone check shows the error label; an
            // empty field leaves the label as it is.
            if (!TextUtils.isEmpty(phoneEditText.getText().toString()) && !StringUtil.checkIsPhone(phoneEditText.getText().toString())) {
                phoneError.setVisibility(View.VISIBLE);
            }
            if (phoneEditClear.getVisibility() == View.VISIBLE) {
                phoneEditClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onCodeEditFocusChanged(boolean isFocus) {

        String code = getCodeEdit.getText().toString();

        if (isFocus) {
            if (codeError.getVisibility() == View.VISIBLE) {
                codeError.setVisibility(View.INVISIBLE);
            }
        } else {
            // On blur, any code whose length is not exactly 6 shows the error; for example "1234"
            // does, "123456" does not.
            if (code.length() != 6 && codeError.getVisibility() != View.VISIBLE) {
                codeError.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onNewPwdFocusChanged(boolean isFocus) {

        String newPwd = pwdEditText.getText().toString();

        if (isFocus) {
            if (!TextUtils.isEmpty(newPwd) && pwdEditClear.getVisibility() != View.VISIBLE) {
                pwdEditClear.setVisibility(View.VISIBLE);
            }
            pwdError.setVisibility(View.INVISIBLE);
        } else {
            if (pwdEditClear.getVisibility() == View.VISIBLE) {
                pwdEditClear.setVisibility(View.INVISIBLE);
            }
            //密码校验
            isPwdRight = StringUtil.passwordFormat(newPwd);
            if (isPwdRight) {
                pwdError.setVisibility(View.INVISIBLE);
                onConfirmPwdFocusChanged(false);
            } else {
                pwdError.setVisibility(View.VISIBLE);
            }
        }

    }

    public void onConfirmPwdFocusChanged(boolean isFocus) {

        if (isFocus) {
            if (!TextUtils.isEmpty(pwdSureEditText.getText().toString()) && pwdSureEditClear.getVisibility() != View.VISIBLE) {
                pwdSureEditClear.setVisibility(View.VISIBLE);
            }
            surePwdError.setVisibility(View.INVISIBLE);
        } else {
            if (pwdSureEditClear.getVisibility() == View.VISIBLE) {
                pwdSureEditClear.setVisibility(View.INVISIBLE);
            }

            // Lost focus compares the two passwords by exact string equality, so two empty fields
            // count as equal and hide the error.
            if (!isPwdEqual()) {
                surePwdError.setVisibility(View.VISIBLE);
            } else {
                surePwdError.setVisibility(View.INVISIBLE);
            }
        }
    }

    private boolean isPwdEqual() {
        String surePwd = pwdSureEditText.getText().toString();
        String pwd = pwdEditText.getText().toString();
        if (pwd.equals(surePwd)) {
            return true;
        }
        return false;
    }

    void afterPhoneTextChanged(Editable editable) {
        // An empty phone field only hides the clear icon; error and button states are left as they
        // were until text is entered.
        if (editable.length() == 0) {
            if (phoneEditClear.getVisibility() == View.VISIBLE) {
                phoneEditClear.setVisibility(View.INVISIBLE);
            }
        } else {
            if (phoneEditClear.getVisibility() != View.VISIBLE) {
                phoneEditClear.setVisibility(View.VISIBLE);
            }

            boolean isPhone = StringUtil.checkIsPhone(editable.toString());
            if (!isPhone) {
                phoneError.setVisibility(View.VISIBLE);
            } else {
                phoneError.setVisibility(View.INVISIBLE);
            }

            // The code button turns active only for an 11-character valid number, and stays
            // disabled while a countdown tick is pending, so editing the number cannot cut a
            // countdown short.
            if (editable.length() == 11 && isPhone) {
                getCode.setEnabled(!handler.hasMessages(HANDLER_COUNT_TIME));
                getCode.setTextColor(Color.parseColor("#0398FF"));
            } else {
                getCode.setTextColor(Color.parseColor("#D1D1D6"));
                getCode.setEnabled(false);
            }
        }
        loginBtnChangeBg();
    }

    void afterCodeTextChanged(Editable editable) {
        // Only hides the error once six characters are present; shorter input leaves any visible
        // error for the focus handler to manage.
        if (editable.length() == 6) {
            codeError.setVisibility(View.INVISIBLE);
        }
        loginBtnChangeBg();
    }

    void afterNewPwdTextChanged(Editable editable) {
        if (editable.length() == 0) {
            if (pwdEditClear.getVisibility() == View.VISIBLE) {
                pwdEditClear.setVisibility(View.INVISIBLE);
            }
        } else {
            if (pwdEditClear.getVisibility() != View.VISIBLE) {
                pwdEditClear.setVisibility(View.VISIBLE);
            }
            // When the mismatch error is showing, the confirmation is rechecked: if the passwords
            // now match, passing true takes the focused branch, which hides the error; otherwise
            // passing false shows it again. The confirm clear icon is hidden either way.
            if (surePwdError.getVisibility() == View.VISIBLE) {
                onConfirmPwdFocusChanged(isPwdEqual());
                pwdSureEditClear.setVisibility(View.INVISIBLE);
            }
        }
        loginBtnChangeBg();
    }


    void afterConfirmPwdTextChanged(Editable editable) {
        // Any edit to the confirmation hides the mismatch error until the field loses focus again.
        surePwdError.setVisibility(View.INVISIBLE);
        if (editable.length() == 0) {
            if (pwdSureEditClear.getVisibility() == View.VISIBLE) {
                pwdSureEditClear.setVisibility(View.INVISIBLE);
            }
        } else {
            if (pwdSureEditClear.getVisibility() != View.VISIBLE) {
                pwdSureEditClear.setVisibility(View.VISIBLE);
            }
        }
        loginBtnChangeBg();
    }

    public void onClick(View view) {
        // Clear, back and code-request clicks are handled before the anti-shake check; only the
        // confirm branch further down is gated by it.
        if (view.getId() == R.id.xfete_common_title_left) {
            finish();
        } else if (view.getId() == R.id.xfete_forget_phone_edit_clear) {
            phoneEditText.getText().clear();
            phoneEditClear.setVisibility(View.INVISIBLE);
            loginBtnChangeBg();
        } else if (view.getId() == R.id.xfete_forget_get_code) {
            String phone = phoneEditText.getText().toString();
            // Checks the phone again here because the button can be clicked with a stale enabled
            // state; empty and invalid numbers get different toasts.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(getString(R.string.common_phone_hint));
                return;
            }
            if (!StringUtil.checkIsPhone(phone)){
                ToastUtils.showToast("请输入11位有效手机号");
                return;
            }
            if (mPresenter == null) {
                ToastUtils.showToast("mPresenter 为空");
                return;
            }
            showProgressDialog();
            // The arguments 3 and 5 are passed to the presenter unchanged; the callback only
            // closes the progress dialog and toasts.
            mPresenter.sendVerifyCodeForXFeteForgetPwd(phone, 3, 5, new RxCallBack<SendVerifyCodeResponseVo>() {
                @Override
                public void onSucceed(SendVerifyCodeResponseVo response) {
                    hideProgressDialog();
                    try {
                        // A registration status of 0 is reported as an unknown user; any other
                        // status, or a null response or data, shows nothing.
                        if (response != null && response.getData() != null && response.getData().getRegisterStatus() == 0) {
                            ToastUtils.showToast("该用户不存在");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                    hideProgressDialog();
                    ToastUtils.showToast(getString(R.string.common_re_get_code));
                }
            });

            // The countdown starts as soon as the request is issued, whatever the outcome, with
            // the label first showing the full countTime.
            getCode.setEnabled(false);
            getCode.setText(String.format("重新发送（%1$ss）", String.valueOf(countTime)));
            handler.sendEmptyMessageDelayed(HANDLER_COUNT_TIME, 1000);
        } else if (view.getId() == R.id.xfete_forget_pwd_edit_clear) {
            pwdEditText.getText().clear();
            pwdEditClear.setVisibility(View.INVISIBLE);
            loginBtnChangeBg();
        } else if (view.getId() == R.id.xfete_forget_pwd_sure_edit_clear) {
            pwdSureEditText.getText().clear();
            pwdSureEditClear.setVisibility(View.INVISIBLE);
            loginBtnChangeBg();
        }
        // Returns early whenever mAntiShake.check reports true for this view id, which suppresses
        // repeated confirm clicks.
        if (mAntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.xfete_forget_sure) {
            ViewUtils.closeKeybord(view);
            // Checks run in order: phone, code, password, confirmation, equality, then format, so
            // only the first failure is toasted.
            String phone = phoneEditText.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(getString(R.string.common_phone_hint));
                return;
            }

            String code = getCodeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(getString(R.string.common_register_code_hint));
                return;
            }

            String pwd = pwdEditText.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToast(getString(R.string.common_pwd_hint));
                return;
            }

            String pwdAgain = pwdSureEditText.getText().toString();
            if (TextUtils.isEmpty(pwdAgain)) {
                ToastUtils.showToast(getString(R.string.common_pwd_hint));
                return;
            }

            if (!pwdAgain.equals(pwd)) {
                ToastUtils.showToast(getString(R.string.common_pwd_inconsistent));
                return;
            }

            if (!StringUtil.passwordFormat(pwd)) {
                ToastUtils.showToast(getString(R.string.common_password_fmt_tip));
                return;
            }

            showProgress();
            if (mPresenter == null) {
                ToastUtils.showToast("mPresenter 为空");
                return;
            }
            // On success the custom toast is shown and the screen closes without setting a result;
            // a non-success response toasts its message, and a null response only hides the
            // progress dialog.
            mPresenter.resetPassword(phone, code, pwd, new RxCallBack<CommonRespModel>() {
                @Override
                public void onSucceed(CommonRespModel response) {
                    hideProgress();
                    if (response != null) {
                        if (response.isSucceed()) {
                            showEditToast(R.layout.xfete_common_pwd_success_toast);
                            finish();
                        } else {
                            ToastUtils.showToast(response.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                    hideProgress();
                    ToastUtils.showToast(getString(R.string.common_error_tips));
                }
            });
        }
    }

    /**
     * Inflates the given layout with no parent and shows it as a short toast in the centre of the
     * screen.
     */
    private void showEditToast(int layoutId) {
        View toastView = getLayoutInflater().inflate(layoutId, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * The confirm button is enabled only when the phone is valid, the code, password and
     * confirmation each have at least 6 characters, the password passes the format check and the
     * two passwords match; for example, a code of "12345" keeps it disabled.
     */
    private void loginBtnChangeBg() {
        String phone = phoneEditText.getText().toString();
        String code = getCodeEdit.getText().toString();
        String pwd = pwdEditText.getText().toString();
        String surePwd = pwdSureEditText.getText().toString();
        if (StringUtil.checkIsPhone(phone) && code.length() >= 6 && pwd.length() >= 6 && surePwd.length() >= 6 && StringUtil.passwordFormat(pwd) && pwd.equals(surePwd)) {
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setEnabled(false);
        }
    }
}
