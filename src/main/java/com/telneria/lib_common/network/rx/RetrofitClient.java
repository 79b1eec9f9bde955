/*
 * Sends HTTP requests through one shared Retrofit instance and turns each reply into a parsed
 * result on an RxJava Flowable. Every async request method follows the same path. It cleans its
 * parameters with securityMap and stamps a fresh REQUEST_ID into its headers with securityHeaders.
 * It then calls the matching BaseApiService method and composes a scheduler transformer, followed
 * by transformer or downloadTransformer. Those transformers give a RxBuilder.Builder, holding URL,
 * method, payload and request ID, to ParseToEntity on success and to HttpResponseFunc on error.
 * Both consult and remove the request's entry in the shared mRequestCacheHeaders map under the
 * singleton's own monitor.
 */
package com.telneria.lib_common.network.rx;

import android.content.Context;
import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.models.jsondata.BaseJsonData;
import com.telneria.lib_common.models.jsonrequest.BaseJsonGet;
import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;
import com.telneria.lib_common.models.jsonrequest.BaseJsonPut;
import com.telneria.lib_common.models.jsonrequest.BaseRequest;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.telneria.lib_common.utils.UUIDUtil;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Header name under which securityHeaders stores the per-request ID; getCurrentRequestId reads
     * it back so a request, its log builder and its entry in mRequestCacheHeaders share one key.
     */
    public static final String REQUEST_ID = "REQUEST_ID";
    private final static String TAG = RetrofitClient.class.getSimpleName();
    private final static String CANCELED = "Canceled";
    /**
     * Built once in the constructor; besides serving every request, cancelTag reads its call
     * factory to reach the OkHttpClient dispatcher.
     */
    private Retrofit mRetrofit;
    /**
     * Service proxy created once from BaseApiService; every request method, sync or async, goes
     * through it.
     */
    private BaseApiService mHttpApiService;
    /**
     * Maps a request ID to the headers recorded for that request. It stays null until
     * setRequestCacheHeader stores the first entry, so every reader checks for null first;
     * volatile makes the newly assigned map visible to readers outside the lock.
     */
    private volatile HashMap<String, Headers> mRequestCacheHeaders;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this nested class, and JVM
     * class-initialization locking makes that construction run once even when several threads call
     * getInstance at the same time.
     */
    private static class SingletonHolder {
        public static RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds the Retrofit stack once per process. Calls go through the OkHttpClient from
     * obtainOkHttpClient, bodies are converted with Gson, and service methods return RxJava 2
     * types. BaseApplication.getApplication() must already return the application here, because
     * obtainOkHttpClient reads its cache directory.
     */
    private RetrofitClient() {
        mRetrofit = new Retrofit.Builder()
                .callFactory(obtainOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(HttpConfig.BASE_URL_API)
                .build();

        mHttpApiService = mRetrofit.create(BaseApiService.class);
    }

    /**
     * 同步的get请求
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public <T> Response<T> getSync(final Class<T> clz, final String url) {
        // Delegates with null params; securityMap turns that into an empty map, so no query values
        // are sent.
        return getSync(clz, url, null);
    }

    /**
     * 同步的get请求-带参数
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public <T> Response<T> getSync(final Class<T> clz, final String url, Map<String, String> params) {
        return getSync(clz, url, params, null);
    }

    /**
     * 同步的get请求-带参数+headers
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public <T> Response<T> getSync(final Class<T> clz, final String url, Map<String, String> params, Map<String, String> headers) {
        return getSync(clz, url, params, headers, false);
    }

    /**
     * 同步的get请求-带参数+headers+是否从H5
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public <T> Response<T> getSync(final Class<T> clz, final String url, Map<String, String> params, Map<String, String> headers, final boolean fromH5) {
        // Replaces the caller's headers with a cleaned copy plus a new REQUEST_ID; securityMap
        // builds a new map, so the caller's own map is not modified.
        headers = securityHeaders(headers);
        // executeGetSync only builds the Call; nothing is sent until execute below, which blocks
        // the calling thread, so this belongs on a background thread because Android rejects
        // network I/O on the main thread.
        Call<ResponseBody> mCall = mHttpApiService.executeGetSync(url, securityMap(params), headers);
        try {
            Response<ResponseBody> mResponse = mCall.execute();
            // A null response, a non-2xx status or a null body all fall through to the final
            // return null, so a caller gets the same null as for an exception.
            if (null != mResponse && mResponse.isSuccessful()) {
                if (mResponse.body() != null) {
                    // string() reads the whole body into memory and consumes it, so the body
                    // cannot be read a second time.
                    String resultStr = mResponse.body().string();
                    // Response.success wraps the parsed object in a new Retrofit response with
                    // status 200, so the server's real status and headers are not carried over; a
                    // 201 reply, for example, comes back as a 200 holding the parsed clz instance.
                    return Response.success(new Gson().fromJson(resultStr, clz));
                }
            }
        } catch (Exception e) {
            // Any failure, whether an IOException while reading or a Gson parse error, is printed
            // and swallowed here, and the method returns null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 异步的get请求
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public final <T> Flowable getAsync(final Class<T> clz, final String url, final Map<String, String> params) {
        // Passes no headers; securityHeaders in the five-argument form still adds a REQUEST_ID, so
        // the request carries one anyway.
        Map<String, String> headers = null;
        return getAsync(clz, url, params, headers);
    }

    /**
     * 异步的get请求
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public final <T> Flowable getAsync(final Class<T> clz, final String url) {
        // Without params this overload uses the two-argument executeGet and records no request
        // payload on the builder, but it still gets a REQUEST_ID.
        Map<String, String> headers = securityHeaders(null);
        // schedulersTransformer is composed before transformer, so the HTTP call runs on the io
        // scheduler. ParseToEntity and HttpResponseFunc run after observeOn, on the Android main
        // thread.
        return mHttpApiService.executeGet(url, headers)
                .compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(false)
                        .setRequestMethod(RequestMethod.GET.toString())));
    }

    /**
     * 异步的get请求-带参数+headers
     *
     * @param clz
     * @param url
     * @param headers
     * @return
     */
    public final <T> Flowable getAsync(final Class<T> clz, final String url, final Map<String, String> params, Map<String, String> headers) {
        // fromH5 defaults to false in every overload that does not take it.
        return getAsync(clz, url, params, headers, false);
    }

    /**
     * 异步的get请求-带参数+headers+是否从H5
     *
     * @param clz
     * @param url
     * @param headers
     * @return
     */
    public final <T> Flowable getAsync(final Class<T> clz, final String url, final Map<String, String> params, Map<String, String> headers, final boolean fromH5) {
        // headers_final, not the caller's map, must feed both the service call and
        // getCurrentRequestId. The caller's map has no REQUEST_ID, so reading the ID from it would
        // give null and break the link to the cached headers.
        final Map<String, String> headers_final = securityHeaders(headers);
        // The cleaned params become the query map for executeGet, while the builder below receives
        // the raw params for its log, including entries securityMap dropped.
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.executeGet(url, securityMap(params), headers_final);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(params)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers_final))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.GET.toString())));
    }

    /**
     * 带Json的异步的get请求
     *
     * @param clz
     * @param url
     * @param jsonGet
     * @param <T>
     * @return
     */
    public final <T> Flowable getAsync(final Class<T> clz, final String url, BaseJsonGet jsonGet) {
        return getAsync(clz, url, jsonGet, null, false);
    }

    /**
     * 带Json + headers的异步的get请求
     *
     * @param clz
     * @param url
     * @param jsonGet
     * @param <T>
     * @return
     */
    public final <T> Flowable getAsync(final Class<T> clz, final String url, BaseJsonGet jsonGet, Map<String, String> headers, final boolean fromH5) {
        // The BaseJsonGet object is serialized with a fresh Gson instance and sent as a JSON body
        // even though the method is GET; the builder gets the object itself rather than the
        // string.
        String jsonStr = new Gson().toJson(jsonGet);
        // The media type sets Content-Type to JSON in UTF-8, and RequestBody.create encodes the
        // string with that charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Map<String, String> headers_final = securityHeaders(headers);
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.executeGetJson(url, requestBody, headers_final);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(jsonGet)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers_final))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.GET.toString())));
    }

    /**
     * 带requestBody + headers的异步的get请求
     *
     * @param clz
     * @param url
     * @param requestBody
     * @param <T>
     * @return
     */
    public final <T> Flowable getAsync(final Class<T> clz, final String url, RequestBody requestBody, Map<String, String> headers, final boolean fromH5) {
        // Same as the JSON GET overload, except the caller supplies a ready body, so its content
        // type is whatever the caller built into it.
        final Map<String, String> headers_final = securityHeaders(headers);
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.executeGetJson(url, requestBody, headers_final);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(requestBody)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers_final))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.GET.toString())));
    }

    /**
     * 异步的put请求--@Query
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public final <T> Flowable putAsync(final Class<T> clz, final String url, Map<String, String> params) {
        // Fills in null headers and fromH5 false; the params then go out through executePut as a
        // cleaned map.
        return putAsync(clz, url, params, null, false);
    }

    public final <T> Flowable putAsync(final Class<T> clz, final String url, Map<String, String> params, Map<String, String> headers, final boolean fromH5) {
        Map<String, String> headers_final = securityHeaders(headers);
        Flowable<Response<ResponseBody>> mResult = mHttpApiService.executePut(url, securityMap(params), headers_final);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(params)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers_final))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.PUT.toString())));
    }

    /**
     * 异步的put请求-Json
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public final <T> Flowable putAsync(final Class<T> clz, final String url, BaseJsonPut jsonPut) {
        return putAsync(clz, url, jsonPut, null, false);
    }

    /**
     * 异步的put请求-Json
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public final <T> Flowable putAsync(final Class<T> clz, final String url, BaseJsonPut jsonPut, Map<String, String> headers, final boolean fromH5) {
        // Mirrors the JSON GET overload: the BaseJsonPut is serialized with Gson into a UTF-8 JSON
        // body and handed to executePutJson.
        String jsonStr = new Gson().toJson(jsonPut);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Map<String, String> headers_final = securityHeaders(headers);
        Flowable<Response<ResponseBody>> mResult = mHttpApiService.executePutJson(url, requestBody, headers_final);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(jsonPut)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers_final))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.PUT.toString())));
    }

    /**
     * 异步的put请求-requestBody
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public final <T> Flowable putAsync(final Class<T> clz, final String url, RequestBody requestBody) {
        return putAsync(clz, url, requestBody, null, false);
    }

    /**
     * 异步的put请求-requestBody
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public final <T> Flowable putAsync(final Class<T> clz, final String url, RequestBody requestBody, Map<String, String> headers, final boolean fromH5) {
        // The caller's body is sent as given through executePutJson, the same service method the
        // JSON PUT overload uses.
        Map<String, String> headers_final = securityHeaders(headers);
        Flowable<Response<ResponseBody>> mResult = mHttpApiService.executePutJson(url, requestBody, headers_final);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(requestBody)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers_final))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.PUT.toString())));
    }


    /**
     * 异步的POST请求-带参数
     *
     * @param clz
     * @param url
     * @param params
     * @return
     */
    public final <T> Flowable postAsync(final Class<T> clz, final String url, Map<String, String> params) {
        // The overloads from here down fill in null headers and fromH5 false, then reach the
        // five-argument form that does the work.
        return postAsync(clz, url, params, null, false);
    }

    public final <T> Flowable postAsync(final Class<T> clz, final String url, Map<String, String> params, final boolean fromH5) {
        return postAsync(clz, url, params, null, fromH5);
    }

    public final <T> Flowable postAsync(final Class<T> clz, final String url, Map<String, String> params, Map<String, String> headers) {
        return postAsync(clz, url, params, headers, false);
    }

    public final <T> Flowable postAsync(final Class<T> clz, final String url, Map<String, String> params, Map<String, String> headers, final boolean fromH5) {
        // Reassigning the parameter keeps the caller's map untouched; from here on headers refers
        // to the cleaned copy carrying the REQUEST_ID.
        headers = securityHeaders(headers);
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.executePost(url, securityMap(params), headers);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(params)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.POST.toString())));
    }

    /**
     * Builds a new map from the input. Entries with a null or empty key are dropped, and null or
     * empty values become "". A null input yields an empty map, never null. For example, {"a":
     * null, "": "x", "b": "1"} becomes {"a": "", "b": "1"}.
     */
    private Map<String, String> securityMap(Map<String, String> map) {
        Map<String, String> returnMap = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    returnMap.put(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue());
                }
            }
        }

        return returnMap;
    }

    /**
     * Starts from securityMap, then sets REQUEST_ID to the current time in milliseconds, a hyphen
     * and UUIDUtil.getUUID(), replacing anything the caller put under that key. Each call makes a
     * new ID, so each request method calls this once and reads the ID back from the map it
     * returned.
     */
    private Map<String, String> securityHeaders(Map<String, String> map) {
        Map<String, String> returnMap = securityMap(map);
        returnMap.put(REQUEST_ID, System.currentTimeMillis() + "-" + UUIDUtil.getUUID());
        return returnMap;
    }

    /**
     * Returns null when headers is null or lacks the key; a map produced by securityHeaders always
     * contains it.
     */
    private String getCurrentRequestId(Map<String, String> headers) {
        if (null != headers && headers.containsKey(REQUEST_ID)) {
            return headers.get(REQUEST_ID);
        }
        return null;
    }

    /**
     * 同步的POST请求
     *
     * @param url
     * @param params
     * @return
     */
    public final ResponseBody post(final String url, Map<String, String> params) {
        // Unlike the other request methods, this skips securityMap and securityHeaders, so params
        // reach postNoParams unchanged and no REQUEST_ID is added.
        Call<ResponseBody> call = mHttpApiService.postNoParams(url, params);
        try {
            // execute blocks the caller. Retrofit gives a null body() for a non-2xx reply, so
            // those replies also produce null. A non-null body belongs to the caller, who must
            // read it fully or close it.
            Response<ResponseBody> mResponse = call.execute();
            return mResponse.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final Flowable postAsync(final String url, final Map<String, String> params, Map<String, String> headers) {
        // A null class makes ParseToEntity skip Gson and emit a JsonResponse holding the status
        // code and raw text.
        return postAsync(null, url, params, headers, false);
    }

    public final Flowable postAsync(final String url, final Map<String, String> params, Map<String, String> headers, final boolean fromH5) {
        return postAsync(null, url, params, headers, fromH5);
    }

    /**
     * 异步的POST请求-不带参数
     *
     * @param clz
     * @param url
     * @return
     */
    public final <T> Flowable postAsync(final Class<T> clz, final String url) {
        // The cast selects the Map overload; a bare null would be ambiguous because the
        // RequestBody and Map five-argument overloads both accept it.
        return postAsync(clz, url, (Map<String, String>) null, null, false);
    }


    public final <T> Flowable postAsync(final Class<T> clz, final String url, final boolean fromH5) {
        return postAsync(clz, url, (Map<String, String>) null, null, fromH5);
    }


    /**
     * 异步的post请求-requestBody
     *
     * @param clz
     * @param url
     * @param requestBody
     * @param <T>
     * @return
     */
    public final <T> Flowable postAsync(final Class<T> clz, final String url, RequestBody requestBody) {
        return postAsync(clz, url, requestBody, null, false);
    }

    public final <T> Flowable postAsync(final Class<T> clz, final String url, RequestBody requestBody, final boolean fromH5) {
        return postAsync(clz, url, requestBody, null, fromH5);
    }

    public final <T> Flowable postAsync(final Class<T> clz, final String url, RequestBody requestBody, Map<String, String> headers) {
        return postAsync(clz, url, requestBody, headers, false);
    }

    public final <T> Flowable postAsync(final Class<T> clz, final String url, RequestBody requestBody, Map<String, String> headers, final boolean fromH5) {
        // The caller's body is forwarded as is to executePostJson; only the headers are rebuilt.
        Map<String, String> headers_final = securityHeaders(headers);
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.executePostJson(url, requestBody, headers_final);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(requestBody)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers_final))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.POST.toString())));
    }

    /**
     * 异步的post请求
     *
     * @param clz
     * @param url
     * @param request
     * @return
     */
    public final <T> Flowable postAsync(final Class<T> clz, final String url, BaseRequest request) {
        return postAsync(clz, url, request, null, false);
    }

    public final <T> Flowable postAsync(final Class<T> clz, final String url, BaseRequest request, final boolean fromH5) {
        return postAsync(clz, url, request, null, fromH5);
    }

    public final <T> Flowable postAsync(final Class<T> clz, final String url, BaseRequest request, Map<String, String> headers) {
        return postAsync(clz, url, request, headers, false);
    }

    /**
     * 异步的post请求
     *
     * @param clz
     * @param url
     * @param request
     * @return
     */
    public final <T> Flowable postAsync(final Class<T> clz, final String url, BaseRequest request, Map<String, String> headers, final boolean fromH5) {
        // Headers are cleaned first. The BaseRequest is then serialized with Gson into a UTF-8
        // JSON body, and the builder gets the request object for its log.
        headers = securityHeaders(headers);
        String jsonStr = new Gson().toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.executePostJson(url, requestBody, headers);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(request)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.POST.toString())));
    }

    /**
     * 异步的post请求-Json
     *
     * @param clz
     * @param url
     * @param jsonPost
     * @param <T>
     * @return
     */
    public final <T> Flowable postAsync(final Class<T> clz, final String url, BaseJsonPost jsonPost) {
        return postAsync(clz, url, jsonPost, null, false);
    }

    public final <T> Flowable postAsync(final Class<T> clz, final String url, BaseJsonPost jsonPost, Map<String, String> headers, final boolean fromH5) {
        // Same steps as the BaseRequest overload, with a BaseJsonPost as the source object; both
        // send through executePostJson.
        headers = securityHeaders(headers);
        String jsonStr = new Gson().toJson(jsonPost);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.executePostJson(url, requestBody, headers);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(jsonPost)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.POST.toString())));
    }

    /**
     * 异步的delete请求
     *
     * @param clz
     * @param url
     * @param <T>
     * @return
     */
    public final <T> Flowable deleteAsync(final Class<T> clz, final String url, final Map<String, String> params) {
        // Delegates to the boolean form below, in which params are sent as headers rather than as
        // query values.
        return deleteAsync(clz, url, params, false);
    }

    public final <T> Flowable deleteAsync(final Class<T> clz, final String url, final Map<String, String> params, final boolean fromH5) {
        // 此处的map作为请求头发送
        Map<String, String> headers = securityHeaders(params);
        // executeDeleteNoParams receives only the URL and headers, so nothing goes into a
        // parameter map and the builder records no payload.
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.executeDeleteNoParams(url, headers);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.DELETE.toString())));
    }

    public final <T> Flowable deleteAsync(final Class<T> clz, final String url, final Map<String, String> params, Map<String, String> headers) {
        // A Map in the fourth position selects this form, which sends params and headers
        // separately; a boolean there selects the headers-only form above.
        return deleteAsync(clz, url, params, headers, false);
    }

    public final <T> Flowable deleteAsync(final Class<T> clz, final String url, final Map<String, String> params, Map<String, String> headers, final boolean fromH5) {
        final Map<String, String> headers_final = securityHeaders(headers);
        // The cleaned params go to executeDelete as its parameter map, while headers_final carries
        // the caller's headers plus the REQUEST_ID.
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.executeDelete(url, securityMap(params), headers_final);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(params)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers_final))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.DELETE.toString())));
    }


    /**
     * 上传文件
     *
     * @param clz
     * @param url         url
     * @param requestBody 上传文件的requestBody
     * @param <T>
     * @return
     */
    public <T> Flowable upload(final Class<T> clz, final String url, RequestBody requestBody) {
        return upload(clz, url, requestBody, false);
    }

    public <T> Flowable upload(final Class<T> clz, final String url, RequestBody requestBody, final boolean fromH5) {
        // Only the REQUEST_ID header is sent. upLoadFile gets the body exactly as the caller built
        // it, and the log records the method as POST.
        Map<String, String> headers = securityHeaders(null);
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.upLoadFile(url, requestBody, headers);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(requestBody)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.POST.toString())));
    }

    /**
     * 上传文件
     *
     * @param clz
     * @param url         url
     * @param requestBody 上传文件的requestBody
     * @param <T>
     * @return
     */
    public <T> Flowable upload(final Class<T> clz, final String url, RequestBody requestBody, final Map<String, String> params, Map<String, String> headers) {
        return upload(clz, url, requestBody, params, headers, false);
    }

    public <T> Flowable upload(final Class<T> clz, final String url, RequestBody requestBody, final Map<String, String> params, Map<String, String> headers, final boolean fromH5) {
        headers = securityHeaders(headers);
        // The four-argument upLoadFile also sends the cleaned params. Both requestBody and params
        // are handed to setRequestJsons, in that order.
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.upLoadFile(url, requestBody, securityMap(params), headers);
        return mResult.compose(schedulersTransformer())
                .compose(transformer(clz, new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(requestBody)
                        .setRequestJsons(params)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.POST.toString())));
    }

    /**
     * 下载文件
     *
     * @param url the url to content which will be downloaded
     */
    public <T> void download(final Class<T> clz, Context context, String url, DownloadCallBack callBack) {
        download(clz, context, url, callBack, false);
    }

    public <T> void download(final Class<T> clz, Context context, String url, DownloadCallBack callBack, final boolean fromH5) {
        Map<String, String> headers = securityHeaders(null);
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.downloadFile(url, headers);
        // The chain is subscribed right away with a DownloadSubscriber given callBack and context,
        // so calling this starts the download. The response body reaches the subscriber on the
        // main thread through downloadTransformer.
        mResult.compose(schedulersTransformerNewThread())
                .compose(downloadTransformer(new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.GET.toString())))
                .subscribe(new DownloadSubscriber(callBack, context));
    }

    /**
     * 下载文件
     *
     * @param url the url to content which will be downloaded
     */
    public <T> void download(final Class<T> clz, Context context, String url, String fileName, final Map<String, String> params, Map<String, String> headers, DownloadCallBack callBack) {
        download(clz, context, url, fileName, params, headers, callBack, false);
    }

    public <T> void download(final Class<T> clz, Context context, String url, String fileName, final Map<String, String> params, Map<String, String> headers, DownloadCallBack callBack, final boolean fromH5) {
        headers = securityHeaders(headers);
        final Flowable<Response<ResponseBody>> mResult = mHttpApiService.downloadFile(url, securityMap(params), headers);
        // Same as the download above, but with cleaned params, the caller's headers, and a file
        // name passed on to DownloadSubscriber.
        mResult.compose(schedulersTransformerNewThread())
                .compose(downloadTransformer(new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestJsons(params)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.GET.toString())))
                .subscribe(new DownloadSubscriber(callBack, context, fileName));
    }

    /**
     * 下载文件
     *
     * @param url the url to content which will be downloaded
     */
    public <T> Flowable download(final Class<T> clz, String url) {
        return download(clz, url, false);
    }

    public <T> Flowable download(final Class<T> clz, String url, final boolean fromH5) {
        Map<String, String> headers = securityHeaders(null);
        // Returns the chain without subscribing. The Retrofit RxJava 2 adapter only sends the
        // request when someone subscribes, so the caller must subscribe for anything to download.
        return mHttpApiService.downloadFile(url, headers)
                .compose(schedulersTransformerNewThread())
                .compose(downloadTransformer(new RxBuilder.Builder<T>()
                        .setParseClass(clz)
                        .setRequestUrl(url)
                        .setRequestID(getCurrentRequestId(headers))
                        .setRequestFromH5(fromH5)
                        .setRequestMethod(RequestMethod.GET.toString())));
    }

    /**
     * compose简化线程
     */
    FlowableTransformer schedulersTransformer() {
        // Raw, untyped transformer, so callers get an unchecked Flowable. The HTTP call and its
        // cancellation run on the io scheduler, and every later operator and the subscriber run on
        // the Android main thread.
        return new FlowableTransformer() {
            @Override
            public Publisher apply(Flowable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 统一返回结果处理
     *
     * @param <T>
     * @return
     */
    public <T> FlowableTransformer<Response<ResponseBody>, T> transformer(final Class<T> clz, final RxBuilder.Builder<T> rxBuilder) {
        // Each call builds a new transformer bound to one builder. ParseToEntity fills that
        // builder on success and HttpResponseFunc fills it on error, so each request needs its own
        // builder, which every method here creates.
        return new FlowableTransformer<Response<ResponseBody>, T>() {
            @Override
            public Publisher apply(Flowable<Response<ResponseBody>> httpResponseFlowable) {
                // Failures from upstream or from ParseToEntity, including RxJsonParseException,
                // are routed to HttpResponseFunc, which replaces them with the exception built by
                // ResultExceptionUtils.handleException.
                return httpResponseFlowable.map(new ParseToEntity<T>(clz, rxBuilder))
                        .onErrorResumeNext(new HttpResponseFunc(rxBuilder));
            }
        };
    }

    /**
     * 下载的响应不按 json 解析：成功时原样交出响应体，由 DownloadSubscriber 写到文件
     */
    public <T> FlowableTransformer<Response<ResponseBody>, ResponseBody> downloadTransformer(final RxBuilder.Builder<T> rxBuilder) {
        return new FlowableTransformer<Response<ResponseBody>, ResponseBody>() {
            @Override
            public Publisher apply(Flowable<Response<ResponseBody>> httpResponseFlowable) {
                return httpResponseFlowable.map(new Function<Response<ResponseBody>, ResponseBody>() {
                    @Override
                    public ResponseBody apply(Response<ResponseBody> response) throws Exception {
                        // A non-2xx status becomes Retrofit's HttpException so it reaches
                        // HttpResponseFunc like a network failure; otherwise the body is returned
                        // unread for the subscriber to write out.
                        if (!response.isSuccessful()) {
                            throw new HttpException(response);
                        }
                        return response.body();
                    }
                }).onErrorResumeNext(new HttpResponseFunc(rxBuilder));
            }
        };
    }

    /**
     * 将响应解析为实体
     *
     * @param <T> Function
     */
    private static class ParseToEntity<T> implements Function<Response<ResponseBody>, IParseResponse<T>> {
        /**
         * A null parseClass selects raw mode in apply: no Gson parsing and no status or token
         * handling.
         */
        Class<T> parseClass;
        /**
         * Per-request builder that apply fills with headers, body text and status code before it
         * is logged.
         */
        RxBuilder.Builder<T> builder;

        public ParseToEntity(Class<T> clz, RxBuilder.Builder<T> b) {
            builder = b;
            parseClass = clz;
        }

        @Override
        public IParseResponse<T> apply(Response<ResponseBody> tResponse) throws Exception {
            tResponse.isSuccessful();
            // Headers come from the request attached to the raw OkHttp response when one is
            // present, and are stored on the builder for its log.
            Headers headers = null;
            String requestId;
            if (tResponse.raw() != null) {
                if (tResponse.raw().request() != null) {
                    headers = tResponse.raw().request().headers();
                    builder.setRequestHeaders(headers);
                }
            }
            // The lock is the singleton itself, the same monitor setRequestCacheHeader and
            // removeRequestCacheHeader use, so the containsKey, get and remove below act as one
            // step. The cached headers are used only when the raw response gave none, but the
            // entry is removed either way so the map does not keep finished requests.
            requestId = builder.getRequestID();
            synchronized (RetrofitClient.getInstance()) {
                if (!TextUtils.isEmpty(requestId) && null != RetrofitClient.getInstance().getRequestCacheHeaders() && RetrofitClient.getInstance().getRequestCacheHeaders().containsKey(requestId)) {
                    if (builder.getRequestHeaders() == null) {
                        builder.setRequestHeaders(RetrofitClient.getInstance().getRequestCacheHeaders().get(requestId));
                    }
                    RetrofitClient.getInstance().removeRequestCacheHeader(requestId);
                }
            }

            // A non-2xx reply is not an error here: its error body is read and parsed like a
            // success body, and its code is stored. For example, a 500 whose body is valid JSON
            // for parseClass yields an EntityResponse, not an error.
            ResponseBody response = tResponse.isSuccessful() ? tResponse.body() : tResponse.errorBody();
            String result = null;
            if (null != response) {
                // string() consumes the body, so result is the only copy; it stays null when there
                // is no body at all.
                result = response.string();
            }
            builder.setResponseData(result)
                    .setCode(tResponse.code());

            //意味着不是自动解析json对象,直接返回可解析出IParseResponse的json字符串
            if (null == parseClass) {
                // In raw mode the builder is logged here, and the code and text are returned
                // without the status and token handling below.
                builder.build().printLog();
                //分情况返回
                return new JsonResponse(String.valueOf(tResponse.code()), result);
            }

            T entity = null;
            try {
                // Any Gson failure is rethrown as RxJsonParseException. It then travels through
                // onErrorResumeNext into HttpResponseFunc like a network error.
                entity = new Gson().fromJson(result, parseClass);
            } catch (Exception e) {
                e.printStackTrace();
                throw new ResultExceptionUtils.RxJsonParseException(result);
            }

            // A null or empty body is rejected even if Gson did not throw. Gson returns null for
            // null or empty input, which is why the null-entity check follows. All three failures
            // become RxJsonParseException and end up in HttpResponseFunc.
            if (TextUtils.isEmpty(result)) {
                throw new ResultExceptionUtils.RxJsonParseException(result);
            }
            if (null == entity) {
                throw new ResultExceptionUtils.RxJsonParseException(result);
            }
            // Status handling applies only to entities that extend BaseJsonData; any other type is
            // returned with no session side effects.
            if (entity instanceof BaseJsonData) {
                BaseJsonData failData = (BaseJsonData) entity;
                // The logout runs on the thread executing apply, and the entity is still logged
                // and emitted to the subscriber afterwards.
                if (651 == failData.getStatus()
                        || 602 == failData.getStatus()
                        || 601 == failData.getStatus()
                        || 653 == failData.getStatus()) {
                    //收到这些状态码时统一退出登录
                    BaseApplication.getApplication().logout();
                } else {
                    // A login reply saves login info only when it succeeded, carries data, has
                    // getHasBindingPhone() equal to 1 and a sex value of 1 or 0. Any other login
                    // reply passes through unsaved; a successful reply with hasBindingPhone 0, for
                    // example, is not saved.
                    if (entity instanceof LoginRespModel) {
                        //special logic for loginRespModel
                        LoginRespModel loginRespModel = (LoginRespModel) entity;
                        if (loginRespModel.isSucceed() && loginRespModel.getData() != null) {
                            if (loginRespModel.getData().getHasBindingPhone() == 1 && (
                                    loginRespModel.getData().getUserVo().getSex() == 1
                                            || loginRespModel.getData().getUserVo().getSex() == 0)) {
                                BaseApplication.getApplication().saveLoginInfo(loginRespModel.getData());
                            }
                        }
                    } else {
                        // For every other BaseJsonData reply, a refresh is considered only when a
                        // login key exists and isLoginKeyTimeout() is false.
                        String loginKey = BaseApplication.getApplication().getLoginKey();
                        //deal with refresh token logic
                        if (!TextUtils.isEmpty(loginKey) && !BaseApplication.getApplication().isLoginKeyTimeout()) {
                            long requestTimeStamp = failData.getTimestamp(); //请求的时间戳
                            // tokenInTime is the access-token expiry minus the reply's timestamp,
                            // both as returned by their getters. An expiry of 1,000,500,000 with a
                            // timestamp of 1,000,000,000 gives 500,000, which lies between 0 and
                            // 600000, so refreshAccessToken runs; a gap of 700,000, or a negative
                            // one, skips it.
                            long tokenInTime = BaseApplication.getApplication().getAccessTokenExpire() - requestTimeStamp;
                            if (tokenInTime > 0 && tokenInTime < 600000 && !TextUtils.isEmpty(loginKey)) {
                                //当token快过期的时候，刷新token
                                BaseApplication.getApplication().refreshAccessToken();
                            }
                        }
                    }
                }
            }
            // Logs the filled builder, then emits an EntityResponse pairing the entity with that
            // same builder.
            builder.build().printLog();
            return new EntityResponse<>(entity, builder);
        }
    }

    /**
     * 异常处理
     *
     * @param <T> Function
     */
    private static class HttpResponseFunc<T> implements Function<Throwable, Flowable<T>> {
        RxBuilder.Builder<T> rxBuilder;

        public HttpResponseFunc(RxBuilder.Builder<T> b) {
            rxBuilder = b;

        }

        @Override
        public Flowable<T> apply(Throwable throwable) throws Exception {
            // Marks the builder failed before anything else. Cached headers are filled in and
            // their entry removed only when ParseToEntity set no headers, all in one step under
            // the singleton's monitor; if the builder already has headers, the map is left alone
            // here.
            String requestId = rxBuilder.getRequestID();
            rxBuilder.setSucceed(false);
            synchronized (RetrofitClient.getInstance()) {
                if (null == rxBuilder.getRequestHeaders() && !TextUtils.isEmpty(requestId) && null != RetrofitClient.getInstance().getRequestCacheHeaders() && RetrofitClient.getInstance().getRequestCacheHeaders().containsKey(requestId)) {

                    rxBuilder.setRequestHeaders(RetrofitClient.getInstance().getRequestCacheHeaders().get(requestId));
                    RetrofitClient.getInstance().removeRequestCacheHeader(requestId);
                }
            }
            // The stream ends with whatever handleException builds from the throwable and builder;
            // no item is emitted after an error.
            return Flowable.error(ResultExceptionUtils.handleException(throwable, rxBuilder));
        }
    }

    /**
     * DownLoad compose简化线程
     */
    FlowableTransformer schedulersTransformerNewThread() {
        // Used by the download methods; the request runs off the main thread, and results are
        // delivered on the Android main thread.
        return new FlowableTransformer() {
            @Override
            public Publisher apply(Flowable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Keeps the whole chain off the main thread: work, cancellation and delivery all run on io, so
     * subscribers must hop to the main thread before touching views.
     */
    public <T> Flowable<T> switchSchedulersIo(Flowable<T> flowable) {
        return flowable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }


    /**
     * 获取OkHttpClient实例
     *
     * @return OkHttpClient
     */
    private OkHttpClient obtainOkHttpClient() {
        OkHttpClient.Builder builder;
        // The ConnectionPool keeps up to 10 idle connections alive for 15 minutes each, and
        // connect, read and write timeouts are each 60,000 ms, or 60 seconds. BaseInterceptor is
        // added before TokenInterceptor, and OkHttp runs application interceptors in the order
        // they were added.
        builder = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(10, 15, TimeUnit.MINUTES))
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new BaseInterceptor())
                .addInterceptor(new TokenInterceptor());
        // 20 * 1024 * 1024 gives 20,971,520 bytes of HTTP cache in the application's cache
        // directory; OkHttp stores only responses whose cache headers allow it.
        Cache cache = new Cache(BaseApplication.getApplication().getCacheDir(), 20 * 1024 * 1024);

        // With retryOnConnectionFailure on, OkHttp may retry some connection failures without
        // telling the caller, so a request can reach the server more than once.
        builder.retryOnConnectionFailure(true);
        builder.cache(cache);

        /**
         * 设置Cer证书
         */
        Https.SSLParams sslParams = Https.getSslSocketFactory();
        // Both the socket factory and its trust manager come from the same
        // Https.getSslSocketFactory() result and are passed together to OkHttp.
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);

        return builder.build();
    }

    /**
     * Builds an SSLSocketFactory whose trust manager accepts only the given X.509 certificates,
     * loaded into an empty in-memory KeyStore. Each stream is closed after it is read. If any step
     * throws, the error is printed and null is returned.
     */
    private SSLSocketFactory getCertificates(InputStream... certificates) {
        try {
            //创建 证书工厂
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            //创建 用于携带证书 的 密钥库
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            //初始化
            keyStore.load(null);
            // index supplies the alias, so the first certificate is stored as "0", the second as
            // "1", and no entry overwrites another.
            int index = 0;
            //遍历 证书
            for (InputStream inputStream : certificates) {
                //添加 证书 到 密钥库
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(inputStream));
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            //SSLContext 概括实现安全套接字协议的实现，充当生成的安全套接字的工厂。
            SSLContext sslContext = SSLContext.getInstance("TLS");
            //TrustManagerFactory 通过一个KeyStore创建对应信任管理器工厂。
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            //初始化 信任管理器 工厂
            trustManagerFactory.init(keyStore);
            //SSLContext 初始化此上下文，并提供一个方法返回SSLSocketFactory
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 取消指定的Tag的请求
     *
     * @param tag 根据tag取消该请求
     */
    public final void cancelRequestByTag(final Object tag) {
        // Cancellation is posted to the application's mThreadHandler, so it runs later on that
        // handler's thread, not the caller's; a matching request queued in the meantime is
        // cancelled too.
        BaseApplication.getApplication().mThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelTag(tag);
            }
        });
    }

    /**
     * Needs the call factory to be an OkHttpClient, which obtainOkHttpClient provides here, and a
     * non-null tag, since tag.equals is called on it. Queued and running calls sit in separate
     * dispatcher lists, so both are scanned; runningCalls also lists blocking calls such as those
     * from getSync and post.
     */
    private void cancelTag(Object tag) {
        if (mRetrofit == null) {
            return;
        }
        okhttp3.Call.Factory factory = mRetrofit.callFactory();
        if (!(factory instanceof OkHttpClient)) {
            return;
        }
        OkHttpClient client = (OkHttpClient) factory;
        //取消排队中和执行中的、tag匹配的请求
        for (okhttp3.Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Returns the live map, or null if nothing has been cached yet. Callers read it under the
     * same lock used by the setters.
     */
    public HashMap<String, Headers> getRequestCacheHeaders() {
        return mRequestCacheHeaders;
    }

    public int getCurrentRequestSize() {
        // Returns 0 before the map exists.
        return null != mRequestCacheHeaders ? mRequestCacheHeaders.size() : 0;
    }

    /**
     * The check, create and put run together under the singleton's monitor, so two first callers
     * cannot each create a map and lose an entry. A second put with the same ID replaces the
     * earlier headers.
     */
    public void setRequestCacheHeader(String requestId, Headers headers) {
        synchronized (this) {
            if (null == mRequestCacheHeaders) {
                mRequestCacheHeaders = new HashMap<>();
            }
            mRequestCacheHeaders.put(requestId, headers);
        }
    }

    /**
     * The null check happens before taking the lock; once the map exists it is never set back to
     * null, so that check cannot go stale. Removing an absent ID does nothing.
     */
    public void removeRequestCacheHeader(String requestId) {
        if (null != mRequestCacheHeaders) {
            synchronized (this) {
                if (mRequestCacheHeaders.containsKey(requestId)) {
                    mRequestCacheHeaders.remove(requestId);
                }
            }
        }
    }


    /**
     * Used only as the method label for the log builder, via toString(), which gives "GET", "PUT",
     * "POST" or "DELETE".
     */
    private enum RequestMethod {
        GET,
        PUT,
        POST,
        DELETE
    }
}
