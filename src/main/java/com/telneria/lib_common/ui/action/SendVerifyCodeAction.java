/*
 * Requests a verification code for a phone number. The short overload fills in defaults and
 * delegates to the full one, which posts a SendVerifyCodeVo asynchronously and reports through the
 * callback.
 */
package com.telneria.lib_common.ui.action;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.model.SendVerifyCodeResponseVo;
import com.telneria.lib_common.ui.model.SendVerifyCodeVo;

public class SendVerifyCodeAction {
    private static SendVerifyCodeAction instance;

    /**
     * Lazily created shared instance, guarded by the class lock.
     */
    public static SendVerifyCodeAction getInstance() {
        synchronized (SendVerifyCodeAction.class) {
            if (instance == null) {
                instance = new SendVerifyCodeAction();
            }
            return instance;
        }
    }

    /**
     * Supplies a fixed autograph name and business type 0.
     */
    public void sendVerifyCode(String phoneNo, Integer type,RxCallBack<SendVerifyCodeResponseVo> cb) {
        sendVerifyCode(phoneNo,type,"薪商城",0,cb);
    }

    public void sendVerifyCode(String phoneNo, Integer type, String autographName, int businessType, RxCallBack<SendVerifyCodeResponseVo> cb) {

        SendVerifyCodeVo param = new SendVerifyCodeVo();
        param.setPhone(phoneNo);
        // A null type defaults to 2, so callers may pass null; any other value goes to the server
        // unchanged.
        param.setType(type == null ? 2 : type);
        param.setAutographName(autographName);
        param.setFromBusinessType(businessType);

        RetrofitClient.getInstance().postAsync(SendVerifyCodeResponseVo.class, HttpConfig.RequestUrl.sendVerifyCode(), param)
                .subscribe(RxUtils.getDefaultSubscriber(cb));
    }
}
