/*
 * Read-only holder of a lookup result, with a success flag, a message and the matched goods,
 * exposed through getters only.
 */
package com.obrenex.slSdk.shareCode.model;

import com.obrenex.slSdk.shareCode.model.javabean.Goods;

/**
 * 口令查询商品接口的返回
 */
public class DataShareInfo {
    private boolean succeed;
    private String message;
    private Goods data;

    public boolean isSucceed() {
        return succeed;
    }

    public String getMessage() {
        return message;
    }

    public Goods getData() {
        return data;
    }
}
