/*
 * Declares the view, presenter and model roles for H5 package handling. The model delivers package
 * info asynchronously through an RxCallBack. The presenter exposes init, lookup, version check,
 * download and cancel, while the view receives start, progress, success and failure notices for
 * each of library init, info lookup and download.
 */
package com.telneria.lib_common.h5;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.h5.bean.H5DynamicsApp;
import com.telneria.lib_common.network.rx.RxCallBack;

/**
 * H5 离线包：初始化基础库、查询压缩包信息、下载并解压
 */
public interface H5DownLoaderContract {

    interface IView extends IBaseView {

        void downloadH5Start();

        void downloadH5Progress(int progress);

        void downloadH5Succeed();

        void downloadH5Failed(String errorMsg);

        void initH5LibShowDialog();

        void initH5LibSucceed();

        void initH5LibFail();

        void requestH5ZipInfoSucceed(DynamicsAppSample h5ZipInfo);

        void requestH5ZipInfoFailed(String errMsg);
    }

    interface IPresenter {

        void cancel();

        /**
         * The flag says whether the view should show a dialog while the library is initialized.
         */
        void initH5Lib(boolean isShowDialog);

        void requestH5ZipInfo(String packageName);

        boolean checkH5ZipVersion(DynamicsAppSample h5DynamicsApp);

        void downLoadH5(String url, String packageName, String version);
    }

    interface IModel {

        /**
         * The result arrives later through callBack instead of as a return value.
         */
        void requestH5ZipInfo(String packageName, RxCallBack<H5DynamicsApp> callBack);
    }
}
