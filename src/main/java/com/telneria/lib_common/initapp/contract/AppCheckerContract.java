/*
 * View, presenter and model roles for the version check. The model fetches a DataAppUpdate for an
 * app id asynchronously, and the view receives either the nested new-version info or an error
 * message.
 */
package com.telneria.lib_common.initapp.contract;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.models.jsondata.DataAppUpdate;
import com.telneria.lib_common.network.rx.RxCallBack;

/**
 * 检查应用新版本
 */
public interface AppCheckerContract {

    interface IView extends IBaseView {

        void requestAppVersionSucceed(DataAppUpdate.NewVersionInfo newVersion);

        void requestAppVersionFailed(String errMsg);
    }

    interface IPresenter {

        void requestAppVersion(String appId);

        /**
         * Returns whether the given info calls for a download; the rule is left to
         * implementations.
         */
        boolean isNeedDownloadNewVersion(DataAppUpdate.NewVersionInfo newVersionInfo);
    }

    interface IModel {

        void requestAppVersion(String appId, RxCallBack<DataAppUpdate> rxCallBack);
    }
}
