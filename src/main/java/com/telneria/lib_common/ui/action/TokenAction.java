/*
 * Groups the asynchronous token calls: validating a login key, refreshing the access token, and
 * binding a push device token to a user. Each call goes through RetrofitClient and delivers its
 * result to the caller's RxCallBack through the default subscriber.
 */
package com.telneria.lib_common.ui.action;

import com.telneria.lib_common.models.jsondata.DataMsg;
import com.telneria.lib_common.models.jsonrequest.BindDeviceTokenVo;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.model.LoginByKeyVo;
import com.telneria.lib_common.ui.model.LoginRespModel;

public class TokenAction {

    private static TokenAction instance;

    public static TokenAction getInstance() {
        synchronized (TokenAction.class) {
            if(instance == null) {
                instance = new TokenAction();
            }
            return instance;
        }
    }

    /**
     * Posts the login key wrapped in a LoginByKeyVo and returns a LoginRespModel through the
     * callback.
     */
    public void userValidByKey(String loginKey, RxCallBack<LoginRespModel> rxCallBack) {
        LoginByKeyVo param = new LoginByKeyVo(loginKey);
        RetrofitClient.getInstance().postAsync(LoginRespModel.class, HttpConfig.RequestUrl.userValidByKey(), param)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    /**
     * Async GET to the same refresh URL that TokenInterceptor calls synchronously; the login key
     * travels in the URL, not in a body.
     */
    public void refreshAccessToken(String loginKey, RxCallBack<LoginRespModel> rxCallBack) {
        RetrofitClient.getInstance().getAsync(LoginRespModel.class, HttpConfig.RequestUrl.refreshAccessToken(loginKey))
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    /**
     * Uses PUT rather than POST, sending the device token, user id and instance type together in
     * one BindDeviceTokenVo.
     */
    public void bindDeviceToken(String deviceToken, String userId, String instanceType, RxCallBack<DataMsg> rxCallBack) {
        BindDeviceTokenVo param = new BindDeviceTokenVo(deviceToken, userId, instanceType);

        RetrofitClient.getInstance().putAsync(DataMsg.class, HttpConfig.RequestUrl.userPushInfo(),
                param)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }
}
