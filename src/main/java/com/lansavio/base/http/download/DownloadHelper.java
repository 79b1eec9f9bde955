/*
 * Downloads a URL into a given directory, optionally unzips the file, and delivers the resulting
 * path to an RxCallback on the main thread. The public entry points set needUnZip and then call
 * the positional download. That method snapshots the flag, works out the file name and requests
 * the URL through a fresh Retrofit whose client uses DownloadInterceptor with the same callback.
 * saveFile writes the body at a start offset, and post lets other classes run work on the main
 * looper.
 */
package com.lansavio.base.http.download;

import android.os.Handler;
import android.os.Looper;

import com.lansavio.base.base.activity.IBaseDisplay;
import com.lansavio.base.http.Optional;
import com.lansavio.base.http.RetrofitClient;
import com.lansavio.base.http.RxCallback;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.FileUtil;
import com.lansavio.base.utils.ZipUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.ResponseBody;

/**
 * destination and needUnZip live on a shared instance; each download call keeps its own copies, and
 * destination is set under the instance's lock while that call's file is written.
 */
public class DownloadHelper {

    private static DownloadHelper instance;
    private File destination;
    private boolean needUnZip;

    public static DownloadHelper getInstance(){
        if (instance == null){
            synchronized ( DownloadHelper.class ){
                instance = new DownloadHelper();
            }
        }

        return instance;
    }


    public void download(String destPath, String url, String fileName, IBaseDisplay view, RxCallback<String> downloadCallback){
        // needUnZip must be set before the positional download runs, because that call copies it
        // into unZip as its first step.
        needUnZip = false;
        download(0, destPath, null, url, fileName, view, downloadCallback);
    }

    public void downloadAndUnZip(String destPath, String destZipPath, String url,
                                 String fileName, IBaseDisplay view, RxCallback<String> downloadCallback){

        needUnZip = true;
        download(0, destPath, destZipPath, url, fileName, view, downloadCallback);
    }


    /**
     * Bound to the main looper, so runnables given to post run on the UI thread whatever thread
     * calls post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void download(final long startPosition, String destPath, String destZipPath,
                         String url, String fileName, IBaseDisplay view, RxCallback<String> downloadCallback) {

        final boolean unZip = needUnZip;
        File destination = new File(destPath);

        if (destination == null){
            return;
        }

        // Any exception while preparing the directory leaves destination as the directory itself,
        // with no file name appended.
        try {
            if (!destination.getParentFile().exists()) {
                destination.getParentFile().mkdirs();
            }

            // destPath is the directory the file is saved into
            if (!destination.exists()) {
                destination.mkdirs();
            }

            // Uses fileName when it is non-empty, otherwise a name FileUtil derives from the URL.
            // For example, destPath /sd/dl with name a.zip gives /sd/dl/a.zip.
            String realName = CheckEmptyUtil.isEmpty(fileName) ? FileUtil.getFileName(url, "a0") : fileName;
            destination = new File(destination + File.separator + realName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        final File target = destination;

        RetrofitClient.getAPIService(DownloadAPIService.class, downloadCallback)
                .download(url)
                .subscribeOn(Schedulers.io())
                .map(responseBody -> {
                    // saveFile reads the shared destination field rather than taking the file as
                    // an argument. Holding the lock keeps that field fixed for the whole write, so
                    // concurrent downloads write one at a time.
                    synchronized (this) {
                        this.destination = target;
                        return saveFile(responseBody, startPosition);
                    }
                })
                .map(destPathT -> {
                    // unZip is the value needUnZip held when download was called.
                    if (unZip){
                        File destinationT = new File(destPathT);
                        // Extracts into destZipPath plus the file name without its extension, and
                        // that folder's path replaces the file path. For example, /sd/dl/a.zip
                        // with destZipPath /sd/out extracts to /sd/out/a.
                        File zipDirectory = ZipUtils.UnZipFolder(
                                destPathT, destZipPath + File.separator + FileUtil.getFileNameNoExtension(destinationT.getName(), "a0"));
                        destPathT = zipDirectory.getAbsolutePath();
                    }
                    return destPathT;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (view != null) {
                        view.showProgressDialog();
                    }
                })
                .doFinally(() -> {
                    if (view != null) {
                        view.hideProgressDialog();
                    }
                })
                .map(realPath -> new Optional<String>(realPath) {
                })
                .subscribe(downloadCallback);
    }

    /**
     * Writes the body into a mapped region starting at startPosition. An IOException is logged
     * and rethrown, so no path is returned.
     */
    private String saveFile(ResponseBody body, long startPosition) {
        InputStream is = body.byteStream();
        MappedByteBuffer buf = null;
        RandomAccessFile raf = null;
        FileChannel channel = null;

        try {

            // Mode rwd writes each content update synchronously to storage. An existing longer
            // file is not truncated, so bytes past the written range remain.
            raf = new RandomAccessFile(destination, "rwd");

            channel = raf.getChannel();
            // Mapping past the end grows the file to startPosition + contentLength, e.g. 0 + 5000
            // gives 5000 bytes. An unknown length (-1) is written through raf from startPosition.
            if (body.contentLength() >= 0) {
                buf = channel.map(FileChannel.MapMode.READ_WRITE, startPosition, body.contentLength());
            } else {
                raf.seek(startPosition);
            }
            // Copies in 1024-byte chunks. Each chunk goes into the mapping when the length was
            // known, and directly into the file otherwise.
            byte[] b = new byte[1024];

            int len;
            while ((len = is.read(b)) != -1) {
                if (buf != null) {
                    buf.put(b, 0, len);
                } else {
                    raf.write(b, 0, len);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Close errors are only logged, so a path is still returned once the write has
            // finished.
            try {
                if (is != null) {
                    is.close();
                }
                if (channel != null){
                    channel.close();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return destination.getAbsolutePath();
    }


    /**
     * Null runnables are ignored. DownloadResponseBody uses this method to hand progress updates
     * to the main thread.
     */
    public void post(Runnable r){
        if (r == null){
            return;
        }

        handler.post(r);
    }
}
