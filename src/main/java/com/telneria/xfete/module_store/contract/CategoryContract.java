/*
 * Defines the three roles for loading store categories and the tags related to one category. Each
 * presenter call runs the matching model call, and the presenter turns that model's RxCallBack
 * result into the view's succeed or failed callback.
 */
package com.telneria.xfete.module_store.contract;

import com.telneria.lib_common.base.IBasePresenter;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_store.model.javabean.Category;
import com.telneria.xfete.module_store.model.javabean.Tag;
import com.telneria.xfete.module_store.model.jsondata.DataCategory;
import com.telneria.xfete.module_store.model.jsondata.DataTag;

import java.util.List;

public interface CategoryContract {
    interface IView extends IBaseView {
        void onQueryCategoryListSucceed(List<Category> categoryList);

        void onQueryCategoryListFailed(String errorMsg);

        /**
         * Both tag callbacks carry the categoryId back, so the view can tell which requested
         * category a reply belongs to.
         */
        void onGetRelatedTagByCategoryIdSucceed(String categoryId, List<Tag> relatedTagList);

        void onGetRelatedTagByCategoryIdFailed(String categoryId, String errorMsg);
    }

    interface IModel {
        void queryCategoryList(RxCallBack<DataCategory> callBack);

        void getRelatedTagByCategoryId(String categoryId, RxCallBack<DataTag> callBack);
    }

    interface IPresenter extends IBasePresenter {
        void queryCategoryList();

        void getRelatedTagByCategoryId(String categoryId);
    }
}
