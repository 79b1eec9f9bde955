/*
 * Relative endpoint paths and wallet account type codes; the paths are joined onto a base URL,
 * most of them after the api-middle/ or api-ewallet/ prefix.
 */
package com.lansavio.library.api;

public interface HostUrl {
    public static final String base_host_middle = "api-middle/";
    public static final String base_host_ewallet = "api-ewallet/";
    // 根据ticket获取token和用户ID
    public static final String URL_GET_TOKEN_BY_TICKET = base_host_middle + "api-platform/getFuliTokenByTicket";
    // 获取和亿联钱包余额
    public static final String URL_GET_HYL_WALLET_BALANCE = base_host_ewallet + "card/v2/getBalance";
    // 发红包
    public static final String URL_SEND_RED_ENVELOPE = "acct-service/acct/redPacket/send";
    // 支付密码加密公钥（xfete.server 指向的钱包替身提供）
    public static final String URL_GET_PWD_PUBLIC_KEY = base_host_ewallet + "pwd/publicKey";

    // 和亿联钱包类型
    public static final String ACCOUNT_TYPE_HYL = "WALLET_CUP_NEW";
    // 总账户
    public static final String ACCOUNT_TYPE_ZSY = "AC02";
    // 消费红包账户
    public static final String ACCOUNT_TYPE_PDS = "AC06";
}
