/*
 * Roles for downloading and installing an APK. The model downloads a url to a local path and
 * reports through a FileDownloader sample listener, while the view gets progress, the saved apk
 * path on completion, or a failure reason.
 */
package com.telneria.lib_common.initapp.contract;

import android.content.Context;

import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.models.jsondata.DataAppUpdate;

/**
 * 下载并安装新版本 APK
 */
public interface AppUpdaterContract {

    interface IView extends IBaseView {

        void appDownloadProgress(int progress);

        void appDownloadCompleted(String apkPath);

        void appDownloadFailed(String reason);
    }

    interface IPresenter {

        void downloadApk(DataAppUpdate.NewVersionInfo newVersionInfo);

        /**
         * Takes a Context because starting an install needs one.
         */
        void installApk(Context context, String fileName);
    }

    interface IModel {

        void downloadApp(String url, String path, FileDownloadSampleListener listener);
    }
}
