package com.drasafen.android;

/**
 * 商户信息查询结果回调（即 PayCallbacks.MerchantInfoCallback）
 */
public interface MerchantInfoCallback extends PayCallbacks.MerchantInfoCallback {
}
