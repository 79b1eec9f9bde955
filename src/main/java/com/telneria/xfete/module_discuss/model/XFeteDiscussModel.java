/*
 * A stateless network layer for the discuss module. Each of its three methods builds one request
 * through the shared RetrofitClient singleton and names the class the response is parsed into. It
 * then subscribes the caller's RxCallBack through RxUtils' default subscriber, so results and
 * errors reach the caller only through that callback.
 */
package com.telneria.xfete.module_discuss.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.xfete.module_discuss.XFeteDiscussInterface;

import java.io.File;
import java.util.List;

public class XFeteDiscussModel implements XFeteDiscussInterface.IXFeteDiscussModel{

    @Override
    public void getBDShop(String aoiId, RxCallBack<XFeteDiscussBDItem> callBack) {
        // aoiId is only used to build the request URL; no body object is posted, unlike
        // commitDiscuss.
        RetrofitClient.getInstance().postAsync(XFeteDiscussBDItem.class, HttpConfig.RequestUrl.xfeteBDShop(aoiId))
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void commitDiscuss(XFeteDiscussCommitRequestItem item, RxCallBack<XFeteDiscussCommitResponseItem> callBack) {
        RetrofitClient.getInstance().postAsync(XFeteDiscussCommitResponseItem.class, HttpConfig.RequestUrl.commitDiscuss(), item)
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void uploadImageList(List<File> files, RxCallBack<XFeteDiscussImageUploadResponseItem> callBack) {
        // The file list is converted to multipart form data before the upload call; the three
        // trailing arguments are passed as null, null and false.
        RetrofitClient.getInstance().upload(XFeteDiscussImageUploadResponseItem.class, HttpConfig.RequestUrl.uploadImageList(), RxUtils.filesToMultipartBodyFormData(files),null,null,false)
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }
}
