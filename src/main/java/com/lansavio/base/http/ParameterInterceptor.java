/*
 * OkHttp interceptor that rewrites each outgoing request and normalizes each response. Form fields
 * are repacked into a JSON body, or multipart parts are rebuilt, and JSON headers are added. The
 * request is then sent with its original verb. The response body is read in full, reparsed as a
 * JSON object when possible, and replaced, because reading consumed the original stream.
 */
package com.lansavio.base.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.JsonUtils;
import com.lansavio.base.utils.L;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterInterceptor implements Interceptor {

    /**
     * 重写拦截器intercept方法，统一处理
     * 统一添加请求header，请求参数并重新构建request
     */
    @Override
    public Response intercept(Chain chain)
            throws IOException {
        Request original = chain.request();
        // The body is built before the method is checked, so even a GET computes one. It is
        // attached only for POST, PUT and DELETE.
        RequestBody requestBody = makeRequestBody(original);

        HttpUrl url = original.url().newBuilder().build();

        Headers.Builder builder = original.headers().newBuilder();

        // Authorization is set again only when the original carries a non-empty value, which
        // leaves a single header of that name.
        if (!CheckEmptyUtil.isEmpty(original.header("Authorization"))){
            builder.set("Authorization", original.header("Authorization"));
        }


        // 添加请求header
        Request.Builder newBuilder = original.newBuilder()
                .url(url)
                .headers(original.headers())
                .headers(builder.build())
                .addHeader("Content-Type",  "application/json")
                .addHeader("Accept", " application/json")
                .addHeader("Connection", "close");

        // Verbs are compared in lower case, so POST and post both match. Any other verb, such as
        // PATCH or HEAD, keeps the original method and body that newBuilder copied.
        if (TextUtils.equals(original.method().toLowerCase(),"post")) {
            newBuilder.post(requestBody);
        } else if (TextUtils.equals(original.method().toLowerCase(),"get")) {
            newBuilder.get();
        } else if (TextUtils.equals(original.method().toLowerCase(),"put")) {
            newBuilder.put(requestBody);
        } else if (TextUtils.equals(original.method().toLowerCase(),"delete")) {
            newBuilder.delete(requestBody);
        }



        Request request = newBuilder.build();


        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        // string() consumes the body, so the returned response needs a freshly created body. An
        // empty body becomes the text {}.
        String responseBodyString = responseBody.string();
        // 整理返回结果
        try {
            JSONObject jsonObject = CheckEmptyUtil.isEmpty(responseBodyString) ? new JSONObject() : new JSONObject(responseBodyString);
            return response.newBuilder()
                    .body(ResponseBody.create(responseBody.contentType(), jsonObject.toString()))
                    .build();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Reached only when the text is not a JSON object, for example a JSON array or plain text,
        // which is passed through unchanged.
        return response.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), responseBodyString))
                .build();
    }



    /**
     * Collects form fields into a map and returns that map as UTF-8 JSON. Multipart bodies are
     * rebuilt as multipart/form-data instead. Any other body, or no body, becomes the JSON of an
     * empty map.
     */
    private RequestBody makeRequestBody(Request original) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (original.body() instanceof FormBody) {
            FormBody formBody = (FormBody) original.body();
            if (formBody != null && formBody.size() > 0){
                // Iterates from the last field to the first, so when a name repeats, the earliest
                // value is the one left in the map.
                for (int i = formBody.size() - 1; i >= 0; i--){

                    String name = formBody.name(i);
                    String rawValue = formBody.value(i);
                    Object value = rawValue;

                    //可能是数组
                    if (rawValue.contains("[") && rawValue.contains("]")) {
                        JSONArray jsonArray = JsonUtils.getInstance().toJSONArray(rawValue);

                        if (jsonArray != null){
                            value = jsonArray;
                        }

                        map.put(name, value);
                    } // 可能是对象
                    else if (rawValue.contains("{") && rawValue.contains("}")) {
                        com.alibaba.fastjson.JSONObject jsonObject = JsonUtils.getInstance().toJSONObject(rawValue);

                        if (jsonObject != null){
                            value = jsonObject;
                        }

                        map.put(name, value);
                    } // 字符串/数字
                    else {
                        map.put(name, value);
                    }
                }
            }

        } else if (original.body() instanceof MultipartBody) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);

            List<MultipartBody.Part> parts = ((MultipartBody) original.body()).parts();



            // Every part is re-added unchanged. FormBody parts only contribute their encoded names
            // and values to the map, which is logged but not sent.
            for (MultipartBody.Part part : parts) {
                if (part.body() instanceof FormBody) {
                    FormBody body = (FormBody) part.body();

                    for (int i = 0; i < body.size(); i++) {
                        String rawValue = body.encodedValue(i);
                        Object value = rawValue;
                        com.alibaba.fastjson.JSONObject jsonObject = JsonUtils.getInstance().toJSONObject(rawValue);
                        if (jsonObject != null){

                            value = jsonObject;
                        }



                        map.put(body.encodedName(i), value);
                    }
                    multipartBuilder.addPart(part);
                } else {
                    multipartBuilder.addPart(part);
                }

            }

            L.e("请求参数：" + map.toString());

            return multipartBuilder.build();
        }

        L.w("请求参数：" + map.toString());

        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtils.getInstance().toJSON(map));

    }
}
