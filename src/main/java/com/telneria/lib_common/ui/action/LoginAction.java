package com.telneria.lib_common.ui.action;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.model.LoginModel;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.telneria.lib_common.ui.model.LoginUserInfo;
import com.telneria.lib_common.ui.model.ThirdLoginModel;
import com.telneria.lib_common.ui.model.UserLoginByVerifyCodeVo;
import com.telneria.lib_common.ui.model.UserLoginNewVo;
import com.telneria.lib_common.utils.LoginUtils;

/**
 * Wraps the login endpoints: each method fills a request model from its arguments, posts it
 * asynchronously through RetrofitClient, and hands the parsed response to the caller's RxCallBack
 * through RxUtils' default subscriber. Nothing is returned and no state is kept beyond the shared
 * singleton, so results arrive only through the callback.
 */
public class LoginAction {

    private static LoginAction instance;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized LoginAction getInstance() {
        if (instance == null) {
            instance = new LoginAction();
        }
        return instance;
    }

    /**
     * Password login. The device token from LoginUtils and flag "2" are sent along, and the reply
     * is a LoginRespModel rather than the LoginUserInfo used by loginNew.
     */
    public void login(String loginName, String loginPwd, RxCallBack<LoginRespModel> cb) {
        LoginModel param = new LoginModel();

        param.setLoginName(loginName);
        param.setPassword(loginPwd);
        param.setDeviceToken(LoginUtils.getInstance().getDeviceToken());
        param.setFlag("2");

        RetrofitClient.getInstance().postAsync(LoginRespModel.class, HttpConfig.RequestUrl.userLogin(), param)
                .subscribe(RxUtils.getDefaultSubscriber(cb));
    }

    /**
     * Same request shape as login, but authenticated by phone and verification code and posted to
     * its own endpoint.
     */
    public void loginByVerifyCode(String phone, String verifyCode, RxCallBack<LoginRespModel> cb) {
        UserLoginByVerifyCodeVo param = new UserLoginByVerifyCodeVo();

        param.setPhone(phone);
        param.setVerifyCode(verifyCode);
        param.setDeviceToken(LoginUtils.getInstance().getDeviceToken());
        param.setFlag("2");

        RetrofitClient.getInstance().postAsync(LoginRespModel.class, HttpConfig.RequestUrl.userLoginByVerifyCode(), param)
                .subscribe(RxUtils.getDefaultSubscriber(cb));
    }

    /**
     * Unlike login, no device token is sent; loginType "2" and the caller's business type are set
     * instead.
     */
    public void loginNew(String phone, String loginPwd, String verifyCode, int mFromType, RxCallBack<LoginUserInfo> cb) {
        UserLoginNewVo param = new UserLoginNewVo();

        param.setLoginName(phone);
        param.setPassword(loginPwd);
        param.setVerifyCode(verifyCode);
        param.setLoginType("2");
        param.setFromBusiness(mFromType);

        RetrofitClient.getInstance().postAsync(LoginUserInfo.class, HttpConfig.RequestUrl.userLoginNew(), param)
                .subscribe(RxUtils.getDefaultSubscriber(cb));
    }

    /**
     * Posts to the same endpoint as loginNew; the two requests differ only in loginType, "1" here
     * versus "2" there.
     */
    public void loginNewPwd(String loginName, String loginPwd, String verifyCode, int mFromType, RxCallBack<LoginUserInfo> cb) {
        UserLoginNewVo param = new UserLoginNewVo();

        param.setLoginName(loginName);
        param.setPassword(loginPwd);
        param.setVerifyCode(verifyCode);
        param.setLoginType("1");
        param.setFromBusiness(mFromType);

        RetrofitClient.getInstance().postAsync(LoginUserInfo.class, HttpConfig.RequestUrl.userLoginNew(), param)
                .subscribe(RxUtils.getDefaultSubscriber(cb));
    }

    /**
     * The market argument goes out as the model's channel field, along with the third-party
     * openId, profile image, nickname, device token and flag "2".
     */
    public void thirdlogin(String market, String openId, String headImg, String nickName, RxCallBack<LoginRespModel> cb) {
        ThirdLoginModel param = new ThirdLoginModel();

        param.setChannel(market);
        param.setOpenId(openId);
        param.setDeviceToken(LoginUtils.getInstance().getDeviceToken());
        param.setFlag("2");
        param.setHeadImg(headImg);
        param.setNickName(nickName);

        RetrofitClient.getInstance().postAsync(LoginRespModel.class, HttpConfig.RequestUrl.userthirdLogin(), param)
                .subscribe(RxUtils.getDefaultSubscriber(cb));
    }
}
