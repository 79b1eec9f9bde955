/*
 * Records one network request through a chained Builder and prints it as a single multi-line log
 * entry. The record covers the URL, method, id, H5 flag, parse target, headers, parameters, status
 * code and response text. build() wraps the Builder itself rather than copying it, so setter calls
 * made after build still change what printLog shows. A record logs at info level unless
 * setSucceed(false) is called, as ResultExceptionUtils does on failure.
 */
package com.telneria.lib_common.network.rx;

import com.google.gson.Gson;
import com.telneria.lib_common.utils.LogUtil;

import okhttp3.Headers;

/**
 * 一次网络请求的记录：请求地址、方法、参数、请求头、返回码、返回数据，用于打印日志
 */
public class RxBuilder {

    private static final String TAG = "RxBuilder";

    private final Builder mBuilder;

    private RxBuilder(Builder builder) {
        mBuilder = builder;
    }

    /**
     * 打印本次请求的日志
     */
    public void printLog() {
        StringBuilder sb = new StringBuilder();
        // Unset string fields print as "null", because StringBuilder.append writes null that way.
        sb.append(mBuilder.succeed ? "request succeed" : "request failed")
                .append("\n[").append(mBuilder.requestMethod).append("] ").append(mBuilder.requestUrl)
                .append("\nrequestId: ").append(mBuilder.requestID)
                .append("\nfromH5: ").append(mBuilder.requestFromH5);
        if (mBuilder.parseClass != null) {
            sb.append("\nparseClass: ").append(mBuilder.parseClass.getName());
        }
        if (mBuilder.requestHeaders != null) {
            sb.append("\nheaders: ").append(mBuilder.requestHeaders.toString());
        }
        // Parameters are serialised to JSON with Gson. If that throws, the object's String.valueOf
        // form is logged instead.
        if (mBuilder.requestJsons != null) {
            String params;
            try {
                params = new Gson().toJson(mBuilder.requestJsons);
            } catch (Exception e) {
                params = String.valueOf(mBuilder.requestJsons);
            }
            sb.append("\nparams: ").append(params);
        }
        // code stays 0 when it was never set.
        sb.append("\ncode: ").append(mBuilder.code)
                .append("\nresponse: ").append(mBuilder.responseData);
        if (mBuilder.succeed) {
            LogUtil.i(TAG, sb.toString());
        } else {
            LogUtil.e(TAG, sb.toString());
        }
    }

    /**
     * Each setter returns the same Builder so calls can be chained. ResultExceptionUtils attaches
     * this instance to the exception it returns, so the record of a request travels with its
     * result or error.
     */
    public static class Builder<T> {
        private Class<T> parseClass;
        private String requestUrl;
        private String requestID;
        private boolean requestFromH5;
        private String requestMethod;
        private Object requestJsons;
        private Headers requestHeaders;
        private String responseData;
        private int code;
        /**
         * Defaults to true, and only setSucceed changes it. printLog chooses between LogUtil.i and
         * LogUtil.e from this flag.
         */
        private boolean succeed = true;

        public Builder<T> setParseClass(Class<T> parseClass) {
            this.parseClass = parseClass;
            return this;
        }

        public Builder<T> setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
            return this;
        }

        public Builder<T> setRequestID(String requestID) {
            this.requestID = requestID;
            return this;
        }

        public Builder<T> setRequestFromH5(boolean requestFromH5) {
            this.requestFromH5 = requestFromH5;
            return this;
        }

        public Builder<T> setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }

        public Builder<T> setRequestJsons(Object requestJsons) {
            this.requestJsons = requestJsons;
            return this;
        }

        public Builder<T> setRequestHeaders(Headers requestHeaders) {
            this.requestHeaders = requestHeaders;
            return this;
        }

        public Builder<T> setResponseData(String responseData) {
            this.responseData = responseData;
            return this;
        }

        public Builder<T> setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder<T> setSucceed(boolean succeed) {
            this.succeed = succeed;
            return this;
        }

        public String getRequestID() {
            return requestID;
        }

        public Headers getRequestHeaders() {
            return requestHeaders;
        }

        public RxBuilder build() {
            return new RxBuilder(this);
        }
    }
}
