/*
 * Holds shared key strings for order, shop, payment and goods values, plus tags and sharing text.
 * Most fields are static final String literals, so their values are compiled into each reading
 * class and a change needs every user rebuilt. XFETE_CAN_UPLOAD_PERMISSION and XFETE_INDEX_SCAN
 * are the exceptions.
 */
package com.telneria.lib_common.config;

public class StaticVariable {
    /**
     * 定制类型
     */
    public static final String XFETE_BUSINESS_ID = "xfete_business_id";

    /**
     * 商家id
     */
    public static final String XFETE_SHOP_ID = "xfete_shop_id";
    /**
     * 商家logo
     */
    public static final String XFETE_SHOP_LOGO = "xfete_shop_logo";
    /**
     * 商家名称
     */
    public static final String XFETE_SHOP_NAME = "xfete_shop_name";

    /**
     * 订单编号
     */
    public static final String XFETE_ORDER_SN = "xfete_order_sn";

    /**
     * 会场id
     */
    public static final String XFETE_BANQUET_ID = "xfete_banquet_id";

    /**
     * 是否一键支付
     */
    public static final String XFETE_IS_DIRECT_PAY = "xfete_is_direct_pay";

    /**
     * 是否搜索二维码
     */
    public static final String XFETE_IS_CODE = "xfete_is_code";

    /**
     * 条形码
     */
    public static final String XFETE_CODE_TXM = "xfete_code_txm";


    public static final String XFETE_CODE_PAY_NUM = "xfete_code_pay_num";

    /**
     * 礼品卡剩余金额
     */
    public static final String XFETE_GIFTCARDAMOUNT = "xfete_giftcardamount";
    /**
     * 已支付金额
     */
    public static final String XFETE_PAYAMOUNT = "xfete_payamount";
    /**
     * 订单金额
     */
    public static final String XFETE_ORDERAMOUNT = "xfete_orderamount";
    /**
     * 不参与优惠金额
     */
    public static final String XFETE_NODISCOUNTAMOUNT = "xfete_nodiscountamount";
    /**
     * 交易渠道
     */
    public static final String XFETE_TRADETYPE = "xfete_tradetype";
    /**
     * 第三方支付金额
     */
    public static final String XFETE_THIRDPAYAMOUNT = "xfete_thirdpayamount";

    /**
     * Tag values differ in style from their names: XFETE_IntTag holds initTag, some hold short
     * camelCase words, and XFETE_BDReserveTag repeats its own constant name.
     */
    public static final String XFETE_IntTag = "initTag";
    public static final String XFETE_BDOrderTag = "getBDOrder";
    public static final String XFETE_BDPayTag = "goBDPay";
    public static final String XFETE_BDDirectPayTag = "goBDDirectPay";
    public static final String XFETE_BDReserveTag = "XFETE_BDReserveTag";

    public static final String XFETE_BDCommit = "commit";

    public static final String XFETE_DiscussUploadImageTag = "XFETE_DiscussUploadImageTag";
    public static final String XFETE_DiscussCommitTag = "XFETE_DiscussCommitTag";

    public static final String XFETE_FINISH_SELF = "finish_self";

    public static final String XFETE_PAY_NUM = "xfete_pay_num";
    public static final String XFETE_PAY_RESULT = "xfete_pay_result";

    public static final String XFETE_GOODS_NAME = "XFETE_GOODS_NAME";
    public static final String XFETE_GOODS_PRICE = "XFETE_GOODS_PRICE";
    public static final String XFETE_GOODS_IMAG = "XFETE_GOODS_IMAG";
    public static final String XFETE_GOODS_DESC = "XFETE_GOODS_DESC";

    /**
     * The only non-final field here: any class can switch it, and every reader sees the same
     * shared value, which starts as true.
     */
    public static boolean XFETE_CAN_UPLOAD_PERMISSION = true;
    /**
     * A boxed Integer rather than a compile-time constant, so it is not inlined into callers.
     * Compare it with equals or unbox it, since == on two Integer objects holding 16890 need not
     * be true outside the small cached range.
     */
    public static final Integer XFETE_INDEX_SCAN = 16890;

    /**
     * Four tag keys whose values equal their constant names.
     */
    public static final String XFETE_JUST_TAG_TITLE = "XFETE_JUST_TAG_TITLE";
    public static final String XFETE_JUST_TAG_END = "XFETE_JUST_TAG_END";
    public static final String XFETE_JUST_TAG_START = "XFETE_JUST_TAG_START";
    public static final String XFETE_JUST_TAG_SINGLE = "XFETE_JUST_TAG_SINGLE";

    /**
     * The value carries a numeric suffix after the constant name, so it differs from a plain
     * XFETE_REALLY_ERROR string.
     */
    public static final String XFETE_REALLY_ERROR = "XFETE_REALLY_ERROR_17220186";

    public static final String XFETE_UM_CLICK_TAG = "xfete_um_click_tag";

    /**
     * Chinese share title and body text stored as literal text; the body includes instructions for
     * opening the link in a browser.
     */
    public static final String XFETE_SHARE_SHOP_TITLE = "宴请APP下载";
    public static final String XFETE_SHARE_SHOP_CONTENT = "让商务宴请更加简单 AppStore 免费下载 Android 免费下载 点击右上角... 选择在浏览器中打开，即可安装";
    /**
     * Relative paths with no scheme or host, so they form a full address only once joined to a
     * base.
     */
    public static final String XFETE_SHARE_SHOP_URL = "shanglike-banquet/download/index.html";
    public static final String XFETE_SHARE_SHOP_IMAGURL = "shanglike-banquet/download/images/cenger_img.png";

    public static final String XFETE_ALIAS_TYPE = "userIds";

    public static final String XFETE_PAY_TYPE = "xfete_pay_type";
    public static final String XFETE_PAY_TAG_ROOT = "xfete_pay_tag_root";
    public static final String XFETE_PAY_TAG_CHILD = "xfete_pay_tag_child";
}
