/*
 * Network calls for the login flow: sending a verification code, logging in by code or password,
 * listing the user's companies and choosing one. Code and login calls go through the shared action
 * singletons, with business type 5 fixed; the company calls post directly through
 * `RetrofitClient`. Every result goes only to the caller's `RxCallBack`.
 */
package com.telneria.xfete.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.action.LoginAction;
import com.telneria.lib_common.ui.action.SendVerifyCodeAction;
import com.telneria.lib_common.ui.model.LoginUserInfo;
import com.telneria.lib_common.ui.model.SendVerifyCodeResponseVo;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.xfete.contract.XFeteLoginContract;

import java.util.HashMap;
import java.util.Map;

public class XFeteLoginModel implements XFeteLoginContract.IModel {

    //获取验证码
    @Override
    public void getVerificationCode(String phone, int requestType, RxCallBack<SendVerifyCodeResponseVo> rxCallBack) {
        // `phone` and `requestType` pass through unchanged; the display-name string and business
        // type 5 are fixed for this app.
        SendVerifyCodeAction.getInstance().sendVerifyCode(phone, requestType, "薪宴请", 5,
                rxCallBack);
    }

    //登录
    @Override
    public void login(String phone, String code, RxCallBack<LoginUserInfo> rxCallBack) {
        // The second argument is the four-letter string "null", not a Java null reference.
        LoginAction.getInstance().loginNew(phone, "null", code, 5,
                rxCallBack);
    }

    @Override
    public void loginPwd(String phone, String pwd, RxCallBack<LoginUserInfo> rxCallBack) {
        // The same "null" string appears here, in the third position after the password.
        LoginAction.getInstance().loginNewPwd(phone, pwd, "null", 5,
                rxCallBack);
    }

    //企业主页列表
    @Override
    public void getCompanyList(String userId, String validate, RxCallBack<UserCompanyDataModel> rxCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("validate", validate);
        RetrofitClient.getInstance().postAsync(UserCompanyDataModel.class,
                HttpConfig.RequestUrl.getUserCompanyList(), map)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    //选择企业，请求token
    @Override
    public void chooseCompany(String userId, String organiId, String validate, String organizationName,
                              RxCallBack<UserLoginDataModel> rxCallBack) {
        XFeteLinkedCompanyRequestModel request = new XFeteLinkedCompanyRequestModel();
        request.setUserId(userId);
        request.setOrganiId(organiId);
        request.setValidate(validate);
        // This is the only difference from `XFeteLinkedCompanyModel.chooseCompany`: the
        // organisation name is sent as well.
        request.setOrganizationName(organizationName);
        request.setFromBusinessType(5);

        // The reply is parsed as `UserLoginDataModel` and handed to `rxCallBack` through the
        // default subscriber.
        RetrofitClient.getInstance().postAsync(UserLoginDataModel.class,
                HttpConfig.RequestUrl.chooseUserCompany(), request).
                subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }
}
