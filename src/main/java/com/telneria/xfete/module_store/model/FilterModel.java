/*
 * Loads the base services with a GET to the URL from HttpConfig through the shared RetrofitClient,
 * and passes the parsed DataService to the callback through the library's default subscriber.
 */
package com.telneria.xfete.module_store.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.xfete.module_store.contract.FilterContract;
import com.telneria.xfete.module_store.model.jsondata.DataService;

public class FilterModel implements FilterContract.IModel {

    @Override
    public void queryBaseService(RxCallBack<DataService> callBack) {
        String url = HttpConfig.RequestUrl.queryXfeteBaseService();
        RetrofitClient.getInstance().getAsync(DataService.class, url)
                .subscribe(RxUtils.<DataService>getDefaultSubscriber(callBack));
    }
}
