/*
 * Home-screen data. `getMessCount` fetches a message count, and `getNGCData` fetches navigation
 * items for the current user and city. Both are asynchronous GET requests whose results reach the
 * caller's `RxCallBack` through the default subscriber.
 */
package com.telneria.xfete.model;

import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.xfete.contract.XFeteContract;

import java.util.HashMap;

public class XFeteModel implements XFeteContract.IModel {

    @Override
    public void getMessCount(RxCallBack<XFeteMessModel> rxCallBack) {
        // A plain GET with no query parameters.
        RetrofitClient.getInstance().getAsync(XFeteMessModel.class, HttpConfig.RequestUrl.getXfeteMessageCount())
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void getNGCData(RxCallBack<NGCResponseItem> rxCallBack) {
        HashMap<String, String> params = new HashMap<>();
        // The user id and city are read at call time, so each request reflects the app state at
        // that moment.
        String userId = BaseApplication.getApplication().getUserId_2();
        City city = LocationUtils.getInstance().getCurrentCity();
        // `TextUtils.isEmpty` also treats null as empty, so a missing user id is sent as an empty
        // string rather than left out.
        params.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
        // The city is used without a null check, so `getCurrentCity` must return a `City` object
        // here.
        params.put("cityCode", city.getCode());
        params.put("cityName", city.getName());
        params.put("provinceCode", city.getParentCode());
        params.put("provinceName", city.getProvince());
        RetrofitClient.getInstance().getAsync(NGCResponseItem.class, HttpConfig.RequestUrl.getNGCBottom(), params, null)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }
}
