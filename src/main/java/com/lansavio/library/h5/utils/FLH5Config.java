/*
 * Holds this module's OCR keys and request codes, and copies them into the inherited Constant
 * fields when init runs. Values changed after init do not reach those fields.
 */
package com.lansavio.library.h5.utils;

import com.lansavio.base.constant.Constant;

public class FLH5Config extends Constant {
    public FLH5Config() {
    }

    public static String key_ocr_ak = "";
    public static String key_ocr_sk = "";
    public static int REQUEST_CODE_BANKCARD = 0x1001;
    public static int REQUEST_CODE_ID_CARD = 0x1002;

    public static void init(boolean debug) {
        base_key_ocr_ak = key_ocr_ak;
        base_key_ocr_sk = key_ocr_sk;
        BASE_REQUEST_CODE_BANKCARD = REQUEST_CODE_BANKCARD;
        BASE_REQUEST_CODE_ID_CARD = REQUEST_CODE_ID_CARD;
    }
}
