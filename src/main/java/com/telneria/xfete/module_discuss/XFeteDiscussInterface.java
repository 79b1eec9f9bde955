/*
 * Declares the view, presenter and model contracts for writing a review. There are three
 * operations: loading shop info, uploading images and submitting the review. The presenter takes
 * plain arguments, the model reports through an RxCallBack, and the view gets one success callback
 * and one failure callback per operation.
 */
package com.telneria.xfete.module_discuss;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_discuss.model.XFeteDiscussBDItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussCommitRequestItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussCommitResponseItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussImageUploadResponseItem;

import java.io.File;
import java.util.List;

/**
 * 写评价的 MVP 接口：获取店铺信息、上传图片、提交评价
 */
public interface XFeteDiscussInterface {

    interface IXFeteDiscussView extends IBaseView {
        void getBDShopSucceeded(XFeteDiscussBDItem item);

        void getBDShopFailed(String errMsg);

        void commitDiscussSucceeded(XFeteDiscussCommitResponseItem item);

        void commitDiscussFailed(String errMsg);

        void uploadImageListSucceeded(XFeteDiscussImageUploadResponseItem item);

        void uploadImageListFailed(String errMsg);
    }

    interface IXFeteDiscussPresenter {
        /**
         * Takes aoiId as given. The result arrives through getBDShopSucceeded or getBDShopFailed.
         */
        void getBDShop(String aoiId);

        void commitDiscuss(XFeteDiscussCommitRequestItem item);

        void uploadImageList(List<File> files);
    }

    interface IXFeteDiscussModel {
        void getBDShop(String aoiId, RxCallBack<XFeteDiscussBDItem> callBack);

        void commitDiscuss(XFeteDiscussCommitRequestItem item, RxCallBack<XFeteDiscussCommitResponseItem> callBack);

        void uploadImageList(List<File> files, RxCallBack<XFeteDiscussImageUploadResponseItem> callBack);
    }
}
