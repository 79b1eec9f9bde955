/*
 * Verifies a signature carried in a parameter map. checkSign validates the input and removes
 * excluded fields, then buildSign recomputes a hex digest over the remaining key=value pairs in
 * sorted key order, and the result is compared with the map's "sign" value. The signing key is
 * read from the map's "merSignKey" entry. Unless excludedFields names them, the "sign" and
 * "merSignKey" entries are themselves part of the signed string.
 */
package com.obrenex.slSdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class CheckParamsUtil {

    private final static String TAG = "SLSDK-->CheckParamsUtil";

    /**
     * 签名校验
     *
     * @param excludedFields 不参与签名的参数名
     */
    public static Boolean checkSign(Map<String, String> parseMap, String signType, String[] excludedFields) {
        // The caller's map is changed in place: excluded keys are removed and stay removed after
        // the call.
        try {
            //1、判断是否有参数
            if (null == parseMap || parseMap.isEmpty()) {
                Log.i(TAG, "支付参数不能为空!");
                return false;
            }
            String merSignKey = parseMap.get("merSignKey");
            // A null or empty signType, or any value other than md5 or hmac (case-insensitive),
            // falls back to md5.
            if (TextUtils.isEmpty(signType) || !("md5".equalsIgnoreCase(signType)
                    || "hmac".equalsIgnoreCase(signType))) {
                signType = "md5";
            }
            String sign = parseMap.get("sign");
            // sign and merSignKey are read before the exclusions run, so they remain available
            // even if excludedFields lists them.
            if (TextUtils.isEmpty(sign)) {
                Log.i(TAG, "签名参数不存在！");
                return false;
            }
            //不参与验签字段处理
            if (null != excludedFields && excludedFields.length > 0) {
                for (String key : excludedFields) {
                    parseMap.remove(key);
                }
            }

            // 2、生成签名
            String newSign = buildSign(parseMap, merSignKey, signType);
            // buildSign returns null when the map is empty after exclusions or merSignKey is
            // empty, and that is reported as a failed check.
            if (TextUtils.isEmpty(newSign)) {
                Log.i(TAG, "产生签名异常！");
                return false;
            }

            Log.i(TAG, "======= newSign: " + newSign);
            Log.i(TAG, "======= sign: " + sign);
            // 3、签名验签
            return newSign.equals(sign);
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions from the signing helpers propagate
            // to the caller.
            Log.e(TAG, "异常信息：" + e.getMessage());
        }

        return false;
    }

    /**
     * 生成签名
     */
    private static String buildSign(Map<String, String> parseMap, String merSignKey, String signType) throws IOException {
        // The map can be empty at this point if every key was excluded.
        if (null == parseMap || parseMap.isEmpty()) {
            Log.i(TAG, "支付参数不能为空!");
            return null;
        }
        if(TextUtils.isEmpty(merSignKey)){
            Log.i(TAG, "签名key不能为空!");
            return null;
        }
        // The decoded key is used only by the md5 branch; the hmac branch receives the raw
        // merSignKey text.
        String key = Base64Utils.decode(merSignKey);

        Set<String> keys = parseMap.keySet();
        String[] keyArray = keys.toArray(new String[0]);
        // Sorting by String order makes the result independent of map iteration order. Pairs with
        // an empty key or value are skipped, so {b=2, a=1, c=""} joins to "a=1&b=2".
        Arrays.sort(keyArray);
        StringBuilder sb = new StringBuilder();
        for (String k : keyArray) {
            String value = parseMap.get(k);
            if (TextUtils.isEmpty(k) || TextUtils.isEmpty(value)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&").append(k).append("=").append(value);
            } else {
                sb.append(k).append("=").append(value);
            }
        }

        byte[] signBytes;

        // For md5 the decoded key is appended before hashing, e.g. "a=1&b=2&key=" followed by the
        // key, whereas hmac hashes just the joined pairs.
        if("hmac".equalsIgnoreCase(signType)){
            signBytes = MD5Util.encryptHMAC(sb.toString(), merSignKey);
        }else {
            Log.e(TAG, "======== sign str:" + sb.toString());
            sb.append("&key=").append(key);
            signBytes = MD5Util.MD5Encode(sb.toString());
        }
        // checkSign compares this hex text with equals, so it must match the sender's signature
        // exactly, including letter case.
        return MD5Util.byte2hex(signBytes);
    }

}
