/*
 * Lets the signed-in user set a new password by proving ownership of the phone number the
 * application holds. initPhone reads that number; if it is missing or malformed, both action
 * buttons are disabled, and otherwise it is stored and shown masked. Tapping get code asks the
 * presenter to send a verification code and starts a 60-second countdown, driven by a Handler that
 * reposts itself each second; onDestroy removes any pending ticks. The confirm button validates
 * the code and both password fields locally, then asks the presenter to reset the password and
 * finishes the screen on success.
 */
package com.telneria.moudle_mine;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.telneria.lib_common.base.BaseApplication;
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

@Route(path = "/p_fete_mine/XFete_ChangePwdActivity")
public class XFeteChangePwdActivity extends BaseMVPActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * Annotations use R2 ids because library-module R ids are not compile-time constants. onClick
     * compares against R ids at runtime, and these hold the same values.
     */
    @BindView(R2.id.xfete_forget_phone)
    EditText phoneEditText;
    @BindView(R2.id.xfete_forget_init_phone_clear)
    ImageView phoneEditClear;
    @BindView(R2.id.xfete_forget_get_code_et)
    EditText getCodeEdit;
    @BindView(R2.id.xfete_forget_get_code)
    TextView getCode;
    TextView phoneError;
    @BindView(R2.id.xfete_forget_pwd_error)
    TextView pwdError;
    @BindView(R2.id.xfete_forget_pwd)
    EditText pwdEditText;
    @BindView(R2.id.xfete_forget_pwd_edit_clear)
    ImageView pwdEditClear;
    @BindView(R2.id.xfete_forget_pwd_sure_error)
    TextView surePwdError;
    @BindView(R2.id.xfete_forget_pwd_sure)
    EditText pwdSureEditText;
    @BindView(R2.id.xfete_forget_pwd_sure_edit_clear)
    ImageView pwdSureEditClear;
    @BindView(R2.id.xfete_common_title_name)
    TextView titleName;
    @BindView(R2.id.xfete_common_btn_blue)
    TextView sureBtn;
    private AntiShake mAntiShake = new AntiShake();

    /**
     * Seconds left in the resend countdown; set back to 60 when the countdown ends so the next
     * request starts fresh.
     */
    private int countTime = 60;
    private final int HANDLER_COUNT_TIME = 999;
    /**
     * Created on the main thread, so its ticks run there and may touch views. Each tick reposts
     * itself one second later until countTime drops below 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_COUNT_TIME) {
                // Worked timing: the click shows 60 and posts the first tick. Ticks at 1 s through
                // 60 s show 59 down to 0. The tick at 61 s resets the count to 60 and re-enables
                // the button.
                if (countTime < 1) {
                    countTime = 60;
                    getCode.setEnabled(true);
                    getCode.setText(getString(com.telneria.lib_common.R.string.common_get_code));
                } else {
                    try {
                        countTime--;
                        getCode.setText(String.format("重新发送（%1$ss）", String.valueOf(countTime)));
                        handler.sendEmptyMessageDelayed(HANDLER_COUNT_TIME, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Stays empty when initPhone fails. The confirm path checks that it is non-empty; the get-code
     * path relies on its button being disabled.
     */
    private String phoneStr = "";

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @OnTextChanged(value = R2.id.xfete_forget_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNewPwdTextChanged(Editable editable) {
        // Shows the clear icon whenever the new password has text and hides it when empty,
        // regardless of focus. INVISIBLE keeps the icon's layout space, so the field does not
        // shift.
        if (editable.length() == 0) {
            if (pwdEditClear.getVisibility() == View.VISIBLE) {
                pwdEditClear.setVisibility(View.INVISIBLE);
            }
        } else {
            if (pwdEditClear.getVisibility() != View.VISIBLE) {
                pwdEditClear.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnTextChanged(value = R2.id.xfete_forget_pwd_sure, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterConfirmPwdTextChanged(Editable editable) {
        if (editable.length() == 0) {
            if (pwdSureEditClear.getVisibility() == View.VISIBLE) {
                pwdSureEditClear.setVisibility(View.INVISIBLE);
            }
        } else {
            if (pwdSureEditClear.getVisibility() != View.VISIBLE) {
                pwdSureEditClear.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 新密码已获得/失去焦点
     *
     * @param hasFocus true：获得；false：失去
     */
    @OnFocusChange(R2.id.xfete_forget_pwd)
    public void onNewPwdFocusChanged(boolean hasFocus) {
        // On focus the icon appears only if text is present. Losing focus always hides it, so at
        // most the focused password field shows its clear icon.
        String pwdStr = pwdEditText.getText().toString();
        if (hasFocus) {
            if (!TextUtils.isEmpty(pwdStr)) {
                if (pwdEditClear.getVisibility() != View.VISIBLE) {
                    pwdEditClear.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (pwdEditClear.getVisibility() == View.VISIBLE) {
                pwdEditClear.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 确认密码已获得/失去焦点
     *
     * @param hasFocus true：获得；false：失去
     */
    @OnFocusChange(R2.id.xfete_forget_pwd_sure)
    public void onConfirmPwdFocusChanged(boolean hasFocus) {
        // Same rule as the new-password field, applied to the confirm field and its own clear
        // icon.
        String pwdSureStr = pwdSureEditText.getText().toString();
        if (hasFocus) {
            if (!TextUtils.isEmpty(pwdSureStr)) {
                if (pwdSureEditClear.getVisibility() != View.VISIBLE) {
                    pwdSureEditClear.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (pwdSureEditClear.getVisibility() == View.VISIBLE) {
                pwdSureEditClear.setVisibility(View.INVISIBLE);
            }
        }


    }

    @OnClick({R2.id.xfete_common_title_left, R2.id.xfete_forget_get_code, R2.id.xfete_common_btn_blue, R2.id.xfete_forget_pwd_edit_clear, R2.id.xfete_forget_pwd_sure_edit_clear})
    public void onClick(View view) {
        // The back, get-code and clear branches run before the repeat filter, so they act on every
        // tap; only the confirm button is debounced. After finish, back still reaches the filter,
        // but no later branch matches its id.
        if (view.getId() == R.id.xfete_common_title_left) {
            finish();
        } else if (view.getId() == R.id.xfete_forget_get_code) {
            if (mPresenter == null) {
                ToastUtils.showToast("mPresenter 为空");
                return;
            }
            showProgressDialog();
            // The countdown below starts as soon as the request is issued, whatever its outcome.
            // The disabled button blocks another request until the countdown ends.
            mPresenter.sendVerifyCodeForXFeteForgetPwd(phoneStr, 3, 5, new RxCallBack<SendVerifyCodeResponseVo>() {
                @Override
                public void onSucceed(SendVerifyCodeResponseVo sendVerifyCodeResponseVo) {
                    hideProgressDialog();
                    if (sendVerifyCodeResponseVo != null) {
                        try {
                            if (sendVerifyCodeResponseVo.getData() != null) {
                                // A registerStatus of 0 is reported as an unknown user. Any other
                                // value, or a response without data, shows nothing beyond hiding
                                // the dialog.
                                if (sendVerifyCodeResponseVo.getData().getRegisterStatus() == 0) {
                                    ToastUtils.showToast("该用户不存在");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                    hideProgressDialog();
                    // The countdown keeps running after a failure, so the user must wait for it to
                    // end before retrying.
                    ToastUtils.showToast(getString(R.string.common_re_get_code));
                }
            });
            // Disabled at once so a second tap cannot send another code while this one is pending
            // or counting down.
            getCode.setEnabled(false);
            try {
                getCode.setText(String.format("重新发送（%1$ss）", String.valueOf(countTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessageDelayed(HANDLER_COUNT_TIME, 1000);

        } else if (view.getId() == R.id.xfete_forget_pwd_edit_clear) {
            pwdEditText.getText().clear();
            pwdEditClear.setVisibility(View.INVISIBLE);
        } else if (view.getId() == R.id.xfete_forget_pwd_sure_edit_clear) {
            pwdSureEditText.getText().clear();
            pwdSureEditClear.setVisibility(View.INVISIBLE);
        }

        // Repeated taps on the same id within the filter's window return here, before any
        // validation or request.
        if (mAntiShake.check(Integer.valueOf(view.getId()))) {
            return;
        }
        if (view.getId() == R.id.xfete_common_btn_blue) {
            if (mPresenter == null) {
                ToastUtils.showToast("mPresenter 为空");
                return;
            }
            ViewUtils.closeKeybord(view);
            // Checks run in a fixed order and stop at the first failure, each with its own toast:
            // phone, code, password, confirmation, match, then format.
            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtils.showToast("手机号码获取失败");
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
            String pwdSure = pwdSureEditText.getText().toString();
            if (TextUtils.isEmpty(pwdSure)) {
                ToastUtils.showToast("请确认密码");
                return;
            }
            // Matching is checked before the format rule, so two different passwords report the
            // mismatch even if both are malformed.
            if (!pwdSure.equals(pwd)) {
                ToastUtils.showToast(getString(R.string.common_pwd_inconsistent));
                return;
            }

            if (!StringUtil.passwordFormat(pwd)) {
                ToastUtils.showToast(getString(com.telneria.lib_common.R.string.common_password_fmt_tip));
                return;
            }

            showProgress();
            // Only a response whose isSucceed is true finishes the screen. A failed one shows the
            // server message, and a null one just hides the progress dialog.
            mPresenter.resetPassword(phoneStr, code, pwd, new RxCallBack<CommonRespModel>() {
                @Override
                public void onSucceed(CommonRespModel commonRespModel) {
                    hideProgress();
                    if (commonRespModel != null) {
                        if (commonRespModel.isSucceed()) {
                            ToastUtils.showToast(getString(R.string.common_pwd_modify_success));
                            finish();
                        } else {
                            ToastUtils.showToast(commonRespModel.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                    // Any transport or parsing failure shows one generic error text and leaves the
                    // form filled so the user can retry.
                    hideProgress();
                    ToastUtils.showToast(getString(R.string.common_error_tips));
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_common_change_pwd;
    }

    @Override
    protected void initParams(Bundle bundle) {
        StatusBarUtils.setStatusBarColor(this, 0);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
    }

    @Override
    protected void initViews() {
        setNeedSmartHideInputMethod(false);

        initPhone();
        titleName.setText("设置密码");
        sureBtn.setText("确定");
    }

    @Override
    protected StatusBarUtils.StatusBarMode getStatusBarMode() {
        return StatusBarUtils.StatusBarMode.DARK;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    /**
     * Sets result code 200 with the stored phone under the key phone, so a caller that started
     * this screen for a result can read it after it finishes.
     */
    @Override
    public void onSuccess(String msg) {
        ToastUtils.showToast(msg);
        Bundle bundle = new Bundle();
        bundle.putSerializable("phone", phoneStr);
        setResult(200, new Intent().putExtras(bundle));
        finish();
    }

    @Override
    public void onFail(Exception e) {
        // Falls back to a fixed text when the exception carries no message.
        ToastUtils.showToast(e.getMessage() == null ? "error" : e.getMessage());
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        ToastUtils.showToast(errMsg == null ? "error" : errMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown from touching the views of a destroyed
        // activity. It also drops the queued message that keeps the handler, and through it the
        // activity, referenced.
        if (handler.hasMessages(HANDLER_COUNT_TIME)) {
            handler.removeMessages(HANDLER_COUNT_TIME);
        }
    }


    @Override
    protected int getActionBarId() {
        return R.id.xfete_forget_top;
    }

    /**
     * 验证码按钮可点击状态设置
     *
     * @param clickable true：可点击；false：不可点击
     */
    private void setGetCodeClickable(boolean clickable) {
        // Colour and enabled state change together, so the button looks inactive exactly when taps
        // are ignored.
        if (clickable) {
            this.getCode.setEnabled(true);
            this.getCode.setTextColor(Color.parseColor("#0398FF"));
        } else {

            this.getCode.setTextColor(Color.parseColor("#D1D1D6"));
            this.getCode.setEnabled(false);
        }
    }


    private void initPhone() {
        // The field only displays the number and cannot be edited. It is set to a blank first so
        // the early returns leave it looking empty.
        phoneEditText.setEnabled(false);
        phoneEditText.setText(" ");
        String phone = BaseApplication.getApplication().getPhone();
        // Both failure paths disable get code and confirm and return before phoneStr is assigned,
        // so it stays empty.
        if (phone == null) {
            ToastUtils.showToast("获取手机号码失败");
            setGetCodeClickable(false);
            sureBtn.setEnabled(false);
            return;
        }
        if (!StringUtil.checkIsPhone(phone)) {
            ToastUtils.showToast("手机号码格式错误");
            setGetCodeClickable(false);
            sureBtn.setEnabled(false);
            return;
        }
        phoneStr = phone;
        setGetCodeClickable(true);
        sureBtn.setEnabled(true);
        // Masks the middle four of eleven digits: for example, 12345678901 becomes 123****8901.
        // phoneStr keeps the unmasked number for both requests.
        phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        phoneEditText.setText(phone);
    }
}
