/*
 * Shared helpers for image handling, file download and checks on installed apps or SDKs. Loading
 * the class builds one OkHttp client, with modern, compatible and cleartext connection specs, a
 * logging interceptor and 10-second connect and read timeouts. It hands that client to OkHttpUtils
 * and probes for three SDK classes by name. saveBitmap checks its input on the caller's thread,
 * writes the JPEG on ThreadPool, and posts the result to the main thread through mainHandler.
 * downloadFile saves into the cache directory through OkHttpUtils and reports through
 * DownloadCallback.
 */
package com.drasafen.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.drasafen.android.executor.ThreadPool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public final class ImageUtils2
{
    /**
     * Bound to the main looper, so results posted from worker threads reach callbacks on the UI
     * thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These three flags are set once in the static block: true when Class.forName finds the named
     * class, false when it throws ClassNotFoundException.
     */
    public static boolean hasAlipay = false;
    public static boolean hasWeChat = false;
    public static boolean hasCoreSdk = false;

    /**
     * The same instance that OkHttpUtils is given, so changing it affects every OkHttpUtils
     * request.
     */
    public static OkHttpClient httpClient;

    static {

        // Including CLEARTEXT lets plain http URLs connect as well as TLS ones.
        OkHttpUtils.initClient(httpClient = new OkHttpClient.Builder()
                        .connectionSpecs(Arrays.asList(
                                ConnectionSpec.MODERN_TLS,
                                ConnectionSpec.COMPATIBLE_TLS,
                                ConnectionSpec.CLEARTEXT))
                        .addInterceptor(new LoggerInterceptor("XQC_PAY_LOGGER", false))
                        .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                        .readTimeout(10000L, TimeUnit.MILLISECONDS)
                        .build()
        );

        try {
            Class.forName("com.alipay.sdk.app.PayTask");
            hasAlipay = true;
        } catch (ClassNotFoundException e) {
            hasAlipay = false;
        }

        try {
            Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
            hasWeChat = true;
        } catch (ClassNotFoundException e) {
            hasWeChat = false;
        }

        try {
            Class.forName("core.RequestEntity");
            hasCoreSdk = true;
        } catch (ClassNotFoundException e) {
            hasCoreSdk = false;
        }
    }

    /**
     * @return 返回Drawable的Bitmap，不适用于其它类型的Drawable
     */
    public static Bitmap drawableToBitmap(Drawable d) {
        // Null input returns null. BitmapDrawable returns its own bitmap, NinePatchDrawable is
        // drawn into a new bitmap, and any other type returns null.
        if(d == null)
            return null;
        if (d instanceof BitmapDrawable) {
            return (((BitmapDrawable) d)).getBitmap();
        } else if(d instanceof NinePatchDrawable) {
            Bitmap bitmap = Bitmap
                    .createBitmap(
                            d.getIntrinsicWidth(),
                            d.getIntrinsicHeight(),
                            d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(canvas);

            return bitmap;
        }
        return null;
    }

    public static Bitmap decodeBitmap(File f) {
        // A missing path or a directory returns null before any decoding is tried.
        if(!f.exists() || f.isDirectory())
            return null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 drops alpha and halves memory compared with ARGB_8888. decodeFile returns
            // null when the file cannot be decoded.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPremultiplied = false;

            return BitmapFactory.decodeFile(f.getAbsolutePath(), opt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存图片到缓存目录
     * @param bitmap 图片bitmap
     * @param name 名字
     * @param cb 回调
     */
    public static void saveBitmap(final Context context, final Bitmap bitmap, final String name, final SaveCallback cb) {
        // The early failures call cb directly on the caller's thread, and cb is used before any
        // null check, so cb must not be null. onStart also runs on the caller's thread.
        final String dir = context.getCacheDir().getAbsolutePath();
        // The name is used as given, with no extension added, and the bitmap is always encoded as
        // JPEG at quality 100.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if(bitmap == null) {
            cb.onFailure("\u56fe\u7247\u8d44\u6e90\u4e3a\u7a7a");
            return;
        } else {
            if(bitmap.isRecycled()) {
                cb.onFailure("\u56fe\u7247\u8d44\u6e90\u5f02\u5e38");
                return;
            }
        }

        cb.onStart();

        ThreadPool.init();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // An existing file with the same name in the cache directory is truncated and
                // overwritten.
                File file = new File(dir, name);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(format, 100, out);
                    out.flush();

                    // The stream is closed before onSuccess is posted, so the callback sees the
                    // complete file.
                    IoUtils.close(out);
                    if(cb != null)
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onSuccess(file);
                            }
                        });

                } catch (final Exception e) {
                    e.printStackTrace();
                    if(cb != null)
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread; e.getMessage() may be null.
                                cb.onFailure(e.getMessage());
                            }
                        });
                } finally {
                    IoUtils.close(out);
                }
            }
        });
    }

    public static void addImageToGallery(Context context, File f) {
        // A missing file or a directory is ignored silently, with no error.
        if(!f.exists() || f.isDirectory())
            return;

        try {
            // If insertImage throws FileNotFoundException, the error is only printed and the scan
            // or broadcast below still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), f.getAbsolutePath(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        if(Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above, the file is scanned and the uri from the scan is broadcast;
            // older releases broadcast ACTION_MEDIA_MOUNTED for the file instead.
            MediaScannerConnection.scanFile(context, new String[]{f.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(uri);
                            context.sendBroadcast(intent);
                        }
                    });
        } else {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(f.getAbsoluteFile()));
            context.sendBroadcast(intent);
        }
    }

    public static void downloadFile (final Context context, String url, final String filename, final DownloadCallback callback) {
        // The download is written to the app cache directory under filename.
        final String dir = context.getCacheDir().getAbsolutePath();

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(dir, filename)
                {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    // Reports false with a null file; callback may be null, and then the failure
                    // is dropped.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 下载失败
                        if(callback != null)
                            callback.onResult(false, null);

                        if(e != null) {
                            String msg = e.getMessage();
                        }
                    }

                    // response is the downloaded file in the cache directory; success is reported
                    // as true with that file.
                    @Override
                    public void onResponse(File response, int id) {
                        // 下载成功 response就是File
                        if(callback != null)
                            callback.onResult(true, response);
                    }
                });
    }

    public interface SaveCallback {
        /**
         * 开始保存
         */
        public void onStart();

        /**
         * 保存错误
         * @param message 错误消息
         */
        public void onFailure(String message);

        /**
         * 保存成功
         * @param file 图片文件
         */
        public void onSuccess(File file);
    }

    public interface DownloadCallback{
        public void onResult(boolean success, File file);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mm");
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which leaves packageInfo
     * null and returns false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return packageInfo != null;
    }

    public static boolean isAlipayInstalled(Context context) {
        return isPackageInstalled(context, "com.eg.android.AlipayGphone");
    }

}
