/*
 * Downloads one URL to the file named by a ProgressCallBack and reports start, progress, success
 * or error on the main thread. load posts onStart, builds the request and enqueues it. save writes
 * the response to disk on OkHttp's worker thread. Every callback goes through one main-looper
 * Handler, so the calls arrive in the order they were posted. getInstance supplies one shared
 * instance.
 */
package com.platform.h5.pulgin.utils.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：GET url，边下边写入 ProgressCallBack 指定的文件，主线程回调进度与结果
 */
public class DownLoadManager {

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * creating two instances.
     */
    private static DownLoadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    public void load(String url, final ProgressCallBack<ResponseBody> callBack) {
        handler.post(callBack::onStart);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            handler.post(() -> callBack.onError(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callBack.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure, and the response is closed
                // because its body will not be read.
                if (!response.isSuccessful() || body == null) {
                    IOException e = new IOException("download failed: " + response.code());
                    response.close();
                    handler.post(() -> callBack.onError(e));
                    return;
                }
                try {
                    save(body, callBack);
                    // Posted after all the progress posts from save, so the handler runs every
                    // progress call first. onCompleted follows onSuccess and is not called on any
                    // error path.
                    handler.post(() -> {
                        callBack.onSuccess(body);
                        callBack.onCompleted();
                    });
                } catch (IOException e) {
                    handler.post(() -> callBack.onError(e));
                }
            }
        });
    }

    private void save(ResponseBody body, ProgressCallBack<ResponseBody> callBack) throws IOException {
        File dir = new File(callBack.getDestFileDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, callBack.getDestFileName());
        // contentLength is -1 when the server sends no length, and that value is passed unchanged
        // as total.
        long total = body.contentLength();
        long sum = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                // There is one progress post per chunk of up to 8192 bytes. Copying sum into a
                // final local lets the lambda capture this chunk's value.
                final long progress = sum;
                handler.post(() -> callBack.progress(progress, total));
            }
        }
    }
}
