/*
 * Event carrying a gift card choice. The one-argument constructor leaves payCode and deduction
 * null, so receivers must check them before use, while the three-argument form sets all fields.
 */
package com.telneria.lib_common.h5.event;

/**
 * H5 选择 / 取消礼品卡（现金券）的事件。
 * type：1 薪享卡，2 薪礼卡，3 取消使用；payCode 为 H5 带回的支付标识；deduction 为可抵扣金额
 */
public class H5GiftEvent {

    private String type;
    private String payCode;
    /**
     * The deductible amount is kept as a string, not a number.
     */
    private String deduction;

    public H5GiftEvent(String type) {
        this.type = type;
    }

    public H5GiftEvent(String type, String payCode, String deduction) {
        this.type = type;
        this.payCode = payCode;
        this.deduction = deduction;
    }

    public String getType() {
        return type;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getDeduction() {
        return deduction;
    }
}
