/*
 * Uploads local voice files to OSS object storage with a signed HTTP PUT and returns the object
 * URL. Temporary STS credentials come from the backend and are cached in mSts until their
 * expiration. uploadDataCleanLocalFile uses the cache while it is valid or fetches new credentials
 * first, and monitorStsExpiration can refresh them ahead of time. Network work runs on OkHttp and
 * RxJava threads, while every listener call is posted to the main thread. The local file is
 * deleted after each attempt, whether the upload succeeds, fails or cannot get credentials.
 */
package com.telneria.im.oss;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.bean.STSJsonData;
import com.telneria.im.net.ApiException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 语音文件上传 OSS：STS 取自中台 /file/upload/sts/token，以 OSS PUT Object 接口上传
 */
public class OssService {

    /**
     * Prefix of every object key, so all uploads land under this folder in the bucket.
     */
    private static final String OBJECT_DIR = "im/audio/";

    private static volatile OssService sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written from the STS request thread and read from callers' threads, hence volatile.
     */
    private volatile STSJsonData mSts;

    private OssService() {
    }

    public static OssService share() {
        // Double-checked locking, where the volatile field makes the fully built instance visible
        // to other threads.
        if (sInstance == null) {
            synchronized (OssService.class) {
                if (sInstance == null) {
                    sInstance = new OssService();
                }
            }
        }
        return sInstance;
    }

    /**
     * 没有 STS 或已过期时重新获取
     */
    public void monitorStsExpiration() {
        if (!isStsValid()) {
            // Passes no callback, so the fetched credentials are only cached for the next upload.
            requestSts(null);
        }
    }

    /**
     * 上传本地文件，结束后删除本地文件
     */
    public void uploadDataCleanLocalFile(final String path, final OssServiceResponseListener listener) {
        if (isStsValid()) {
            upload(mSts, path, listener);
            return;
        }
        requestSts(new StsCallback() {
            @Override
            public void onSts(STSJsonData sts) {
                upload(sts, path, listener);
            }

            @Override
            public void onError(final ApiException exception) {
                // Without credentials the file cannot be uploaded, so it is removed here, just as
                // it is after an upload attempt.
                new File(path).delete();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStsError(exception);
                        }
                    }
                });
            }
        });
    }

    private boolean isStsValid() {
        // Reads the field once, so the null check and the expiry check see the same object even if
        // another thread replaces it.
        STSJsonData sts = mSts;
        // expiration is compared with System.currentTimeMillis, so it must be in epoch
        // milliseconds. A value at or before now counts as expired.
        return sts != null && sts.expiration > System.currentTimeMillis();
    }

    @SuppressLint("CheckResult")
    private void requestSts(final StsCallback callback) {
        MidRetrofitApi.getMiddlestageApiService()
                .getSts()
                .subscribeOn(Schedulers.io())
                .subscribe(new BusinessSingleObserver<STSJsonData>() {
                    @Override
                    public void doSuccess(STSJsonData t) {
                        // Cached before the callback so that later uploads reuse it.
                        mSts = t;
                        if (callback != null) {
                            callback.onSts(t);
                        }
                    }

                    @Override
                    public void doError(ApiException apiException) {
                        if (callback != null) {
                            callback.onError(apiException);
                        }
                    }
                });
    }

    private void upload(STSJsonData sts, final String path, final OssServiceResponseListener listener) {
        final File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The original extension is kept and the name is replaced: "a.b.aac" becomes "im/audio/"
        // plus a random UUID plus ".aac". A name with no dot gets no extension.
        String objectKey = OBJECT_DIR + UUID.randomUUID().toString() + (dot >= 0 ? name.substring(dot) : "");
        final String url = objectUrl(sts, objectKey);
        String contentType = "application/octet-stream";
        // OSS expects the Date header in RFC 1123 form in GMT. Locale.US keeps the day and month
        // names in English whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());

        Request.Builder builder = new Request.Builder()
                .url(url)
                .put(RequestBody.create(MediaType.parse(contentType), file))
                .header("Date", date)
                .header("Content-Type", contentType);
        if (!TextUtils.isEmpty(sts.securityToken)) {
            builder.header("x-oss-security-token", sts.securityToken);
        }
        // With a security token, that header must also be part of the signed text, written as its
        // lowercase name, a colon, the value and a newline.
        String canonicalHeaders = TextUtils.isEmpty(sts.securityToken) ? "" : "x-oss-security-token:" + sts.securityToken + "\n";
        // The signed text is the verb, an empty Content-MD5, the content type, the date, the extra
        // OSS headers and the resource /bucket/key, separated by newlines. The content type and
        // date must equal the headers sent, which is why the same variables are used for both.
        String stringToSign = "PUT\n\n" + contentType + "\n" + date + "\n" + canonicalHeaders
                + "/" + sts.bucketName + "/" + objectKey;
        // The header takes the form OSS, then the access key id, a colon and the Base64 HMAC
        // signature.
        builder.header("Authorization", "OSS " + sts.accessKeyId + ":" + sign(sts.accessKeySecret, stringToSign));

        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both outcomes delete the local file, so the caller cannot retry with the same
                // path.
                file.delete();
                postError(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                // The body is not needed, so the response is closed before branching, which frees
                // the connection.
                response.close();
                file.delete();
                if (!ok) {
                    postError(listener);
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(url);
                        }
                    }
                });
            }
        });
    }

    private void postError(final OssServiceResponseListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    private static String objectUrl(STSJsonData sts, String objectKey) {
        String endpoint = sts.endpoint == null ? "" : sts.endpoint;
        if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) {
            return (endpoint.endsWith("/") ? endpoint : endpoint + "/") + sts.bucketName + "/" + objectKey;
        }
        return "https://" + sts.bucketName + "." + endpoint + "/" + objectKey;
    }

    private static String sign(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps the signature on one line, as a header value requires.
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private interface StsCallback {
        void onSts(STSJsonData sts);

        void onError(ApiException exception);
    }

    public interface OssServiceResponseListener {
        void onSuccess(String url);

        void onError();

        void onStsError(ApiException exception);
    }
}
