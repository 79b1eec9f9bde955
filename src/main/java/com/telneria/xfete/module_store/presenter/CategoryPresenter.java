/*
 * Drives category and tag loading for a CategoryContract view. Each call goes to the CategoryModel
 * built in the constructor, and the reply is sorted into the view's succeed or failed callback. A
 * reply counts as success only when isSucceed is true and its data is not null; otherwise the
 * server's message goes to the failed callback. Transport errors arrive in onFailed and pass on
 * the throwable's message.
 */
package com.telneria.xfete.module_store.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_store.contract.CategoryContract;
import com.telneria.xfete.module_store.model.CategoryModel;
import com.telneria.xfete.module_store.model.jsondata.DataCategory;
import com.telneria.xfete.module_store.model.jsondata.DataTag;

public class CategoryPresenter extends BasePresenter<CategoryContract.IView> implements CategoryContract.IPresenter {

    private CategoryContract.IModel mModel;

    public CategoryPresenter() {
        mModel = new CategoryModel();
    }

    @Override
    public void queryCategoryList() {
        mModel.queryCategoryList(new RxCallBack<DataCategory>() {
            @Override
            public void onSucceed(DataCategory data) {
                // When getView returns null the reply is dropped, and this check comes before any
                // data is read or any callback is fired.
                if (getView() == null) {
                    return;
                }

                // A reply flagged as a success but carrying null data is treated as a failure, so
                // the succeed callback never receives null.
                if (!data.isSucceed() || data.getData() == null) {
                    getView().onQueryCategoryListFailed(data.getMessage());
                    return;
                }

                getView().onQueryCategoryListSucceed(data.getData());
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().onQueryCategoryListFailed(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void getRelatedTagByCategoryId(final String categoryId) {
        mModel.getRelatedTagByCategoryId(categoryId, new RxCallBack<DataTag>() {
            @Override
            public void onSucceed(DataTag data) {
                if (getView() == null) {
                    return;
                }

                if (!data.isSucceed() || data.getData() == null) {
                    getView().onGetRelatedTagByCategoryIdFailed(categoryId, data.getMessage());
                    return;
                }

                getView().onGetRelatedTagByCategoryIdSucceed(categoryId, data.getData());
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().onGetRelatedTagByCategoryIdFailed(categoryId, throwable.getMessage());
                }
            }
        });
    }
}
