/*
 * Model, view and presenter contract for login: request a verification code, log in by code or by
 * password, then list the user's companies and choose one. Each presenter method mirrors a model
 * call without the callback. The view gets a success or failure callback for every step. Only code
 * and login failures carry a message; company list and choice failures carry none.
 */
package com.telneria.xfete.contract;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.model.LoginUserInfo;
import com.telneria.lib_common.ui.model.SendVerifyCodeResponseVo;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;

public interface XFeteLoginContract {
    public interface IModel {

        /**
         * type is passed through as a plain int; this contract does not define its allowed values.
         */
        void getVerificationCode(String phone, int type, RxCallBack<SendVerifyCodeResponseVo> callBack);


        /**
         * 用户登录判断
         * @param phone    手机号
         * @param verifyCode VerifyCode
         * @param callBack
         */

        void login(String phone, String verifyCode, RxCallBack<LoginUserInfo> callBack);


        /**
         * 密码登录
         * @param phone    手机号
         * @param password 密码
         * @param callBack
         */

        void loginPwd(String phone, String password, RxCallBack<LoginUserInfo> callBack);



        /**
         * 获取所有公司
         *
         * @param userId   用户id
         * @param callBack
         */
        void getCompanyList(String userId,String validate, RxCallBack<UserCompanyDataModel> callBack);

        /**
         * 选择公司
         *
         * @param userId    用户id
         * @param callBack
         */
        void chooseCompany(String userId,String organiId, String validate, String organizationName, RxCallBack<UserLoginDataModel> callBack);


    }

    public interface IView extends IBaseView {
        /**
         * The view receives the whole response object from the code request, not just a success
         * signal.
         */
        void sendCodeSuccessed(SendVerifyCodeResponseVo data);

        void sendCodeFail(String msg);


        //登录成功回调
        void loginSuccessed(LoginUserInfo info);


        //登录失败回调
        void loginFail(String msg);


        //获取公司列表成功后的回调
        void getCompanyListSuccess(UserCompanyDataModel list);

        //获取公司列表失败后的回调
        void getCompanyListFail();

        //选择公司成功后的回调
        void chooseCompanySuccessed(UserLoginDataModel loginData);

        //选择公司失败后的回调
        void chooseCompanyFail();

    }

    /**
     * chooseCompany here takes organizationName as well, in step with this contract's
     * five-argument model method.
     */
    public interface IPresenter {
        // 获取验证码
        void getVerificationCode(String phone, int type);

        //验证码登录
        void login(String phone, String code);

        //密码登录
        void loginPwd(String phone, String password);

        //获取公司列表
        void getCompanyList(String userId,String validate);

        //选择公司
        void chooseCompany(String userId,String organiId, String validate, String organizationName);
    }
}
