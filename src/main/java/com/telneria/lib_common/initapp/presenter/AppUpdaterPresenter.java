/*
 * Downloads a new APK and hands it to the system package installer. downloadApk takes a
 * per-version target path from obtainDownloadPath, starts the model's download and relays
 * progress, the finished file path or the error message to the view. installApk is then called
 * with that path and launches the installer, using a FileProvider content URI on Android 7.0 and
 * later and a plain file URI before that.
 */
package com.telneria.lib_common.initapp.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.config.Const;
import com.telneria.lib_common.initapp.contract.AppUpdaterContract;
import com.telneria.lib_common.initapp.model.AppUpdaterModel;
import com.telneria.lib_common.models.jsondata.DataAppUpdate;
import com.telneria.lib_common.utils.ApkUtils;
import com.telneria.lib_common.utils.PackageUtils;
import com.telneria.lib_common.utils.Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;

public class AppUpdaterPresenter extends BasePresenter<AppUpdaterContract.IView>
        implements AppUpdaterContract.IPresenter {

    private AppUpdaterContract.IModel mModel;

    /**
     * No view is passed to this constructor, so getView may return null, and every download
     * callback checks it.
     */
    public AppUpdaterPresenter() {
        mModel = new AppUpdaterModel();
    }

    @Override
    public void downloadApk(DataAppUpdate.NewVersionInfo newVersionInfo) {
        // The formatted version becomes part of the file name, so each version downloads to its
        // own app_<version>.apk.
        String formatVersionCode = ApkUtils.formatVersionCode(newVersionInfo.getAppVersion());
        String path = obtainDownloadPath(formatVersionCode);

        mModel.downloadApp(newVersionInfo.getAppLink(), path, new FileDownloadSampleListener() {

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // A size of zero or less is skipped, which also avoids dividing by zero when the
                // total is not yet known.
                if (getView() != null && totalBytes > 0) {
                    // The percentage is truncated. For example, 2,500,000 of 10,000,000 bytes
                    // gives 25.0 and then 25.
                    Float progressFloat = soFarBytes * 100.0f / totalBytes;
                    int progress = progressFloat.intValue();
                    getView().appDownloadProgress(progress);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                if (getView() != null) {
                    // task.getPath() is the target path built in downloadApk; the view can pass it
                    // back to installApk.
                    getView().appDownloadCompleted(task.getPath());
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                if (getView() != null) {
                    getView().appDownloadFailed(e.getMessage());
                }
            }
        });
    }


    @Override
    public void installApk(Context context, String fileName) {
        try {
            // An empty name or a missing file returns quietly, with no install attempt and no
            // callback.
            if (TextUtils.isEmpty(fileName)) {
                return;
            }

            File apkfile = new File(fileName);
            if (!apkfile.exists()) {
                return;
            }


            Intent install = new Intent(Intent.ACTION_VIEW);

            Uri contentUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android7.0及以上
                // From Android 7.0 onward, a content URI from the FileProvider registered under
                // the current process name plus ".provider" is used, and the installer is granted
                // read access to it.
                contentUri = FileProvider.getUriForFile(context, PackageUtils.getCurProcessName(context) + ".provider", apkfile);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Before Android 7.0, a plain file URI is used, and FLAG_ACTIVITY_NEW_TASK is
                // added only on this branch.
                contentUri = Uri.fromFile(new File(fileName));
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(install);

        } catch (Exception e) {
            // Any failure, such as no matching provider or no activity for the intent, is only
            // printed; the caller gets no signal.
            e.printStackTrace();
        }

    }


    /**
     * Builds <download dir>/app_<versionCode>.apk. An empty code falls back to the running app's
     * own formatted version name. Any file already at that path is deleted first, so the download
     * writes a new file instead of finding an old one there.
     */
    public static String obtainDownloadPath(String versionCode) {
        if (TextUtils.isEmpty(versionCode)) {
            versionCode = ApkUtils.formatVersionCode(BaseApplication.getApplication().getAppVersionName());
        }
        String path = Const.getDownloadPath(Utils.getContext()) + File.separator + "app_" + versionCode + ".apk";
        try {
            File apkFile = new File(path);
            if (apkFile.exists()) {
                apkFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

}
