/*
 * Runs the H5 package lifecycle for a view: query package info, compare versions, download the
 * zip, unpack it, and install the bundled base "lib" package. Each stage posts an H5InitEvent on
 * EventBus and, if a view is attached, calls the matching view callback. FileDownloader runs the
 * downloads. Unzipping and lib setup run on BaseApplication.mThreadHandler, and view callbacks
 * after unzip return through mMainThreadHandler. Call checkH5ZipVersion before downLoadH5:
 * otherwise no sample is parked in H5DataHolder, and downloadH5Succeed passes null to
 * H5ListUtil.setData.
 */
package com.telneria.lib_common.h5;

import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.config.Const;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.h5.bean.H5DynamicsApp;
import com.telneria.lib_common.h5.bean.H5JsonBean;
import com.telneria.lib_common.h5.db.table.H5DataTable;
import com.telneria.lib_common.h5.settings.CheckUpdatePresenter;
import com.telneria.lib_common.h5.util.FileCopeUtil;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.initapp.event.H5InitEvent;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.utils.ApkUtils;
import com.telneria.lib_common.utils.ZipUtil;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class H5DownLoaderPresenter extends BasePresenter<H5DownLoaderContract.IView> implements H5DownLoaderContract.IPresenter {

    private H5DownLoaderContract.IModel mModel = new H5DownLoaderModel();

    public H5DownLoaderPresenter(H5DownLoaderContract.IView view) {
        super(view);
    }

    @Override
    public void cancel() {

    }


    @Override
    public void downLoadH5(final String url, final String packageName, final String version) {
        // The state is posted before the memory check, so listeners see DOWNLOADING_H5_ZIP and
        // then DOWNLOAD_H5_ZIP_FAILED when memory is short.
        postInitState(H5InitEvent.DOWNLOADING_H5_ZIP);

        // 首先判断可用内存是否大于 50M
        if (H5ListUtil.getAvailableInternalMemorySize() < 50) {
            // This early failure also clears the pending sample in H5DataHolder, and
            // downloadH5Start is never sent to the view.
            downloadH5Failed("\u60a8\u7684\u5185\u5b58\u4e0d\u8db350M,\u8bf7\u6e05\u7406\u5185\u5b58,\u5426\u5219\u53ef\u80fd\u4f1a\u5f71\u54cd\u60a8\u4f7f\u7528\u5185\u7f6e\u5e94\u7528!");
            return;
        }

        if (getView() != null) {
            getView().downloadH5Start();
        }

        final String separator = FileCopeUtil.obtainSeparator(H5ListUtil.getLocalWww());
        // The zip path joins the download directory, the separator that obtainSeparator derives
        // from the local www path, and a name built from package and version. For example, package
        // "shop" and version "1.2" give the name shopV1.2.zip.
        final String path = Const.getDownloadPath() + separator + packageName + "V" + version + ".zip";

        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setCallbackProgressMinInterval(500)
                .setMinIntervalUpdateSpeed(500)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        if (getView() != null && totalBytes > 0) {
                            // The float arithmetic avoids int overflow of soFarBytes * 100 on
                            // files above about 21 MB. For example, 3,000,000 of 12,000,000 bytes
                            // gives 25. The totalBytes > 0 guard skips updates while the size is
                            // unknown, which also prevents division by zero.
                            int ratio = Float.valueOf(soFarBytes * 100.0F / totalBytes).intValue();
                            getView().downloadH5Progress(ratio);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        e.printStackTrace();
                        downloadH5Failed("\u4e0b\u8f7d\u5931\u8d25");
                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {
                        super.completed(task);

                        // Without a package name there is no target folder, so the download is
                        // reported as a failure and nothing is unpacked.
                        if (!TextUtils.isEmpty(packageName)) {
                            BaseApplication.getApplication();
                            // Unzipping is posted to the background handler so the file work stays
                            // off the listener's callback thread.
                            BaseApplication.mThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    unZipH5(task.getPath(), packageName);
                                }
                            });
                        } else {
                            downloadH5Failed("\u89e3\u538b\u5931\u8d25");
                        }
                    }
                }).start();
    }

    private void downloadH5Failed(String message) {
        // Clearing the sample first stops a later success from saving this attempt's metadata.
        H5DataHolder.getInstance().setH5ZipTemp(null);
        postInitState(H5InitEvent.DOWNLOAD_H5_ZIP_FAILED);
        if (getView() != null) {
            getView().downloadH5Failed(message);
        }
    }

    private void downloadH5Succeed() {
        // setData must read the parked sample before it is cleared on the next line. Swapping the
        // two lines would pass null.
        H5ListUtil.setData(H5DataHolder.getInstance().getH5ZipTemp());
        H5DataHolder.getInstance().setH5ZipTemp(null);
        postInitState(H5InitEvent.DOWNLOAD_H5_ZIP_SUCCEED);
        if (getView() != null) {
            getView().downloadH5Succeed();
        }
    }

    private void unZipH5(final String path, final String packageName) {
        final String separator = FileCopeUtil.obtainSeparator(H5ListUtil.getLocalWww());
        // The unpack target is a folder named after the package, next to the zip. For example,
        // package "shop" unpacks to <downloadPath><sep>shop.
        final String appPath = Const.getDownloadPath() + separator + packageName;
        try {
            ZipUtil.unH5ZipFile(
                    path,
                    appPath,
                    new ZipUtil.ZipListener() {
                        @Override
                        public void zipStart() {
                            // Deletes any earlier copy of the folder before extraction so old and
                            // new files don't mix.
                            FileCopeUtil.deleteFile(appPath);
                        }

                        @Override
                        public void zipSuccess() {
                            // The zip is deleted only after a successful unpack. The folder is
                            // then registered through createH5ModuleSucceed.
                            FileCopeUtil.deleteFile(path);
                            H5ListUtil.createH5ModuleSucceed(appPath);
                            BaseApplication.getApplication();
                            BaseApplication.mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The "lib" package only tells the view initH5LibSucceed. It
                                    // posts no state event and leaves H5DataHolder untouched.
                                    // Every other package goes through downloadH5Succeed.
                                    if ("lib".equals(packageName)) {
                                        if (getView() != null) {
                                            getView().initH5LibSucceed();
                                        }
                                    } else {
                                        downloadH5Succeed();
                                    }
                                }
                            });
                        }

                        @Override
                        public void zipFail() {
                            downloadFail(path, appPath, packageName);
                        }
                    }
            );
        } catch (Exception e) {
            // An exception thrown by unH5ZipFile itself gets the same cleanup as zipFail: both the
            // zip and the partial folder are removed.
            downloadFail(path, appPath, packageName);
            e.printStackTrace();
        }
    }

    @Override
    public void initH5Lib(boolean show) {
        BaseApplication.getApplication();
        // Lib setup runs on the background handler, so the INIT_H5_LIB event is posted from that
        // thread.
        BaseApplication.mThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                postInitState(H5InitEvent.INIT_H5_LIB);
                threadHandlerLib();
            }
        });
    }

    /**
     * Copies the Cordova files, then decides whether to copy the bundled lib from assets. The
     * choice depends on whether the lib folder exists on disk, whether a stored lib sample exists,
     * and what the checkVersion overloads return. Two flags carry the outcome: success, failure,
     * or neither. With neither, no event is posted and the view gets no callback.
     */
    private void threadHandlerLib() {
        H5ListUtil.copyCordova();
        boolean isSucceed = true;
        boolean isFail = false;
        DynamicsAppSample lib = H5ListUtil.getLib();
        if (H5ListUtil.checkH5Exits("lib")) {
            try {
                // If a stored sample exists and its version check against the local data file
                // returns true, both flags end false and the method finishes silently.
                if (lib != null && checkVersion(lib)) {
                    isSucceed = false;
                } else {
                    try {
                        String configJsonData = H5ListUtil.readAssetsFile(
                                H5ListUtil.getConfigJsonPath(null, "lib")
                        );
                        String localVersion = H5ListUtil.readH5DataFile("lib");

                        // Compares the assets config version with the version saved in the local
                        // data file. The lib is recopied only when this returns true, but success
                        // is reported either way.
                        if (checkVersion(configJsonData, localVersion)) {
                            H5ListUtil.copyH5Lib();
                        }
                    } catch (Exception e) {
                        isFail = true;
                        isSucceed = false;
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isFail = true;
                isSucceed = false;
            }
        } else {
            // When the lib folder is missing and no sample is stored, the bundled lib is always
            // copied. With a stored sample, it is copied only when checkVersion returns false. A
            // true result leaves both flags false and ends silently.
            if (lib == null) {
                H5ListUtil.copyH5Lib();
            } else {
                String versionJsonPath = H5ListUtil.getConfigJsonPath(null, "lib");
                try {
                    isSucceed = !checkVersion(lib, H5ListUtil.readAssetsFile(versionJsonPath));
                    if (isSucceed) {
                        H5ListUtil.copyH5Lib();
                    }
                } catch (Exception e) {
                    isFail = true;
                    isSucceed = false;
                    e.printStackTrace();
                }
            }
        }

        if (isSucceed) {
            postInitState(H5InitEvent.INIT_H5_LIB_SUCCEED);
            if (getView() != null) {
                getView().initH5LibSucceed();
            }
        } else if (isFail) {
            postInitState(H5InitEvent.INIT_H5_LIB_FAILED);
            if (getView() != null) {
                getView().initH5LibFail();
            }

        }
    }

    private boolean checkVersion(DynamicsAppSample lib) throws IOException {
        String packageName = lib.getPackageName();
        // Reads the data file named after the sample's package name and compares it with the
        // sample's version.
        return checkVersion(lib, H5ListUtil.readH5DataFile(packageName));
    }

    private boolean checkVersion(DynamicsAppSample lib, String versionJson) throws IOException {
        // A null or unparsable version document gives a null configVer, so the method returns
        // false without calling compareVersion.
        H5JsonBean version = new Gson().fromJson(versionJson, H5JsonBean.class);
        String configVer = version == null ? null : version.getVersion();
        String libVersion = lib.getH5Version();

        // Argument order is the sample's H5 version first and the file's version second.
        return configVer != null && CheckUpdatePresenter.compareVersion(libVersion, configVer);
    }

    private boolean checkVersion(String configJson, String savedJson) throws IOException {
        H5JsonBean libVersion = new Gson().fromJson(configJson, H5JsonBean.class);
        // As named here, configVer comes from savedJson and libVer from configJson. compareVersion
        // therefore receives the assets config version first and the saved version second.
        H5JsonBean version = new Gson().fromJson(savedJson, H5JsonBean.class);
        String configVer = version == null ? null : version.getVersion();
        String libVer = libVersion == null ? null : libVersion.getVersion();

        return configVer != null && CheckUpdatePresenter.compareVersion(libVer, configVer);
    }

    private void downloadFail(final String path, final String appPath, final String packageName) {
        BaseApplication.getApplication();
        // The view is notified later on the main thread, but both deletions below run at once on
        // the current thread. For "lib", only initH5LibFail is sent. Other packages go through
        // downloadH5Failed, which posts the failed event and clears the sample.
        BaseApplication.mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if ("lib".equals(packageName)) {
                    if (getView() != null) {
                        getView().initH5LibFail();
                    }
                } else {
                    downloadH5Failed("\u89e3\u538b\u5931\u8d25");
                }
            }
        });
        FileCopeUtil.deleteFile(path);
        FileCopeUtil.deleteFile(appPath);
    }

    @Override
    public boolean checkH5ZipVersion(DynamicsAppSample h5DynamicsApp) {
        String packageName = h5DynamicsApp.getPackageName();
        // Looks up the local record stored under the package name. With no record, the server
        // sample counts as newer.
        DynamicsAppSample localSample = H5DataTable.findH5DataByCode(packageName);
        boolean compareVersion = true;
        if (localSample != null) {
            compareVersion = ApkUtils.compareVersion(h5DynamicsApp.getH5Version(), localSample.getH5Version());
        }
        // The sample is parked in H5DataHolder only when a download is due. The return value tells
        // the caller whether to call downLoadH5.
        if (compareVersion) {
            H5DataHolder.getInstance().setH5ZipTemp(h5DynamicsApp);
        }
        return compareVersion;
    }

    @Override
    public void requestH5ZipInfo(String packageName) {
        postInitState(H5InitEvent.GETTING_H5_ZIP_INFO);
        mModel.requestH5ZipInfo(packageName, new RxCallBack<H5DynamicsApp>() {
            @Override
            public void onSucceed(H5DynamicsApp bean) {
                // Success needs both the flag and non-null data. The data also travels as the
                // extra of the GET_H5_ZIP_INFO_SUCCEED event.
                if (bean.isSucceed() && bean.getData() != null) {
                    postInitState(H5InitEvent.GET_H5_ZIP_INFO_SUCCEED, bean.getData());
                    if (getView() != null) {
                        getView().requestH5ZipInfoSucceed(bean.getData());
                    }
                } else {
                    postInitState(H5InitEvent.GET_H5_ZIP_INFO_FAILED);
                    if (getView() != null) {
                        getView().requestH5ZipInfoFailed(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                postInitState(H5InitEvent.GET_H5_ZIP_INFO_FAILED);
                if (getView() != null) {
                    getView().requestH5ZipInfoFailed(throwable.getMessage());
                }
            }
        });
    }

    private void postInitState(int state) {
        postInitState(state, null);
    }

    private void postInitState(int state, Object obj) {
        // Takes the event from H5InitEvent.getInstance() and sets its state. obj is attached as
        // extra only when it is non-null, and the event is posted on the default EventBus.
        H5InitEvent event = H5InitEvent.getInstance().setInitStatus(state);
        if (obj != null) {
            event.setExtra(obj);
        }
        EventBus.getDefault().post(event);
    }

}
