/*
 * Wraps a response body so that each read of its source also queues a progress report to an
 * RxCallback on the main thread. onStart fires when the wrapper is constructed, before any byte is
 * read. Content type and length come from the wrapped body. The buffered source is created once
 * and then reused, so the running total covers all reads.
 */
package com.lansavio.base.http.download;

import com.lansavio.base.http.RxCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadResponseBody extends ResponseBody {

    private RxCallback<String> progressListener;
    private BufferedSource bufferedSource;

    private final ResponseBody responseBody;
    public DownloadResponseBody(ResponseBody responseBody, RxCallback<String> progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;

        if (progressListener != null){
            progressListener.onStart();
        }
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null){
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }

        return bufferedSource;
    }

    private Source source(Source source){
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;
            int preProgress = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long bytesRead = super.read(sink, byteCount);
                // The total is updated inside the posted runnable on the main thread, so it lags
                // behind the reads. For example, a 5000-byte body read in chunks of 1024 and 976
                // bytes reports 2000 and progress 40; the final -1 read adds 0 and reports again.
                DownloadHelper.getInstance().post(() -> {
                    totalBytesRead += bytesRead == -1 ? 0 : bytesRead;
                    if (progressListener != null){
                        long total = responseBody.contentLength();
                        int progress = (int)((double)totalBytesRead / (double) total * 100);
                        preProgress = progress;
                        progressListener.onProgress(totalBytesRead, total, progress);
                    }
                });

                return bytesRead;
            }
        };
    }
}
