/*
 * Fetches the hot city list with a parameterless GET and hands the parsed response to the caller's
 * callback through RxUtils' default subscriber.
 */
package com.telneria.moudle_index.model.requestModel;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.moudle_index.contract.XFeteIndexLocationContract;
import com.telneria.moudle_index.model.HotCityResModel;

public class XFeteLocationReqModel implements XFeteIndexLocationContract.IModel {
    @Override
    public void getHocityList(RxCallBack<HotCityResModel> callBack) {
        // Both map arguments are null because this request sends no query parameters.
        RetrofitClient.getInstance().getAsync(HotCityResModel.class,
                HttpConfig.RequestUrl.getHotCityList(),null,null).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }
}
