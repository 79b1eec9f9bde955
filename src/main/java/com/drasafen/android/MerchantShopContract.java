package com.drasafen.android;

/**
 * 收款码开通：门店查询 / 绑定结果回调
 */
public interface MerchantShopContract {

    /**
     * 即 PayCallbacks.MerchantShopCallback
     */
    interface MerchantShopCallback extends PayCallbacks.MerchantShopCallback {
    }
}
