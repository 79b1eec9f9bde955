package com.telneria.lib_common.network.rx;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * desc: BaseApiService，方法command
 */
public interface BaseApiService {

  /**
   * get请求，restful风格
   *
   * @param queryMap get请求参数
   */
  @GET
  Flowable<Response<ResponseBody>> executeGet(@Url String url,
      @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headerParam);

  /**
   * get请求，restful风格，无参数
   *
   * @param url 请求URL
   * @param headerParam 请求头参数
   */
  @GET
  Flowable<Response<ResponseBody>> executeGet(@Url String url,
      @HeaderMap Map<String, String> headerParam);

  /**
   * post请求，restful风格
   *
   * @param fieldMap post请求参数
   */
  @FormUrlEncoded
  @POST
  Flowable<Response<ResponseBody>> executePost(@Url String url,
      @FieldMap Map<String, String> fieldMap, @HeaderMap Map<String, String> headerParam);

  /**
   * Delete请求，RESTful风格
   *
   * @param fieldMap 请求参数
   * @param headerParam 请求header参数
   */
  @DELETE
  Flowable<Response<ResponseBody>> executeDelete(@Url String url,
      @QueryMap Map<String, String> fieldMap, @HeaderMap Map<String, String> headerParam);

  /**
   * Delete请求，RESTful风格，无参数
   *
   * @param url 请求URL
   * @param headerParam 请求头参数
   * @return 返回的网络流
   */
  @DELETE
  Flowable<Response<ResponseBody>> executeDeleteNoParams(@Url String url,
      @HeaderMap Map<String, String> headerParam);

  /**
   * put请求，restful风格
   *
   * @param fieldMap put请求参数
   * @param headerParam 请求头参数
   * @return 返回的网络流
   */
  @PUT
  Flowable<Response<ResponseBody>> executePut(@Url String url,
      @QueryMap Map<String, String> fieldMap, @HeaderMap Map<String, String> headerParam);

  /**
   * post请求，restful风格，无参数
   *
   * @param headerParam 请求头参数
   * @return 返回的网络流
   */
  @POST
  Flowable<Response<ResponseBody>> executePostNoParams(@Url String url,
      @HeaderMap Map<String, String> headerParam);

  /**
   * post请求，restful风格，with json
   *
   * @param headerParam 请求头参数
   * @param body post请求体
   * @return 返回的网络流
   */
  @POST
  Flowable<Response<ResponseBody>> executePostJson(@Url String url, @Body RequestBody body,
      @HeaderMap Map<String, String> headerParam);

  /**
   * 使用HTTP post上传多个文件
   *
   * @param pictureMap 请求体
   * @param headerParam 请求头参数
   * @return 返回网络流
   */
  @POST
  Flowable<Response<ResponseBody>> upLoadFile(@Url String url,
      @Body RequestBody pictureMap, @HeaderMap Map<String, String> headerParam);

  /**
   * 使用HTTP post上传多个文件
   */
  @POST
  Flowable<Response<ResponseBody>> upLoadFile(@Url String url,
      @Body RequestBody pictureMap, @QueryMap Map<String, String> queryParam, @HeaderMap Map<String, String> headerParam);

  /**
   * get请求，with json
   *
   * @param body get请求体
   * @return 返回网络流
   */
  @HTTP(method = "GET", hasBody = true)
  Flowable<Response<ResponseBody>> executeGetJson(@Url String url, @Body RequestBody body,
      @HeaderMap Map<String, String> headerParam);

  /**
   * get下载请求
   */
  @Streaming
  @GET
  Flowable<Response<ResponseBody>> downloadFile(@Url String url, @QueryMap Map<String, String> fieldMap, @HeaderMap Map<String, String> headerParam);

    @Streaming
    @GET
    Flowable<Response<ResponseBody>> downloadFile(@Url String url,  @HeaderMap Map<String, String> headerParam);

  /**
   * put请求，with json
   *
   * @param body put请求体
   * @return 返回网络流
   */
  @PUT
  Flowable<Response<ResponseBody>> executePutJson(@Url String url, @Body RequestBody body,
      @HeaderMap Map<String, String> headerParam);

    /**
     * Returns a plain Retrofit Call rather than a Flowable, so nothing is sent until the caller
     * runs execute for a blocking request or enqueue for a callback.
     */
    @POST
    Call<ResponseBody> postNoParams(@Url String url, @HeaderMap Map<String,String> headers);

    /**
     * Blocking counterpart of executeGet with query parameters. Call.execute runs on the calling
     * thread, so it must not be called from the Android main thread.
     */
    @GET
    Call<ResponseBody> executeGetSync(@Url String url,
                                      @QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headerParam);
}
