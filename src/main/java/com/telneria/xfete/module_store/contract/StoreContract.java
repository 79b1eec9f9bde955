/*
 * Holds string codes for sort order and price range, plus the roles for loading one page of shops.
 * The presenter passes a ShopListPageAppVo to the model. The view receives either a page of shops
 * or an error message.
 */
package com.telneria.xfete.module_store.contract;

import com.telneria.lib_common.base.IBasePresenter;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_store.model.jsondata.DataShopList;
import com.telneria.xfete.module_store.model.jsonrequest.ShopListPageAppVo;

public interface StoreContract {

    /**
     * 不排序
     */
    String NONE = "";

    /**
     * 就近
     */
    String SORT_NEAREST = "1";

    String SORT_ASC = "2";

    String SORT_DESC = "3";

    /**
     * 50元以下
     */
    String FILTER_PRICE_50 = "50";

    /**
     * 50~100元
     */
    String FILTER_PRICE_50_100 = "50-100";

    /**
     * 100~200元
     */
    String FILTER_PRICE_100_200 = "100-200";


    /**
     * 200~500元
     */
    String FILTER_PRICE_200_500 = "200_500";

    /**
     * 500元以上
     */
    String FILTER_PRICE_500_P = "500P";

    interface IView extends IBaseView {

        /**
         * Receives only the Pager part of the reply, not the whole DataShopList.
         */
        void onQueryShopListAppSucceed(DataShopList.Pager pager);

        void onQueryShopListAppFailed(String errorMsg);
    }

    interface IModel {
        void queryShopListApp(ShopListPageAppVo vo, RxCallBack<DataShopList> callBack);
    }

    interface IPresenter extends IBasePresenter {
        void queryShopListApp(ShopListPageAppVo vo);
    }
}
