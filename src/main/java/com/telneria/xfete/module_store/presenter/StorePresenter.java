/*
 * Requests one page of shops for a StoreContract view through the StoreModel built in the
 * constructor, passing the caller's vo on unchanged. It reports the Pager on success and a message
 * on failure. It drops the reply when getView returns null.
 */
package com.telneria.xfete.module_store.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_store.contract.StoreContract;
import com.telneria.xfete.module_store.model.StoreModel;
import com.telneria.xfete.module_store.model.jsondata.DataShopList;
import com.telneria.xfete.module_store.model.jsonrequest.ShopListPageAppVo;

public class StorePresenter extends BasePresenter<StoreContract.IView> implements StoreContract.IPresenter {

    private StoreContract.IModel mModel;

    public StorePresenter() {
        mModel = new StoreModel();
    }

    @Override
    public void queryShopListApp(ShopListPageAppVo vo) {
        mModel.queryShopListApp(vo, new RxCallBack<DataShopList>() {
            @Override
            public void onSucceed(DataShopList data) {
                if (getView() == null) {
                    return;
                }

                // Success needs both isSucceed and non-null data; otherwise the server's message
                // goes to the failed callback instead.
                if (!data.isSucceed() || data.getData() == null) {
                    getView().onQueryShopListAppFailed(data.getMessage());
                    return;
                }

                getView().onQueryShopListAppSucceed(data.getData());
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().onQueryShopListAppFailed(throwable.getMessage());
                }
            }
        });
    }
}
