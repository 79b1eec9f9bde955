package com.drasafen.android.qrcode;

/**
 * 扫码支付的商户查询请求持有者；应答由 TaikaMerchantQueryCallback（台卡商户）和 PosMerchantQueryCallback（POS 商户）处理
 */
public final class MerchantQueryRequests {
}
