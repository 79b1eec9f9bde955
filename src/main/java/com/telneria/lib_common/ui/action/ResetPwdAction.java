/*
 * Sends a password reset request: phone, verification code and new password are packed into a
 * ResetPwdReqModel and posted asynchronously, and the CommonRespModel result or the error is
 * passed to the given callback.
 */
package com.telneria.lib_common.ui.action;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.model.CommonRespModel;
import com.telneria.lib_common.ui.model.ResetPwdReqModel;

/**
 * <p>描述：重置密码请求类</p>
 */

public class ResetPwdAction {

    private static ResetPwdAction instance;

    /**
     * Creates the shared instance on first call. The whole check runs inside the class lock, so
     * every call synchronizes, not only the first.
     */
    public static ResetPwdAction getInstance() {
        synchronized (ResetPwdAction.class) {
            if(instance == null) {
                instance = new ResetPwdAction();
            }
            return instance;
        }
    }

    public void resetPassword(String phoneNo, String vfCode, String pwd, RxCallBack<CommonRespModel> rxCallBack) {
        ResetPwdReqModel param = new ResetPwdReqModel();

        param.setPhone(phoneNo);
        param.setVerifyCode(vfCode);
        param.setPassword(pwd);

        RetrofitClient.getInstance().postAsync(CommonRespModel.class, HttpConfig.RequestUrl.xhsopResetPassword(), param)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }
}
