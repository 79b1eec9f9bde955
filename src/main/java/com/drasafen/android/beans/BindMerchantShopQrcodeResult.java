/*
 * Read-only response for binding a payment code to a shop; no field has a setter, so values come
 * only from the parsed reply.
 */
package com.drasafen.android.beans;

/**
 * 门店绑定收款码应答（api/v1/merchant/shop/bindQrcode）
 */
public class BindMerchantShopQrcodeResult {

    // 应答码，0000 成功
    private String rspCode;
    // 应答信息
    private String rspMsg;
    // 收款码图片地址
    private String picUrl;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
