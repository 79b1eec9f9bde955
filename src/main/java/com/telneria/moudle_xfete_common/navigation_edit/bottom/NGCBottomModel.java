/*
 * Fetches and saves the user's bottom navigation configuration over HTTP for the presenter. Each
 * of the three calls hands its result to an RxCallBack through the shared default subscriber. The
 * user-specific fetch sends the user id and the current city and province, the default fetch sends
 * no parameters, and the update posts the request object as its body.
 */
package com.telneria.moudle_xfete_common.navigation_edit.bottom;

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
import com.telneria.moudle_xfete_common.navigation_edit.network.NGCInterface;
import com.telneria.moudle_xfete_common.navigation_edit.network.UpdateNGCRequestItem;

import java.util.HashMap;
import java.util.Map;

public class NGCBottomModel implements NGCInterface.IModel {
    @Override
    public void getNGCData(RxCallBack<NGCResponseItem> callBack) {

        Map<String, String> params = new HashMap<>();
        String userId = BaseApplication.getApplication().getUserId_2();
        City currentCity = LocationUtils.getInstance().getCurrentCity();

        // A null or empty user id is sent as an empty string, so the key is always present. The
        // four location values are read from the city that the location singleton returns at call
        // time.
        params.put("userId", TextUtils.isEmpty(userId)?"":userId);
        params.put("cityCode", currentCity.getCode());
        params.put("cityName", currentCity.getName());
        params.put("provinceCode", currentCity.getParentCode());
        params.put("provinceName", currentCity.getProvince());

        RetrofitClient.getInstance()
                .getAsync(NGCResponseItem.class, HttpConfig.RequestUrl.getNGCBottom(), params, null)
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void updateNGCData(UpdateNGCRequestItem updateNDCRequestItem, RxCallBack<BaseResponse> callBack) {
        RetrofitClient.getInstance()
                .postAsync(BaseResponse.class, HttpConfig.RequestUrl.updateNGCBottom(), updateNDCRequestItem)
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void getDefaultNGCData(RxCallBack<NGCResponseItem> callBack) {
        // Unlike getNGCData, this request carries nothing that identifies the user or the city.
        RetrofitClient.getInstance()
                .getAsync(NGCResponseItem.class, HttpConfig.RequestUrl.getDefaultNGCBottom())
                .subscribe(RxUtils.getDefaultSubscriber(callBack));

    }

}
