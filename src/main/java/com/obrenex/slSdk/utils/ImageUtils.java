/*
 * Saves an image, given either as an http URL or as Base64 text, into the public Pictures
 * directory and registers it with the gallery. saveImage first requests storage read and write
 * permissions; saveImageAuto then chooses between the download path (FileDownloader) and the
 * Base64 decode path based on the source prefix. Both paths end in insertImageToGallery, show a
 * toast, and report through ImageSaveListener with true and the file, or false and null. The URL
 * path reports later from download callbacks and holds the listener weakly, while the Base64 path
 * runs entirely on the calling thread.
 */
package com.obrenex.slSdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obrenex.slSdk.utils.permissions.RxPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class ImageUtils {

    /**
     * When permission is refused, only a toast is shown and the listener is never called.
     */
    public static void saveImage(FragmentActivity activity, String source, ImageSaveListener listener){
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            ImageUtils.saveImageAuto(activity, source, listener);
                        } else {
                            Toast.makeText(activity, "需要相关权限", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * Same flow as the activity overload, but the toast and the save use the fragment's context.
     */
    public static void saveImage(Fragment fragment, String source, ImageSaveListener listener){
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            ImageUtils.saveImageAuto(fragment.getContext(), source, listener);
                        } else {
                            Toast.makeText(fragment.getContext(), "需要相关权限", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    static void saveImageAuto(Context context, String source, ImageSaveListener listener){
        // Any source starting with "http" (including https) is downloaded; everything else,
        // including "data:" URIs, goes to Base64 decoding.
        if(source.startsWith("http")) {
            saveImageFromUrl(context, source, listener);
        }else {
            saveImageFromBase64(context, source, listener);
        }
    }

    public static void saveImageFromUrl(Context context, String source, ImageSaveListener listener) {
        // The download callbacks use only the application context, so a pending download does not
        // keep the caller's context alive.
        Context appContext = context.getApplicationContext();
        // Holding the listener weakly means it receives no result if it is garbage-collected
        // before the download finishes.
        WeakReference refListener = new WeakReference<>(listener);
        if(TextUtils.isEmpty(source)){
            Toast.makeText(appContext, "图片保存失败", Toast.LENGTH_SHORT).show();
            if(listener != null) {
                listener.onSaveComplete(false, null);
            }
            return;
        }
        // Repeats the prefix check because this public method can be called directly, not only
        // through saveImageAuto.
        if(!source.startsWith("http")){
            Log.e("saveImage", "url is not correct");
            Toast.makeText(appContext, "图片保存失败", Toast.LENGTH_SHORT).show();
            if(listener != null) {
                listener.onSaveComplete(false, null);
            }
            return;
        }
        String ext = getFileExtension(source);
        // The file name comes from FileDownloadUtils.generateFileName for the URL, plus the
        // extension taken from the URL, e.g. ".jpg" for ".../pic.jpg".
        String filePath = Const.getPicturesFilePath() + File.separator + FileDownloadUtils.generateFileName(source) + ext;
        // FileDownloader must be set up before getImpl is used; setup runs on every call.
        FileDownloader.setup(context);
        FileDownloader
                .getImpl()
                .create(source)
                .setPath(filePath)
                .setCallbackProgressMinInterval(500)
                .setMinIntervalUpdateSpeed(500)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // task.getPath() is the filePath set above, so the file passed to the
                        // gallery is the downloaded one.
                        File file = new File(task.getPath());
                        ImageUtils.insertImageToGallery(appContext, file);
                        Toast.makeText(appContext, "图片保存成功", Toast.LENGTH_SHORT).show();
                        if (refListener.get() != null) {
                            ((ImageUtils.ImageSaveListener)refListener.get()).onSaveComplete(true, file);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Toast.makeText(appContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                        if (refListener.get() != null) {
                            ((ImageUtils.ImageSaveListener)refListener.get()).onSaveComplete(false, null);
                        }
                    }
                }).start();
    }

    public static void saveImageFromBase64(Context context, String source, ImageSaveListener listener) {
        if(TextUtils.isEmpty(source)){
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            if(listener != null) {
                listener.onSaveComplete(false, null);
            }
            return;
        }
        // Drops a data-URI header up to the first comma, e.g. "data:image/png;base64,iVBO..."
        // leaves "iVBO..."; with no comma indexOf gives -1 and +1 gives 0, so the whole string is
        // kept.
        if(source.startsWith("data")) {
            source = source.substring(source.indexOf(",") + 1);
        }
        // A data URI with nothing after the comma ends up empty and fails here.
        if(TextUtils.isEmpty(source)){
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            if(listener != null) {
                listener.onSaveComplete(false, null);
            }
            return;
        }
        try {
            // Malformed Base64 throws, and non-image bytes give a null bitmap whose compress call
            // throws; both reach the catch below and report failure.
            Bitmap bitmap = Base64Utils.base64ToBitmap(source);
            // The file is always written as PNG and named by the current time in milliseconds,
            // whatever the source format was.
            String filePath = Const.getPicturesFilePath() + File.separator + "pic_" + System.currentTimeMillis()+".png";
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(filePath));
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
            } finally {
                // Closing in finally releases the file handle even if compress throws.
                bufferedOutputStream.close();
            }
            // The bitmap is recycled once its pixels are on disk, since nothing else uses it.
            bitmap.recycle();

            File file = new File(filePath);
            insertImageToGallery(context, file);
            Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
            if(listener != null) {
                listener.onSaveComplete(true, file);
            }
        }catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            if(listener != null) {
                listener.onSaveComplete(false, null);
            }
        }
    }

    static void insertImageToGallery(Context context, File imageFile) {
        try {
            // Throws FileNotFoundException if the file cannot be opened; it is caught below, and
            // then the scan broadcast is not sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getPath(), imageFile.getName(), null);
            // The scanner broadcast asks the media scanner to index the file at its own path.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imageFile);
            intent.setFlags(1);
            intent.setFlags(2);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
    }

    private static String getFileExtension(String fileUrl){
        if(TextUtils.isEmpty(fileUrl)){
            return "";
        }
        int pointIndex = fileUrl.lastIndexOf('.');
        if (pointIndex <= -1 || pointIndex < fileUrl.lastIndexOf('/')) {
            return "";
        }
        return fileUrl.substring(pointIndex);
    }

    /**
     * Called with true and the saved file on success, or false and null on any failure.
     */
    public interface ImageSaveListener {
        void onSaveComplete(boolean success, File file);
    }
}
