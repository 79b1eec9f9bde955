/*
 * Builds OkHttp request bodies and adds headers and form fields while tolerating null inputs. File
 * uploads go through getFilePart, which wraps the file body in CountingRequestBody when a listener
 * is given. Header values pass through toHumanReadableAscii before they reach the request builder.
 */
package com.telneria.im.net;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * 封装所有与okhttp相关的功能类
 */
public class OkHttpHelper {

    public static MultipartBody.Part getFilePart(String partName, File file, ProgressListener progressListener) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // With a null listener the file body is sent as is, with no progress reporting.
        RequestBody body = progressListener != null ? new CountingRequestBody(requestFile, progressListener) : requestFile;
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }


    public static MultipartBody getFilePartBody(String partName, File file, ProgressListener progressListener) {
        MultipartBody.Part formData = getFilePart(partName, file, progressListener);
        // Wraps the single part in a complete multipart/form-data body.
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(formData)
                .build();
    }


    public static RequestBody getFormDataRequestBody(String contentDispositionContent) {
        return RequestBody
                .create(MediaType.parse("multipart/form-data"), contentDispositionContent);
    }

    public static RequestBody getJsonRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * 把不可见的ASCII字符及非ASCII字符替换为'?'
     */
    public static String toHumanReadableAscii(String headerValue) {
        // Steps by code point, so a surrogate pair counts as one character and becomes a single
        // '?'.
        for (int i = 0, length = headerValue.length(), c; i < length; i += Character.charCount(c)) {
            c = headerValue.codePointAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                Buffer buffer = new Buffer();
                buffer.writeUtf8(headerValue, 0, i);
                for (int j = i; j < length; j += Character.charCount(c)) {
                    c = headerValue.codePointAt(j);
                    buffer.writeUtf8CodePoint((c > '\u001f' && c < '\u007f') ? c : '?');
                }
                return buffer.readUtf8();
            }
        }
        return headerValue;
    }

    public static void addHeader(Request.Builder builder, String name, String value) {
        // A null builder makes this a no-op, and a null name or value becomes an empty string.
        // Only the value is sanitized, so OkHttp's header check does not reject non-ASCII text in
        // it.
        if (builder == null) {
            return;
        }
        if (name == null) {
            warmNullValue();
            name = "";
        }

        if (value == null) {
            warmNullValue();
            value = "";
        }
        builder.addHeader(name, toHumanReadableAscii(value));
    }

    public static void addFormBody(FormBody.Builder formBodyBuilder, String name, String value) {
        if (formBodyBuilder == null) {
            return;
        }
        if (name == null) {
            warmNullValue();
            name = "";
        }
        if (value == null) {
            warmNullValue();
            value = "";
        }
        // add lets OkHttp percent-encode the name and value.
        formBodyBuilder.add(name, value);
    }

    public static void addFormBodyEncoded(FormBody.Builder formBodyBuilder, String name, String value) {
        if (formBodyBuilder == null) {
            return;
        }
        if (name == null) {
            warmNullValue();
            name = "";
        }
        if (value == null) {
            warmNullValue();
            value = "";
        }
        // addEncoded expects the name and value to be percent-encoded already.
        formBodyBuilder.addEncoded(name, value);
    }

    private static void warmNullValue() {
    }
}
