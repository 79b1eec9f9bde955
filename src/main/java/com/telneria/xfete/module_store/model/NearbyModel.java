/*
 * Loads the districts of a city with a POST through the shared RetrofitClient and passes the
 * parsed DataCityDistrict to the callback through the library's default subscriber.
 */
package com.telneria.xfete.module_store.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.xfete.module_store.contract.NearbyContract;
import com.telneria.xfete.module_store.model.jsondata.DataCityDistrict;
import com.telneria.xfete.module_store.model.jsonrequest.LifeRegionRequest;

public class NearbyModel implements NearbyContract.IModel {

    @Override
    public void queryCityDistrict(String city, RxCallBack<DataCityDistrict> callBack) {
        // The city goes in the request body rather than the URL, so the URL is the same for every
        // city.
        LifeRegionRequest request = new LifeRegionRequest(city);
        String url = HttpConfig.RequestUrl.queryXfeteDistrictByCityCodeOrCityName();
        RetrofitClient.getInstance().postAsync(DataCityDistrict.class, url, request)
                .subscribe(RxUtils.<DataCityDistrict>getDefaultSubscriber(callBack));
    }
}
