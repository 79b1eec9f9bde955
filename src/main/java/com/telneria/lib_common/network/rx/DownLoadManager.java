/*
 * Streams a downloaded ResponseBody into a file in 4096-byte chunks and reports through the
 * DownloadCallBack given at construction. It reports percentage progress, then either the saved
 * file's path, name and length, or the error. getInstance caches only the first instance it
 * builds, and every later call gets a fresh instance bound to its own callback.
 */
package com.telneria.lib_common.network.rx;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 把下载得到的 ResponseBody 写到文件，并通过 DownloadCallBack 回调进度和结果
 */
public class DownLoadManager {

    private static DownLoadManager sInstance;

    private DownloadCallBack mCallBack;

    private DownLoadManager(DownloadCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 每次调用返回的实例都只使用传入的回调
     */
    public static synchronized DownLoadManager getInstance(DownloadCallBack callBack) {
        // Only the very first call stores and returns the shared instance. Later calls bypass it,
        // so a callback passed later never replaces the first one.
        if (sInstance == null) {
            sInstance = new DownLoadManager(callBack);
        } else {
            return new DownLoadManager(callBack);
        }
        return sInstance;
    }

    /**
     * path 为空时写到 context 的缓存目录下，文件名取当前时间
     */
    public boolean writeResponseBodyToDisk(Context context, ResponseBody body, String path) {
        if (body == null) {
            if (mCallBack != null) {
                mCallBack.onError(new IllegalStateException("response body is null"));
            }
            return false;
        }
        File file;
        if (TextUtils.isEmpty(path)) {
            // Without a Context, the system temp directory is used.
            File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
            file = new File(dir, "download_" + System.currentTimeMillis());
        } else {
            file = new File(path);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If the directory cannot be made, the
            // FileOutputStream constructor throws and the error reaches onError.
            parent.mkdirs();
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // contentLength is -1 when the size is unknown, and progress is then skipped. For
            // example, 2048 of 8192 bytes gives 2048*100/8192 = 25, computed in long so large
            // files don't overflow.
            long fileSize = body.contentLength();
            long downloaded = 0;
            byte[] buffer = new byte[4096];
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
                downloaded += read;
                if (mCallBack != null && fileSize > 0) {
                    mCallBack.onProgress(downloaded * 100 / fileSize);
                }
            }
            outputStream.flush();
            if (mCallBack != null) {
                mCallBack.onSucess(file.getAbsolutePath(), file.getName(), file.length());
            }
            return true;
        } catch (Exception e) {
            // Any failure, including one partway through writing, reports onError and returns
            // false. A partly written file stays on disk.
            if (mCallBack != null) {
                mCallBack.onError(e);
            }
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
