/*
 * Wraps another OkHttp request body and reports upload progress while it is written. writeTo
 * routes the delegate's bytes through a CountingSink, which adds each chunk's size to a running
 * total and passes that total, with the body length, to the ProgressListener.
 */
package com.telneria.im.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 继承RequestBody，重写writeTo方法，在写入时回调上传进度
 */

public class CountingRequestBody extends RequestBody {
    protected RequestBody delegate;
    protected ProgressListener listener;
    protected CountingSink countingSink;

    public CountingRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // A length the delegate cannot report becomes -1, OkHttp's value for an unknown length.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        //构造BufferedSink对象
        countingSink = new CountingSink(sink);
        // A new counting sink is made on each writeTo call, so a repeated write counts from zero
        // again.
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        //把原有的数据写入支持进度监听的BufferedSink中
        delegate.writeTo(bufferedSink);
        //刷新BufferedSink
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        long contentLength = 0L;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            //把contentLength()的值缓存到contentLength变量中
            if (contentLength == 0) {
                contentLength = contentLength();
            }

            bytesWritten += byteCount;

            /*
             * listener在这里最终被回调
             */
            listener.update(bytesWritten, contentLength, bytesWritten >= contentLength);
        }
    }
}
