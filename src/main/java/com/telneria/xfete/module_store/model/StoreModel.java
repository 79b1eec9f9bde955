/*
 * Posts the caller's ShopListPageAppVo as the body of a shop search request through the shared
 * RetrofitClient. The parsed DataShopList reaches the callback through the library's default
 * subscriber. The vo is sent as given, so the caller must set the paging, sort and filter values
 * on it beforehand.
 */
package com.telneria.xfete.module_store.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.xfete.module_store.contract.StoreContract;
import com.telneria.xfete.module_store.model.jsondata.DataShopList;
import com.telneria.xfete.module_store.model.jsonrequest.ShopListPageAppVo;

public class StoreModel implements StoreContract.IModel {

    @Override
    public void queryShopListApp(ShopListPageAppVo vo, RxCallBack<DataShopList> callBack) {
        String url = HttpConfig.RequestUrl.xfeteSearch();
        RetrofitClient.getInstance().postAsync(DataShopList.class, url, vo)
                .subscribe(RxUtils.<DataShopList>getDefaultSubscriber(callBack));
    }
}
