/*
 * Fetches the latest published version for an app id with an asynchronous GET. The parsed
 * DataAppUpdate reaches the caller's RxCallBack through the project's default subscriber.
 */
package com.telneria.lib_common.initapp.model;

import com.telneria.lib_common.initapp.contract.AppCheckerContract;
import com.telneria.lib_common.models.jsondata.DataAppUpdate;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class AppCheckerModel implements AppCheckerContract.IModel {

    @Override
    public void requestAppVersion(String appId, RxCallBack<DataAppUpdate> rxCallBack) {
        Map<String, String> params = new HashMap<>();
        // The app id is sent as the only request parameter, under the key appId.
        params.put("appId", appId);
        RetrofitClient.getInstance()
                .getAsync(DataAppUpdate.class, HttpConfig.RequestUrl.getNewVersion(), params)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

}
