/*
 * Presenter for the login screens that passes each request to a singleton action (LoginAction,
 * SendVerifyCodeAction or ResetPwdAction) and leaves result handling to the RxCallBack the caller
 * supplies. It keeps the context and the LoginView it was built with. As an OnLoginListener it
 * relays onSuccess urls to the current view, which setLoginView can swap.
 */
package com.telneria.lib_common.ui.presenter;

import android.content.Context;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.action.LoginAction;
import com.telneria.lib_common.ui.action.ResetPwdAction;
import com.telneria.lib_common.ui.action.SendVerifyCodeAction;
import com.telneria.lib_common.ui.iview.LoginView;
import com.telneria.lib_common.ui.listener.OnLoginListener;
import com.telneria.lib_common.ui.model.CommonRespModel;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.telneria.lib_common.ui.model.SendVerifyCodeResponseVo;

public class LoginPresenter extends BasePresenter<LoginView> implements OnLoginListener {

    private Context context;
    /**
     * Kept in its own field, apart from anything BasePresenter stores; onSuccess reads this one.
     */
    private LoginView loginView;

    public LoginPresenter(Context context, LoginView loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    /**
     * The three login methods do nothing when callBack is null, so no request starts without a
     * receiver for its result. The verify-code and reset methods below forward without this check.
     */
    public void login(String loginName, String pwd, RxCallBack<LoginRespModel> callBack) {
        if (callBack != null) {
            LoginAction.getInstance().login(loginName, pwd, callBack);
        }
    }

    public void loginByVerifyCode(String phone, String code, RxCallBack<LoginRespModel> callBack) {
        if (callBack != null) {
            LoginAction.getInstance().loginByVerifyCode(phone, code, callBack);
        }
    }


    public void thirdLogin(String thirdUserCode, String openId, String face, String nick, RxCallBack<LoginRespModel> callBack) {
        if (callBack != null) {
            LoginAction.getInstance().thirdlogin(thirdUserCode, openId, face, nick, callBack);
        }
    }

    public void sendVerifyCode(String phone, Integer codeType, RxCallBack<SendVerifyCodeResponseVo> callBack) {
        SendVerifyCodeAction.getInstance().sendVerifyCode(phone, codeType, callBack);
    }


    // 薪宴请找回密码时单独发送验证码
    public void sendVerifyCodeForXFeteForgetPwd(String phone, Integer codeType, int fromWebServiceType,RxCallBack<SendVerifyCodeResponseVo> callBack) {
        // Same as sendVerifyCode, but it routes to the longer action overload with a fixed label
        // string and the caller's fromWebServiceType.
        SendVerifyCodeAction.getInstance().sendVerifyCode(phone, codeType, "薪宴请",fromWebServiceType,callBack);
    }

    public void resetPassword(String mobileNum, String verifyCode, String pwd, RxCallBack<CommonRespModel> callBack) {
        ResetPwdAction.getInstance().resetPassword(mobileNum, verifyCode, pwd, callBack);
    }

    @Override
    public void onSuccess(String url) {
        loginView.onSuccess(url);
    }

    /**
     * Replacing the view redirects later onSuccess calls; the stored context is unchanged.
     */
    public void setLoginView(LoginView loginView) {
        this.loginView = loginView;
    }

}
