/*
 * Fetches H5 package metadata from the server. It puts the package name into a query map and
 * starts an asynchronous GET through RetrofitClient, which decodes the response into
 * H5DynamicsApp. Success and failure both reach the caller's RxCallBack through the shared default
 * subscriber.
 */
package com.telneria.lib_common.h5;

import com.telneria.lib_common.h5.bean.H5DynamicsApp;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class H5DownLoaderModel implements H5DownLoaderContract.IModel {

    @Override
    public void requestH5ZipInfo(String packageName, RxCallBack<H5DynamicsApp> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", packageName);

        RetrofitClient.getInstance()
                .getAsync(H5DynamicsApp.class, HttpConfig.RequestUrl.h5ZipInfo(), params)
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

}
