/*
 * Runs app start-up as one shared object. `init` checks location and external-storage permission,
 * then asks the app checker for the latest version. Each outcome is stored in `mInitStatus` and
 * posted as an `AppInitEvent` on the default EventBus. Both presenters are built with this object
 * as their view, so their results come back through the callback methods below. If no new version
 * must be downloaded, an H5 chain follows: `initH5LibSucceed` asks for zip info, and
 * `requestH5ZipInfoSucceed` starts the download only if the version check passes.
 */
package com.telneria.xfete.initapp;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.H5DownLoaderContract;
import com.telneria.lib_common.h5.H5DownLoaderPresenter;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.initapp.contract.AppCheckerContract;
import com.telneria.lib_common.initapp.contract.IAppStarter;
import com.telneria.lib_common.initapp.event.AppInitEvent;
import com.telneria.lib_common.initapp.presenter.AppCheckerPresenter;
import com.telneria.lib_common.initapp.presenter.AppUpdaterPresenter;
import com.telneria.lib_common.models.jsondata.DataAppUpdate;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.PermissionsRequest;

import org.greenrobot.eventbus.EventBus;

public class AppStarter implements IAppStarter
{
    private static final String TAG = "APP.Init";
    private static AppStarter sInstance = null;

    private int mInitStatus;
    private AppCheckerContract.IPresenter mAppChecker = new AppCheckerPresenter(this);
    private H5DownLoaderContract.IPresenter mH5DownLoader = new H5DownLoaderPresenter(this);

    private AppStarter() {}

    /**
     * Creates the instance lazily on the first call, locking on the class object so that
     * concurrent first callers share one instance.
     */
    public static AppStarter getInstance() {
        if (sInstance == null) {
            synchronized (AppStarter.class) {
                if (sInstance == null)
                    sInstance = new AppStarter();
            }
        }
        return sInstance;
    }

    /**
     * 启动
     */
    @Override
    public void init() {
        // Resets the status to -1 so that `isInitCompleted` reports false until one of the paths
        // below posts a result.
        setInitStatus(-1);
        BaseApplication application = BaseApplication.getApplication();
        // If permission is already granted, the version check starts at once; otherwise the user
        // is asked first, and the check runs only after `onSuccess`.
        if (PermissionsRequest.hasPermission_LOCATION_READEXTERNALSTORAGE(application))
            initAppInner();
        else
            PermissionsRequest.requestPermission_LOCATION_READEXTERNALSTORAGE(new PermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    initAppInner();
                }

                @Override
                public void onCancel() {
                    // A cancelled permission request posts status 6, and no version request is
                    // made at all.
                    postInitStatus(6);
                }
            });
    }

    private void initAppInner() {
        // The answer arrives later through `requestAppVersionSucceed` or
        // `requestAppVersionFailed`.
        mAppChecker.requestAppVersion("Fete");
    }

    @Override
    public void requestAppVersionSucceed(DataAppUpdate.NewVersionInfo newVersion) {
        // A null version counts the same as one that needs no download. Status 1 is posted
        // straight after the H5 library is started and does not wait for any H5 callback.
        if (newVersion == null || !mAppChecker.isNeedDownloadNewVersion(newVersion)) {
            //can not download new app version
            mH5DownLoader.initH5Lib(true);
            AppUpdaterPresenter.obtainDownloadPath(null);
            postInitStatus(1);
        } else {
            // The version info travels as the event's extra, so subscribers can read it.
            postInitStatus(5, newVersion);
        }
    }

    @Override
    public void requestAppVersionFailed(String errMsg) {
        LogUtil.e(TAG, "request app version failed : " + errMsg);
        postInitStatus(4);
    }

    @Override
    public void requestH5ZipInfoSucceed(DynamicsAppSample h5ZipInfo) {
        // If `checkH5ZipVersion` rejects the info, nothing happens and no status is posted.
        if (mH5DownLoader.checkH5ZipVersion(h5ZipInfo))
            mH5DownLoader.downLoadH5(h5ZipInfo.getH5Link(), h5ZipInfo.getPackageName(), h5ZipInfo.getH5Version());
    }

    @Override
    public void requestH5ZipInfoFailed(String errMsg) {
        // Only logged: the status keeps whatever value the version step already set.
        LogUtil.e(TAG, "request H5 zip info failed : " + errMsg);
    }

    public int getInitStatus() {
        return mInitStatus;
    }

    public void setInitStatus(int status) {
        mInitStatus = status;
    }

    /**
     * True for any value other than -1, including the failure statuses 4 and 6.
     */
    public boolean isInitCompleted() {
        return mInitStatus != -1;
    }

    private void postInitStatus(int status) {
        postInitStatus(status, null);
    }

    private void postInitStatus(int status, Object extra) {
        // The field is set before the event is posted, so a subscriber that calls `getInitStatus`
        // sees the new value.
        setInitStatus(status);
        AppInitEvent initEvent = AppInitEvent.getInstance().setInitStatus(status);
        if (extra != null)
            initEvent.setExtra(extra);
        EventBus.getDefault().post(initEvent);
    }


    //implements  H5DownLoaderContract.IView

    @Override
    public void initH5LibSucceed() {
        // Zip info is requested for this fixed package name once the H5 library is ready.
        mH5DownLoader.requestH5ZipInfo("com.telneria.h5.fete2.1.3");
    }

    /**
     * This handler and the remaining download and init callbacks are empty: they change no status
     * and post no event.
     */
    @Override
    public void downloadH5Failed(String errorMsg) {

    }

    @Override
    public void downloadH5Progress(int progress) {

    }

    @Override
    public void downloadH5Start() {

    }

    @Override
    public void downloadH5Succeed() {

    }

    @Override
    public void initH5LibFail() {

    }

    @Override
    public void initH5LibShowDialog() {

    }
}
