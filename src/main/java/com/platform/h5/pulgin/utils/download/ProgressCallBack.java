/*
 * Receives download events from DownLoadManager and tells it where to write the file.
 * DownLoadManager calls onStart, then progress for each chunk, then onSuccess and onCompleted, or
 * onError on failure. onStart and onCompleted do nothing unless overridden.
 */
package com.platform.h5.pulgin.utils.download;

/**
 * 下载回调：文件保存到 destFileDir/destFileName，回调都在主线程
 */
public abstract class ProgressCallBack<T> {

    private final String destFileDir;
    private final String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public String getDestFileDir() {
        return destFileDir;
    }

    public String getDestFileName() {
        return destFileName;
    }

    public abstract void onSuccess(T t);

    public abstract void progress(long progress, long total);

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(Throwable e);
}
