/*
 * Copies the three known entries of a payment result map into public fields and ignores any other
 * key; toString formats all three for logging.
 */
package com.drasafen.android.widget;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的结果：resultStatus（9000 成功、6001 取消等）、result、memo
 */
public class PayResult {

    public String resultStatus;
    public String result;
    public String memo;

    /**
     * A null map leaves all three fields null, and a key missing from the map leaves its own field
     * null as well.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
