/*
 * Keeps process-wide static state for H5 and native code, a shared map and a token string, and
 * starts the system picker for one contact phone number.
 */
package com.obrenex.slSdk.contacts;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 通讯录选择与 H5 共享数据（token 参数）的内存存储
 */
public class ContactsUtils {
    /**
     * H5 / 原生共享的数据，slSaveJson 写入，slGainJson 读取
     */
    public static Map<String, Object> tokenParams = new HashMap<>();

    private static String slToken;

    public static void setSlToken(String token) {
        slToken = token;
    }

    public static void replaceTokenParams(Map<String, Object> params) {
        // Stores a copy, so later edits to the caller's map are not seen here; null resets to an
        // empty map instead of storing null.
        tokenParams = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
    }

    /**
     * 打开系统通讯录选择一个联系人电话，结果在 onActivityResult 中按 requestCode 返回
     */
    public static void startContactPicker(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }
}
