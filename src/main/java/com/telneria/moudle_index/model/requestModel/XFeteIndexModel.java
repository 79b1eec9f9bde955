/*
 * Implements both network calls of the index contract. Index data is fetched with a GET whose
 * query map is built from the user and location. Shop recommendations are sent as a POST with the
 * request object as the body. Both responses go through RxUtils' default subscriber, which hands
 * them to the caller's callback.
 */
package com.telneria.moudle_index.model.requestModel;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.moudle_index.contract.XFeteIndexContract;
import com.telneria.moudle_index.model.IndexResponseData;
import com.telneria.moudle_index.model.XFeteShopListByLocationRequestItem;
import com.telneria.moudle_index.model.XFeteShopListByLocationResponseItem;

import java.util.HashMap;

public class XFeteIndexModel implements XFeteIndexContract.IModel {
    @Override
    public void getIndexListData(String userId,String provinceName,String cityName, String provinceCode, String cityCode, RxCallBack<IndexResponseData> callBack) {
        // HashMap accepts null values, so null arguments are put into the map as they are.
        HashMap<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("provinceName",provinceName);
        stringStringMap.put("cityName",cityName);
        stringStringMap.put("userId",userId);

        //非全国时传provinceCode和cityCode
        if (!provinceCode.equals("0")){
            stringStringMap.put("provinceCode",provinceCode);
            stringStringMap.put("cityCode",cityCode);
        }

        RetrofitClient.getInstance().getAsync(IndexResponseData.class,
                HttpConfig.RequestUrl.getXfeteIndexData(),stringStringMap,null).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void getRecommendShopListByLocation(XFeteShopListByLocationRequestItem param,RxCallBack<XFeteShopListByLocationResponseItem> callBack) {
        // The request object is passed straight to postAsync, with no map built from it.
        RetrofitClient.getInstance().postAsync(XFeteShopListByLocationResponseItem.class,
                HttpConfig.RequestUrl.getRecommendShopListByLocation(),param).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }
}
