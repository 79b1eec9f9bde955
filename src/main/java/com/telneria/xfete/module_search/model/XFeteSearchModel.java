/*
 * Builds the search request body from the shop name, paging values, user coordinates and city
 * fields. It posts that body to the search URL, with the response parsed as XFeteSearchItem. The
 * outcome reaches the caller's callback through the default subscriber.
 */
package com.telneria.xfete.module_search.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.xfete.module_search.XFeteSearchInterface;

public class XFeteSearchModel implements XFeteSearchInterface.IXFeteSearchModel {
    @Override
    public void getSearchData(  String shopName, String pageNum, String pageSize
                             , String userLatitude, String userLongitude, String cityCode
                             , String cityName, String provinceCode, String provinceName, String userId, RxCallBack<XFeteSearchItem> callBack) {

        // Paging and coordinates travel as strings, exactly as the caller passes them.
        XFeteSearchJson xFeteSearchJson = new XFeteSearchJson();
        xFeteSearchJson.setShopName(shopName);
        xFeteSearchJson.setPageNum(pageNum);
        xFeteSearchJson.setPageSize(pageSize);
        xFeteSearchJson.setUserLatitude(userLatitude);
        xFeteSearchJson.setUserLongitude(userLongitude);
        xFeteSearchJson.setCityCode(cityCode);
        xFeteSearchJson.setCityName(cityName);
        // Nothing is returned here; results and failures arrive only through callBack.
        RetrofitClient.getInstance().postAsync(XFeteSearchItem.class, HttpConfig.RequestUrl.xfeteSearch()
                ,xFeteSearchJson).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }
}
