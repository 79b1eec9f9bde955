/*
 * Builds the three navigation requests and sends them through the shared RetrofitClient. Each
 * result goes to the caller's RxCallBack through the default subscriber from RxUtils. Both load
 * calls stamp the request with the current user id and with the current city and province from
 * LocationUtils. The normal load sends these fields as a query map with a GET. The default load
 * sends the same fields as a request object with a POST.
 */
package com.telneria.moudle_xfete_common.navigation_edit.network;

import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseResponse;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;

import java.util.HashMap;

public class NGCModel implements NGCInterface.IModel {
    @Override
    public void getNGCData(RxCallBack<NGCResponseItem> rxCallBack) {
        HashMap<String,String> map = new HashMap<>();
        String userId = BaseApplication.getApplication().getUserId_2();
        City city = LocationUtils.getInstance().getCurrentCity();
        // A null or empty user id is sent as an empty string rather than null.
        map.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        // The City returned by getCurrentCity is read with no null check, so it must be present
        // before this runs; each of its four getters is copied directly into the parameters.
        map.put("cityCode", city.getCode());
        map.put("cityName", city.getName());
        map.put("provinceCode", city.getParentCode());
        map.put("provinceName", city.getProvince());
        RetrofitClient.getInstance().getAsync(NGCResponseItem.class, HttpConfig.RequestUrl.getIndexMoreNavigation(), map, null)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void updateNGCData(UpdateNGCRequestItem requestItem, RxCallBack<BaseResponse> rxCallBack) {
        // The caller-built request body is posted unchanged, and no user or city fields are added
        // here.
        RetrofitClient.getInstance().postAsync(BaseResponse.class, HttpConfig.RequestUrl.updateMyNavigation(), requestItem)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void getDefaultNGCData(RxCallBack<NGCResponseItem> rxCallBack) {
        // This carries the same user and city fields as getNGCData, but in a request object for a
        // POST body rather than in query parameters.
        NGCDefaultRequestItem requestItem = new NGCDefaultRequestItem();
        String userId = BaseApplication.getApplication().getUserId_2();
        City city = LocationUtils.getInstance().getCurrentCity();
        requestItem.setUserId(TextUtils.isEmpty(userId) ? "" : userId);
        requestItem.setCityCode(city.getCode());
        requestItem.setCityName(city.getName());
        requestItem.setProvinceCode(city.getParentCode());
        requestItem.setProvinceName(city.getProvince());
        RetrofitClient.getInstance().postAsync(NGCResponseItem.class, HttpConfig.RequestUrl.getDefaultNGC(), requestItem)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }
}
