/*
 * Process-wide mutable settings: OCR credentials and request codes named for bank card and ID
 * card.
 */
package com.lansavio.base.constant;

/**
 * 基础库常量：百度OCR的ak/sk与OCR请求码，由 FLH5Config.init 写入
 */
public class Constant {
    public static String base_key_ocr_ak = "";
    public static String base_key_ocr_sk = "";
    public static int BASE_REQUEST_CODE_BANKCARD = 0x1001;
    public static int BASE_REQUEST_CODE_ID_CARD = 0x1002;
}
