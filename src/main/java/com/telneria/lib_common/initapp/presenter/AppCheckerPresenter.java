/*
 * Runs the version check. requestAppVersion asks the model for the newest version and forwards the
 * outcome to the view. isNeedDownloadNewVersion then decides from the returned info whether an
 * update should be offered, honouring a version the user chose to skip.
 */
package com.telneria.lib_common.initapp.presenter;

import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.initapp.contract.AppCheckerContract;
import com.telneria.lib_common.initapp.model.AppCheckerModel;
import com.telneria.lib_common.models.jsondata.DataAppUpdate;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.utils.ApkUtils;

public class AppCheckerPresenter extends BasePresenter<AppCheckerContract.IView>
        implements AppCheckerContract.IPresenter {

    private AppCheckerContract.IModel mModel;

    public AppCheckerPresenter(AppCheckerContract.IView view) {
        super(view);
        mModel = new AppCheckerModel();
    }

    @Override
    public void requestAppVersion(String appId) {
        mModel.requestAppVersion(appId, new RxCallBack<DataAppUpdate>() {
            @Override
            public void onSucceed(DataAppUpdate data) {
                // The view may have detached before the reply arrives, so each callback re-checks
                // it and drops the result when it is gone.
                if (getView() != null) {
                    // A reply that arrives successfully can still carry a failure flag; in that
                    // case the server's message is reported as a failure.
                    if (data.isSucceed()) {
                        getView().requestAppVersionSucceed(data.getData());
                    } else {
                        getView().requestAppVersionFailed(data.getMessage());
                    }
                }

            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                if (getView() != null) {
                    getView().requestAppVersionFailed(responseThrowable.getMessage());
                }

            }
        });
    }

    @Override
    public boolean isNeedDownloadNewVersion(DataAppUpdate.NewVersionInfo newVersionInfo) {
        String curAppVersionName = BaseApplication.getApplication().getAppVersionName();
        // The server's version string is normalised with ApkUtils.formatVersionCode before it is
        // compared with the stored skip record below.
        String newAppVersionCode = ApkUtils.formatVersionCode(newVersionInfo.getAppVersion());
        String appUpdatePassVersion = BaseApplication.getApplication().getAppUpdatePassVersion();
        // A skip suppresses only one prompt: the record is cleared here, so the same version is
        // offered again on the next check.
        if (!TextUtils.isEmpty(appUpdatePassVersion) && appUpdatePassVersion.equals(newAppVersionCode)) {
            // 已跳过的版本本次不提醒，并清除跳过记录
            BaseApplication.getApplication().clearAppUpdatePassVersion();
            return false;
        }
        // Without a matching skip, the answer is whatever compareVersion returns for the new code
        // against the running version name.
        return ApkUtils.compareVersion(newAppVersionCode, curAppVersionName);

    }
}
