/*
 * Starts a FileDownloader task that writes the file at url to path and reports its lifecycle to
 * the supplied listener.
 */
package com.telneria.lib_common.initapp.model;

import com.telneria.lib_common.initapp.contract.AppUpdaterContract;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

public class AppUpdaterModel implements AppUpdaterContract.IModel {

    @Override
    public void downloadApp(String url, String path, FileDownloadSampleListener listener) {
        // Progress callbacks and speed updates are throttled to at most one each per 500 ms, which
        // limits how often the presenter pushes progress to the view.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setCallbackProgressMinInterval(500)
                .setMinIntervalUpdateSpeed(500)
                .setListener(listener)
                .start();
    }

}
