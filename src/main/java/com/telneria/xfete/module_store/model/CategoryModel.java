/*
 * Fetches store categories, and the tags of one category, over HTTP through the shared
 * RetrofitClient. Each reply goes through the library's default subscriber so the result reaches
 * the given RxCallBack. Categories come from a POST whose body is a QueryCategoryListRequest. Tags
 * come from a GET whose URL is built from the category id.
 */
package com.telneria.xfete.module_store.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.xfete.module_store.contract.CategoryContract;
import com.telneria.xfete.module_store.model.jsondata.DataCategory;
import com.telneria.xfete.module_store.model.jsondata.DataTag;
import com.telneria.xfete.module_store.model.jsonrequest.QueryCategoryListRequest;

public class CategoryModel implements CategoryContract.IModel {

    @Override
    public void queryCategoryList(final RxCallBack<DataCategory> callBack) {
        String url = HttpConfig.RequestUrl.queryXfeteCategoryList();
        RetrofitClient.getInstance()
                .postAsync(DataCategory.class, url, new QueryCategoryListRequest())
                .subscribe(RxUtils.<DataCategory>getDefaultSubscriber(callBack));
    }

    @Override
    public void getRelatedTagByCategoryId(String categoryId, final RxCallBack<DataTag> callBack) {
        // The category id travels in the URL, so this request sends no JSON body.
        String url = HttpConfig.RequestUrl.getXfeteRelatedTagByCategoryId(categoryId);
        RetrofitClient.getInstance().getAsync(DataTag.class, url)
                .subscribe(RxUtils.<DataTag>getDefaultSubscriber(callBack));
    }
}
