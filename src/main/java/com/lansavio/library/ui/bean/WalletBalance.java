/*
 * Read-only model of one wallet account. The payment sheet uses its type for the label and logo,
 * its code for the request, and its payable balance for the sufficiency check.
 */
package com.lansavio.library.ui.bean;

/**
 * 钱包账户余额（getBalance 返回列表的元素；发红包接口也返回此结构）
 */
public class WalletBalance {

    // 账户类型：WALLET_CUP_NEW 好易联、AC06 消费红包账户、AC02 总账户
    private String accountType;
    // 账户编码
    private String accountCode;
    // 可用余额（元）
    private String payableBalance;

    public String getAccountType() {
        return accountType;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getPayableBalance() {
        return payableBalance;
    }
}
