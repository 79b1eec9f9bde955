/*
 * Runs the login screen: the user enters a phone number with either an SMS code or a password,
 * then the presenter fetches that user's companies. With one company it is chosen at once; with
 * several, the user picks one from a dialog. After chooseCompany succeeds, the token is saved and
 * the screen either opens the main page or, when an IM share flow started it for a result, fetches
 * an IM ticket and hands it back. A progress dialog stays up from the login request through the
 * company steps and is hidden on each failure and before the choice dialog.
 */
package com.telneria.xfete;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.im.sharecomponent.IMShareRoute;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.config.ConstantArouter;
import com.telneria.lib_common.ui.model.LoginUserInfo;
import com.telneria.lib_common.ui.model.SendVerifyCodeResponseVo;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.SharePreferenceUtil;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.StringUtil;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.ViewUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.lib_common.widget.NewTextInputLayout;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;
import com.telneria.moudle_xfete_common.utils.XFeteTicketUtil;
import com.telneria.xfete.contract.XFeteLoginContract;
import com.telneria.xfete.presenter.XFeteLoginPresenter;

import java.util.List;

/**
 * 登录页：验证码登录 / 密码登录，登录后查询并选择公司，保存登录信息后进入首页
 */
@Route(path = "/p_fete/XFeteLoginActivity")
public class XFeteLoginActivity extends BaseMVPActivity<XFeteLoginContract.IView, XFeteLoginPresenter>
        implements XFeteLoginContract.IView {

    //忘记密码页面的请求码，返回码 200 时带回手机号 "phone"
    private static final int REQUEST_CODE_FORGET_PWD = 100;
    /**
     * Only a result with this code and a non-empty phone extra prefills the phone field.
     */
    private static final int RESULT_CODE_FORGET_PWD = 200;
    //登录验证码类型
    private static final int CODE_TYPE_LOGIN = 2;
    //协议是否已同意，保存在 app 的 SharedPreferences 中
    private static final String SP_KEY_AGREEMENT = "xfete_login_agreement_accepted";

    EditText phoneEdit;
    ImageView phoneEditClear;
    TextView phoneError;
    EditText pwdEdit;
    /**
     * verEdit and pwdEdit share one error view, one clear button and one text watcher;
     * currentSecondEdit returns whichever is active.
     */
    EditText verEdit;
    ImageView pwdEditClear;
    ImageView pwdEditEye;
    TextView pwdError;
    TextView pwdSendVer;
    NewTextInputLayout pwdTextInput;
    NewTextInputLayout verTextInput;
    TextView mTextLogin;
    TextView mTextAgreementTV;
    TextView login_method_change;
    TextView login_forget_pwd;

    //true：密码登录，false：验证码登录
    private boolean isPwdLogin = false;
    /**
     * Affects only the password field; the eye button flips it.
     */
    private boolean isPwdVisible = false;
    /**
     * Set when login succeeds and reused when a company is chosen.
     */
    private String userId;
    private XFeteAgreementDialog agreementDialog;
    /**
     * One throttle shared by the send-code, login and forget-password buttons, keyed by view id.
     */
    private AntiShake mAntiShake = new AntiShake();

    /**
     * Seconds left on the resend countdown; back to 60 when a send succeeds or the countdown ends.
     */
    private int countTime = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 获取验证码按钮倒计时，每秒一次
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: after a successful send the button reads 60s; the first tick makes it 59,
            // and the sixtieth tick reaches 0, which calls resetSendVer instead of posting again.
            countTime--;
            if (countTime < 1) {
                resetSendVer();
            } else {
                pwdSendVer.setText(String.format("重新发送（%1$ss）", String.valueOf(countTime)));
                // The runnable re-posts itself, so each countdown is a single chain; callers
                // remove it before posting so two chains never tick at once.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected XFeteLoginPresenter createPresenter() {
        return new XFeteLoginPresenter();
    }

    @Override
    protected XFeteLoginContract.IView createView() {
        return this;
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected StatusBarUtils.StatusBarMode getStatusBarMode() {
        return StatusBarUtils.StatusBarMode.DARK;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_activity_login;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // The screen starts in SMS-code mode.
        switchLoginMethod(false);
        phoneEditClear.setVisibility(View.INVISIBLE);
        pwdEditClear.setVisibility(View.INVISIBLE);
        phoneError.setVisibility(View.INVISIBLE);
        pwdError.setVisibility(View.INVISIBLE);
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneEditClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                phoneError.setVisibility(View.INVISIBLE);
            }
        });
        // One watcher serves both second fields, since only one is visible at a time and they
        // share the clear button and error view.
        SimpleTextWatcher pwdWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                pwdEditClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                pwdError.setVisibility(View.INVISIBLE);
            }
        };
        pwdEdit.addTextChangedListener(pwdWatcher);
        verEdit.addTextChangedListener(pwdWatcher);

        mTextAgreementTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreementDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // 首次进入登录页且未同意协议时弹出协议
        if (!isAgreementAccepted()) {
            showAgreementDialog();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.xfete_login_phone_edit_clear) {
            phoneEdit.getText().clear();
            phoneEditClear.setVisibility(View.INVISIBLE);
        } else if (id == R.id.xfete_login_pwd_edit_clear) {
            // Clears whichever of the password or code field is currently shown.
            currentSecondEdit().getText().clear();
            pwdEditClear.setVisibility(View.INVISIBLE);
        } else if (id == R.id.xfete_login_pwd_if_can_see) {
            isPwdVisible = !isPwdVisible;
            pwdEdit.setTransformationMethod(isPwdVisible
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Moves the cursor back to the end after switching between hidden and visible text.
            pwdEdit.setSelection(pwdEdit.getText().length());
            pwdEditEye.setSelected(isPwdVisible);
        } else if (id == R.id.xfete_login_pwd_send_v) {
            // Repeated taps caught by mAntiShake are dropped.
            if (mAntiShake.check(id)) {
                return;
            }
            String phone = checkPhone();
            if (phone == null) {
                return;
            }
            // The button stays disabled while the request runs; success starts the countdown and
            // failure re-enables it through resetSendVer.
            pwdSendVer.setEnabled(false);
            showProgressDialog();
            mPresenter.getVerificationCode(phone, CODE_TYPE_LOGIN);
        } else if (id == R.id.xfete_common_btn_blue) {
            if (mAntiShake.check(id)) {
                return;
            }
            ViewUtils.closeKeybord(view);
            login();
        } else if (id == R.id.login_method_change) {
            switchLoginMethod(!isPwdLogin);
        } else if (id == R.id.login_forget_pwd) {
            if (mAntiShake.check(id)) {
                return;
            }
            ARouter.getInstance()
                    .build(ConstantArouter.PATH_FORGET_XFETE_FORGET_PWD_ACTIVITY)
                    .navigation(this, REQUEST_CODE_FORGET_PWD);
        }
    }

    private void login() {
        String phone = checkPhone();
        if (phone == null) {
            return;
        }
        // Trimmed, so input made only of spaces counts as empty, and a password is sent without
        // leading or trailing spaces.
        String secret = currentSecondEdit().getText().toString().trim();
        if (TextUtils.isEmpty(secret)) {
            showPwdError(isPwdLogin ? "请输入密码" : "请输入验证码");
            return;
        }
        showProgressDialog();
        // Both paths end in loginSuccessed or loginFail, which decide what happens to the progress
        // dialog.
        if (isPwdLogin) {
            mPresenter.loginPwd(phone, secret);
        } else {
            mPresenter.login(phone, secret);
        }
    }

    /**
     * 校验手机号，不通过时在 phoneError 显示原因并返回 null
     */
    private String checkPhone() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showPhoneError("请输入手机号");
            return null;
        }
        if (!StringUtil.checkIsPhone(phone)) {
            showPhoneError("请输入11位有效手机号");
            return null;
        }
        // Clears any earlier phone error once the number passes.
        phoneError.setVisibility(View.INVISIBLE);
        return phone;
    }

    private void showPhoneError(String msg) {
        phoneError.setText(msg);
        phoneError.setVisibility(View.VISIBLE);
    }

    private void showPwdError(String msg) {
        pwdError.setText(msg);
        pwdError.setVisibility(View.VISIBLE);
    }

    private EditText currentSecondEdit() {
        return isPwdLogin ? pwdEdit : verEdit;
    }

    /**
     * 切换登录方式：密码登录显示密码框和显示密码按钮，验证码登录显示验证码框和获取验证码按钮
     */
    private void switchLoginMethod(boolean pwdLogin) {
        isPwdLogin = pwdLogin;
        pwdTextInput.setVisibility(pwdLogin ? View.VISIBLE : View.GONE);
        verTextInput.setVisibility(pwdLogin ? View.GONE : View.VISIBLE);
        pwdEditEye.setVisibility(pwdLogin ? View.VISIBLE : View.GONE);
        pwdSendVer.setVisibility(pwdLogin ? View.GONE : View.VISIBLE);
        login_method_change.setText(pwdLogin ? "验证码登录" : "密码登录");
        pwdError.setVisibility(View.INVISIBLE);
        // Each field keeps its own text, so the clear button follows the field that just became
        // active.
        pwdEditClear.setVisibility(currentSecondEdit().getText().length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void resetSendVer() {
        // Cancels the pending tick so the countdown stops at once instead of running one more
        // step.
        handler.removeCallbacks(countDownRunnable);
        countTime = 60;
        pwdSendVer.setEnabled(true);
        pwdSendVer.setText("获取验证码");
    }

    private boolean isAgreementAccepted() {
        // Only the exact string 1 counts as accepted; anything else, including the empty default
        // for a missing value, shows the dialog again.
        return "1".equals(new SharePreferenceUtil(this, SharePreferenceUtil.SP_NAME_APP)
                .getStringValue(SP_KEY_AGREEMENT, ""));
    }

    private void showAgreementDialog() {
        // Created once and reused; only its confirm callback stores the accepted flag.
        if (agreementDialog == null) {
            agreementDialog = new XFeteAgreementDialog(this);
            agreementDialog.setClickCallbackListener(new XFeteAgreementDialog.ClickOk() {
                @Override
                public void fromSure(XFeteAgreementDialog dialog) {
                    new SharePreferenceUtil(XFeteLoginActivity.this, SharePreferenceUtil.SP_NAME_APP)
                            .writeStringValue(SP_KEY_AGREEMENT, "1");
                    dialog.dismiss();
                }
            });
        }
        // Stops a second show when initData and the agreement link both call this.
        if (!agreementDialog.isShowing()) {
            agreementDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FORGET_PWD && resultCode == RESULT_CODE_FORGET_PWD && data != null) {
            String phone = data.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
                // Places the cursor after the prefilled number.
                phoneEdit.setSelection(phone.length());
            }
        }
    }

    @Override
    public void sendCodeSuccessed(SendVerifyCodeResponseVo data) {
        hideProgressDialog();
        ToastUtils.showToast("验证码已发送");
        countTime = 60;
        pwdSendVer.setText(String.format("重新发送（%1$ss）", String.valueOf(countTime)));
        // Removing any running chain first means the new countdown is the only one ticking.
        handler.removeCallbacks(countDownRunnable);
        handler.postDelayed(countDownRunnable, 1000);
    }

    @Override
    public void sendCodeFail(String msg) {
        hideProgressDialog();
        // Re-enables the send button that was disabled before the request.
        resetSendVer();
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "获取验证码失败" : msg);
    }

    @Override
    public void loginSuccessed(LoginUserInfo info) {
        // 登录成功后用 userId、validate 查询该用户的公司
        userId = info.getData().getUserId();
        // The progress dialog from login stays up; the company-list callbacks hide it.
        mPresenter.getCompanyList(userId, info.getData().getValidate());
    }

    @Override
    public void loginFail(String msg) {
        hideProgressDialog();
        // Login errors appear under the password or code field, not as a toast.
        showPwdError(TextUtils.isEmpty(msg) ? "登录失败" : msg);
    }

    @Override
    public void getCompanyListSuccess(UserCompanyDataModel list) {
        final List<UserCompanyDataModel.DataBean> companies = list.getData();
        // With no companies the error page opens while this screen stays open.
        if (companies == null || companies.isEmpty()) {
            // 没有公司：进入获取公司失败页
            hideProgressDialog();
            ARouter.getInstance().build(ConstantArouter.PATH_XFETE_GET_COMPANY_ERROR_ACTIVITY).navigation();
            return;
        }
        // A single company is chosen without asking, and the progress dialog stays up.
        if (companies.size() == 1) {
            chooseCompany(companies.get(0));
            return;
        }
        hideProgressDialog();
        // Names keep the order of companies, so the tapped index maps straight back into the list.
        String[] names = new String[companies.size()];
        for (int i = 0; i < companies.size(); i++) {
            names[i] = companies.get(i).getOrganizationName();
        }
        new AlertDialog.Builder(this)
                .setTitle("请选择公司")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The progress dialog is shown again because it was hidden before the
                        // choice dialog.
                        showProgressDialog();
                        chooseCompany(companies.get(which));
                    }
                })
                .show();
    }

    private void chooseCompany(UserCompanyDataModel.DataBean company) {
        // Sends the chosen company's own validate value, not the one returned by login.
        mPresenter.chooseCompany(userId, company.getId(), company.getValidate(), company.getOrganizationName());
    }

    @Override
    public void getCompanyListFail() {
        hideProgressDialog();
    }

    @Override
    public void chooseCompanySuccessed(UserLoginDataModel loginData) {
        hideProgressDialog();
        // 选择公司返回的 token 即登录信息，保存后进入首页
        BaseApplication.getApplication().saveLoginInfo(loginData.getData().getToken());
        // The IM share flow returns to its caller instead of opening the main page.
        if (IMShareRoute.isImShare2Login4Result(getIntent())) {
            returnImShareTicket();
            return;
        }
        // Finishing means Back does not return to the login screen.
        RouterLauncher.viewXfeteMainActivity();
        finish();
    }

    /**
     * IM 分享页打开的登录：登录后取 IM 的 ticket 交回分享页（取不到时交回空结果，分享页提示重新登录）
     */
    private void returnImShareTicket() {
        XFeteTicketUtil.getInstance().getTicketForIM("ZT", new RxCallBack<XFeteTicketItem>() {
            @Override
            public void onSucceed(XFeteTicketItem data) {
                // RESULT_OK with a ticket is set only when the response succeeded and carries
                // data; otherwise the screen finishes without setting a result.
                if (data != null && data.isSucceed() && data.getData() != null) {
                    setResult(RESULT_OK, IMShareRoute.onImShare2LoginIntentResult(data.getData().getTicket()));
                }
                finish();
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                finish();
            }
        });
    }

    @Override
    public void chooseCompanyFail() {
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not update views after destroy, and dismisses a showing
        // dialog so its window is not left attached.
        handler.removeCallbacks(countDownRunnable);
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Gives empty before and during callbacks, so the watchers above implement only
     * afterTextChanged.
     */
    private abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }
    }
}
