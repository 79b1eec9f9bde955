/*
 * Callback contract for a file download, with start, progress, completion and error hooks; success
 * reports the saved path, file name and file length.
 */
package com.telneria.lib_common.network.rx;

public abstract class DownloadCallBack {

    /**
     * 下载开始
     */
    public void onStart() {
    }

    /**
     * 下载成功
     */
    public abstract void onSucess(String completePath, String fileName, long fileLength);

    /**
     * 下载出错
     */
    public abstract void onError(Throwable e);

    /**
     * 下载完成
     */
    public void onCompleted() {
    }

    /**
     * 下载进度
     */
    public void onProgress(long progress) {
    }
}
