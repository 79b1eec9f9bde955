/*
 * Joins RxJava streams to result callbacks and builds OkHttp multipart bodies. The subscriber
 * factories turn stream items and errors into RxCallBack calls, or into Cordova CallbackContext
 * success/error JSON. An error that is not a ResponseThrowable is either wrapped or given a
 * default code and message. The multipart builders turn files into form-data bodies, taking each
 * part's MIME type from the file extension. schedulersTransformer runs work on the io scheduler
 * and delivers results on the Android main thread; asyncRun uses it to run one task in the
 * background and another afterwards on the main thread.
 */
package com.telneria.lib_common.network.rx;

import android.webkit.MimeTypeMap;

import com.telneria.lib_common.utils.FileUtils;
import com.telneria.lib_common.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class RxUtils {

    /**
     * java 方式
     * @param rxCallBack
     * @param <T>
     */
    public static <T> BaseSubscriber<EntityResponse<T>> getDefaultSubscriber(final RxCallBack<T> rxCallBack) {
        // Only the two overridden hooks are defined here; each one calls the matching RxCallBack
        // method first and handResult second.
        BaseSubscriber<EntityResponse<T>> subscriber = new BaseSubscriber<EntityResponse<T>>() {
            @Override
            public void onSucceed(EntityResponse<T> entityResponse) {
                // The entity is read twice, once for onSucceed and again for handResult, together
                // with the builder carried by the response.
                rxCallBack.onSucceed(entityResponse.getEntity());
                rxCallBack.handResult(entityResponse.getEntity(),
                        entityResponse.getBuilder(),
                        true);
            }

            @Override
            public void onError(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                rxCallBack.onFailed(responseThrowable);
                // On failure handResult gets a null response and the builder carried by the
                // exception, matching the contract stated in RxCallBack.
                rxCallBack.handResult(null,
                        responseThrowable.getBuilder(),
                        false);
            }

        };
        return subscriber;
    }

    /**
     * JsonResponse 回调方式
     * @param rxCallBack
     */
    public static DisposableSubscriber getJsonResponseSubscriber(final RxCallBack<JsonResponse> rxCallBack){
        // Raw DisposableSubscriber: each item is cast to JsonResponse, so an item of any other
        // type throws ClassCastException. This path calls only onSucceed and onFailed, never
        // handResult.
        DisposableSubscriber disposableSubscriber = new DisposableSubscriber() {
            @Override
            public void onNext(Object jsonData) {
                JsonResponse jsonResponse = (JsonResponse)jsonData;
                rxCallBack.onSucceed(jsonResponse);
            }

            @Override
            public void onError(Throwable throwable) {

                // An existing ResponseThrowable is passed on as is; any other Throwable is wrapped
                // so onFailed always receives the wrapped type.
                if (throwable instanceof ResultExceptionUtils.ResponseThrowable){
                    ResultExceptionUtils.ResponseThrowable responseThrowable = (ResultExceptionUtils.ResponseThrowable)throwable;
                    rxCallBack.onFailed(responseThrowable);
                } else {
                    rxCallBack.onFailed(new ResultExceptionUtils.ResponseThrowable(throwable));
                }

            }

            @Override
            public void onComplete() {

            }


        };
        return disposableSubscriber;

    }

    /**
     * JSCallBack
     * @param callbackContext
     */
    public static DisposableSubscriber getDefaultSubscriber(final CallbackContext callbackContext){
        // Bridges a stream to a Cordova JS callback: each item becomes a success JSON of status
        // and data, and each error becomes an error JSON.
        DisposableSubscriber disposableSubscriber = new DisposableSubscriber() {
            @Override
            public void onNext(Object jsonData) {
                JsonResponse jsonResponse = (JsonResponse)jsonData;
                callbackContext.success(toResponseSucessed(jsonResponse.status,jsonResponse.data));
            }

            @Override
            public void onError(Throwable throwable) {
                // Defaults apply when the error is not a ResponseThrowable: an empty code and the
                // unknown-error message. A ResponseThrowable with code 1002 sends "1002".
                String ecode = "";
                String emsg = "未知错误";
                if (throwable instanceof ResultExceptionUtils.ResponseThrowable){
                    ResultExceptionUtils.ResponseThrowable responseThrowable = (ResultExceptionUtils.ResponseThrowable)throwable;
                    emsg = responseThrowable.message;
                    ecode = String.valueOf(responseThrowable.code);
                }
                callbackContext.error(toResponseFailed(ecode,emsg));

            }

            @Override
            public void onComplete() {

            }
        };
        return disposableSubscriber;
    }

    //成功的json信息构建,支持项内部调用
    public static JSONObject toResponseSucessed(String status,String data){
        // Builds {"status": status, "data": data}. A JSONException is only printed, and the object
        // built so far is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status",status);
            jsonObject.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //失败的json信息构建
    public static JSONObject toResponseFailed(String status,String error){
        // Same as the success builder but with the key "error"; the JS side tells the two apart by
        // key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status",status);
            jsonObject.put("error",error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static RequestBody buildRequestBody(String filePath){
        File f = new File(filePath);
        // A missing file is logged and gives null instead of a body. An existing file is sent as
        // one "file" form part through filesToMultipartBody.
        if (!f.exists()){
            LogUtil.i("RxLog","文件不存在,filePath:" + filePath);
            return null;
        }
        List<File> multFile = new ArrayList<>();
        multFile.add(f);
        return RxUtils.filesToMultipartBody(multFile);
    }

    /**
     * 多文件请求
     * @param files
     */
    public static MultipartBody filesToMultipartBody(List<File> files) {
        // A null or empty list returns null, and no builder is created.
        if (null == files || files.size()<=0){
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (File file : files) {
            // Null or missing files are skipped silently, so the body can hold fewer parts than
            // the list.
            if (null == file || !file.exists()){
                continue;
            }
            try {
                String resType = FileUtils.getFileExtensionFromUrl(file.getPath());
                // The MIME type is looked up from the lowercased extension; an unknown extension
                // gives a null MediaType and the part has no content type.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(resType.toLowerCase());
                MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
                RequestBody requestBody = RequestBody.create(mediaType ,file);
                builder.addFormDataPart("file", // "file" 是表单的name
                                        file.getName(), //上传文件的文件名
                                        requestBody);
            } catch (Exception e){
                // Any exception while building one part is logged and that file is left out; the
                // loop goes on with the rest.
                LogUtil.i("RxLog","uploadFile file addFormDataPart err:" + e.getMessage());
                e.printStackTrace();
            }
        }
        // Without FORM, OkHttp's builder defaults to multipart/mixed. If every file was skipped,
        // build() throws IllegalStateException because a multipart body needs at least one part.
        builder.setType(MultipartBody.FORM);//类型设置为表单
        return builder.build();
    }

    /**
     * 定义表单为Name = files 多文件请求
     */
    public static MultipartBody filesToMultipartBodyFormData(List<File> files) {
        // Same steps as filesToMultipartBody, but every part uses the form name "files" instead of
        // "file".
        if (null == files || files.size()<=0){
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (File file : files) {
            if (null == file || !file.exists()){
                continue;
            }
            try {
                String resType = FileUtils.getFileExtensionFromUrl(file.getPath());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(resType.toLowerCase());
                MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
                RequestBody requestBody = RequestBody.create(mediaType ,file);
                builder.addFormDataPart("files", // "files" 是表单的name
                        file.getName(), //上传文件的文件名
                        requestBody);
            } catch (Exception e){
                LogUtil.i("RxLog","uploadFile file addFormDataPart err:" + e.getMessage());
                e.printStackTrace();
            }
        }
        builder.setType(MultipartBody.FORM);//类型设置为表单
        return builder.build();
    }

    /**
     * 以Map的key作为表单Name的方式
     * @param pickFiles
     */
    public static MultipartBody filesToMultipartBody(Map<String,File>pickFiles) {
        if (null == pickFiles || pickFiles.size()<=0){
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for(Map.Entry<String, File> entry : pickFiles.entrySet()) {
            // Each map key becomes that part's form name, so parts appear in the map's iteration
            // order.
            String filePathFrom = entry.getKey();
            File file = entry.getValue();
            // Entries with a null or missing file are skipped; if all are skipped, build() throws
            // IllegalStateException.
            if (null == file || !file.exists()){
                continue;
            }
            try {
                String resType = FileUtils.getFileExtensionFromUrl(file.getPath());
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(resType.toLowerCase());
                MediaType mediaType = mimeType == null ? null : MediaType.parse(mimeType);
                RequestBody requestBody = RequestBody.create(mediaType ,file);
                builder.addFormDataPart(filePathFrom, // key 是表单的name
                        file.getName(), //上传文件的文件名
                        requestBody);
            } catch (Exception e){
                LogUtil.i("RxLog","uploadFile file addFormDataPart err:" + e.getMessage());
                e.printStackTrace();
            }
        }
        builder.setType(MultipartBody.FORM);//类型设置为表单
        return builder.build();
    }

    /**
     * 统一处理线程：io线程执行，主线程回调
     */
    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // The subscription and disposal run on io threads, and downstream events are
                // delivered on the Android main thread.
                return upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static void asyncRun(final Runnable runnableAsync, final Runnable runnableSync ){
        // Emits one item after runnableAsync finishes on an io thread; the consumer then runs
        // runnableSync on the main thread. The Disposable is not kept, so the work cannot be
        // cancelled.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (runnableAsync != null){
                    // If this throws, no item is emitted and runnableSync never runs. With only an
                    // onNext consumer given, RxJava sends the error to RxJavaPlugins.onError.
                    runnableAsync.run();
                }
                e.onNext("sucessed");
            }
        }).compose(schedulersTransformer()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                if (runnableSync != null){
                    runnableSync.run();
                }
            }
        });

    }

    public static void asyncRun(final Runnable runnableAsync){
        // Background-only variant: the main-thread step is null, so the emitted item is ignored.
        asyncRun(runnableAsync,null);
    }

    public static void printCurrentRequestUrl(String logType){
        try
        {
            // Logs the in-flight request count, then the reqUrl of each cached request header set
            // held by RetrofitClient.
            LogUtil.i(logType,"当前网络请求数：" + RetrofitClient.getInstance().getCurrentRequestSize());
            String reqHead = "";
            String reqUrl = "";
            HashMap<String,Headers> requestHeaders = RetrofitClient.getInstance().getRequestCacheHeaders();
            if (null != requestHeaders && requestHeaders.size() > 0){
               for (Map.Entry<String,Headers> requestHead : requestHeaders.entrySet() ){
                   Headers headers = requestHead.getValue();
                   // A missing "reqHead" header becomes the string "null", which is not a JSON
                   // object; the JSONObject constructor then throws, the outer catch prints it,
                   // and the remaining entries are not logged.
                   reqHead = String.valueOf(headers.get("reqHead"));
                   JSONObject reqHeadJson = new JSONObject(reqHead);
                   // A reqHead JSON without the "reqUrl" key logs an empty URL.
                   reqUrl = String.valueOf(reqHeadJson.has("reqUrl") ? reqHeadJson.get("reqUrl") : "");
                   LogUtil.i(logType,"网络正在请求，reqUrl:" + reqUrl );
               }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }


}
