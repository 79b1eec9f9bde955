/*
 * Holds static network settings computed at class load. The static block runs initBaseUrl for the
 * release package, and a later call with another package name overwrites every base address and
 * the environment. Every base address comes from one root, so each service field is that root plus
 * a fixed path. getUserAgent builds its string once and caches it. RequestUrl maps each endpoint
 * to a relative path, and its parameterized helpers simply append their argument to a prefix
 * without any encoding.
 */
package com.telneria.lib_common.network.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.PackageUtils;

/**
 * 网络配置：各服务的基础地址、User-Agent、环境，以及全部接口的相对路径（RequestUrl）。
 * <p>
 * 基础地址按包名区分正式 / 测试 / BETA / 开发环境；设置了系统属性 xfete.server
 * （例如 http://127.0.0.1:18080/）时，所有基础地址都取自该属性。
 */
public class HttpConfig {

    /**
     * 指定服务器地址的系统属性
     */
    public static final String SERVER_PROPERTY = "xfete.server";

    /**
     * Environment codes returned by getIMENV.
     */
    public static final int ENV_DEV = 1;
    public static final int ENV_TEST = 2;
    public static final int ENV_BETA = 3;
    public static final int ENV_ONLINE = 4;

    /**
     * 接口基础地址（Retrofit baseUrl），以 '/' 结尾
     */
    public static String BASE_URL_API;
    /**
     * H5 页面基础地址，以 '/' 结尾
     */
    public static String BASE_URL;
    /**
     * 报销 H5 地址，不以 '/' 结尾（调用处拼接 "/news" 等）
     */
    public static String BAOXIAO_BASE_URL;
    /**
     * 信用 H5 地址，以 '/' 结尾
     */
    public static String XINGYONG_H5_URL;
    /**
     * 服务页地址，后面直接拼接 ticket
     */
    public static String SERVER_SHOP;
    /**
     * 客服编码
     */
    public static String KEFU_CODE = "xfete";
    /**
     * 商城支付结果通知的相对路径（拼接在 BASE_URL_API 之后）
     */
    public static String SERVICE_ID_OMALL = "omall/pay/notify";

    /**
     * Overwritten by every initBaseUrl call, including the one in the static block.
     */
    private static int sImEnv = ENV_ONLINE;
    /**
     * Null until the first getUserAgent call; after that the cached string is returned as is.
     */
    private static String sUserAgent;

    static {
        // Runs once on class load, so every public address is set before any code reads it; the
        // release package is assumed until initBaseUrl is called again.
        initBaseUrl("com.telneria.xfete");
    }

    /**
     * 按包名设置各基础地址；设置了 xfete.server 时全部取自该属性
     */
    public static void initBaseUrl(String packageName) {
        String baseUrl;
        // Package names are compared exactly; any name not listed, including null, falls through
        // to the development branch.
        if ("com.telneria.xfete".equals(packageName)) { // 正式版
            baseUrl = "https://api.example/";
            sImEnv = ENV_ONLINE;
        } else if ("com.telneria.xfete.test".equals(packageName)) { // 测试版
            baseUrl = "https://test.api.example/";
            sImEnv = ENV_TEST;
        } else if ("com.telneria.xfete.beta".equals(packageName)) { // BETA
            baseUrl = "https://beta.api.example/";
            sImEnv = ENV_BETA;
        } else { // DEV
            baseUrl = "https://dev.api.example/";
            sImEnv = ENV_DEV;
        }

        // Read on every call, so the property must be set before the class loads, or before a
        // later initBaseUrl call, to take effect.
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty property counts as unset.
        if (!TextUtils.isEmpty(server)) {
            // Adds the trailing slash the base fields require, e.g. a value ending in ":18080"
            // gains a "/" after it.
            baseUrl = server.endsWith("/") ? server : server + "/";
        }

        // The API and H5 bases share the root; the environment keeps the branch value even when
        // the property replaces the address.
        BASE_URL_API = baseUrl;
        BASE_URL = baseUrl;
        // Appended straight to the root, which already ends in "/", so no slash is added here and
        // the result has none at its end.
        BAOXIAO_BASE_URL = baseUrl + "baoxiao";
        // Ends in "/" so relative H5 paths can be appended directly.
        XINGYONG_H5_URL = baseUrl + "xinyong/";
        // Ends with "ticket=" so callers append only the ticket value.
        SERVER_SHOP = baseUrl + "xfete-server/index.html?ticket=";
    }

    /**
     * 环境：1 开发，2 测试，3 BETA，4 正式（与 initBaseUrl 的包名判断一致）
     */
    public static int getIMENV() {
        return sImEnv;
    }

    /**
     * 请求使用的 User-Agent，首次调用时生成；context 为空时使用 Application
     */
    public static String getUserAgent(Context context) {
        if (sUserAgent == null) {
            // A null context falls back to the application; if that is also null, the version part
            // is left empty.
            if (context == null) {
                context = BaseApplication.getApplication();
            }
            // The version name may come back null, and that case becomes "" below.
            String versionName = context != null ? PackageUtils.getVersionName(context) : "";
            // Built from the OS release and device model; a later call with a different context
            // still gets the first cached string.
            sUserAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")"
                    + " XFete/" + (versionName == null ? "" : versionName);
        }
        return sUserAgent;
    }

    /**
     * 全部接口的相对路径（相对 BASE_URL_API，不以 '/' 开头）。
     * 以 '/' 结尾的常量后面拼接参数；以 '=' 结尾的常量后面拼接查询参数值。
     */
    public static class RequestUrl {

        // ---------- 用户 / 登录 ----------
        public static final String USER_LOGIN = "user/login";
        public static final String USER_LOGIN_BY_VERIFY_CODE = "user/login/verify-code";
        public static final String USER_LOGIN_NEW = "user/login/new";
        public static final String USER_THIRD_LOGIN = "user/login/third";
        public static final String USER_VALID_BY_KEY = "user/login/key";
        /**
         * The only constant ending in "=", so its argument becomes a query value rather than a
         * path segment.
         */
        public static final String REFRESH_ACCESS_TOKEN = "user/token/refresh?loginKey=";
        public static final String USER_PUSH_INFO = "user/push-info";
        public static final String SEND_VERIFY_CODE = "user/verify-code/send";
        public static final String RESET_PASSWORD = "user/password/reset";
        public static final String GET_USER_COMPANY_LIST = "user/company/list";
        /**
         * Same path as GET_USER_COMPANY_LIST plus a trailing slash for the user id appended by
         * getUserCompanyListById.
         */
        public static final String GET_USER_COMPANY_LIST_BY_ID = "user/company/list/";
        public static final String CHOOSE_USER_COMPANY = "user/company/choose";
        public static final String CHECK_USER_COMPANY = "user/company/check";
        public static final String GET_OTHER_COMPANY_ID = "user/company/other-id";

        // ---------- 应用 / H5 / 推送 ----------
        public static final String GET_NEW_VERSION = "xfete/app/version";
        public static final String H5_ZIP_INFO = "xfete/h5/zip-info";
        public static final String XFETE_ALIAS = "xfete/push/alias";
        public static final String XFETE_CREATE_TICKET = "xfete/ticket/create";
        public static final String GET_XFETE_MESSAGE_COUNT = "xfete/message/count";

        // ---------- 首页 / 导航 / 城市 ----------
        public static final String GET_XFETE_INDEX_DATA = "xfete/index";
        public static final String GET_HOT_CITY_LIST = "xfete/city/hot";
        public static final String QUERY_DISTRICT = "xfete/city/district";
        public static final String GET_NGC_BOTTOM = "xfete/navigation/bottom";
        public static final String GET_DEFAULT_NGC_BOTTOM = "xfete/navigation/bottom/default";
        public static final String UPDATE_NGC_BOTTOM = "xfete/navigation/bottom/update";
        public static final String GET_INDEX_MORE_NAVIGATION = "xfete/navigation/more";
        public static final String GET_DEFAULT_NGC = "xfete/navigation/default";
        public static final String UPDATE_MY_NAVIGATION = "xfete/navigation/mine/update";
        public static final String CHECK_SCAN_CODE = "xfete/scan/check";

        // ---------- 文章 ----------
        public static final String GET_JD_TOPIC = "xfete/article/topic";
        public static final String SELECT_ARTICLE_BY_TYPE = "xfete/article/list";
        public static final String PRAISE_ARTICLE = "xfete/article/praise";
        public static final String CANCEL_PRAISE_ARTICLE = "xfete/article/praise/cancel";

        // ---------- 门店 ----------
        public static final String XFETE_SEARCH = "xfete/shop/search";
        public static final String GET_RECOMMEND_SHOP_LIST_BY_LOCATION = "xfete/shop/recommend";
        public static final String QUERY_CATEGORY_LIST = "xfete/category/list";
        /**
         * Trailing slash for the category id appended by getXfeteRelatedTagByCategoryId.
         */
        public static final String GET_RELATED_TAG_BY_CATEGORY_ID = "xfete/category/tags/";
        public static final String QUERY_BASE_SERVICE = "xfete/shop/base-service";
        /**
         * Trailing slash for the shop id appended by xfeteBDShop.
         */
        public static final String XFETE_BD_SHOP = "xfete/bd/shop/";
        public static final String XFETE_GET_GOODS_LIST = "xfete/bd/goods/list";
        public static final String XFETE_BD_DISCUSS_LIST = "xfete/bd/discuss/list";
        public static final String STAR_SHOP = "xfete/bd/star";
        public static final String COMMIT_DISCUSS = "xfete/discuss/commit";
        public static final String UPLOAD_IMAGE_LIST = "xfete/file/upload/images";

        // ---------- 宴请预订 / 订单 ----------
        public static final String XFETE_BD_RESERVE = "xfete/banquet/reserve";
        public static final String GET_RECENT_INFO = "xfete/banquet/reserve/recent";
        public static final String XFETE_ORDER_FOR_PAY = "xfete/banquet/order/for-pay";
        /**
         * Trailing slash for the order id appended by xfeteOrderFromId.
         */
        public static final String XFETE_ORDER_FROM_ID = "xfete/banquet/order/";
        public static final String GET_ORDER_LIST = "xfete/order/list";
        /**
         * These prefixes end in "/" for the order or shop id appended by the matching helpers
         * below.
         */
        public static final String CANCEL_XFETE_ORDER = "xfete/order/cancel/";
        public static final String NOTIFY_XFETE_MERCHANT_ORDER = "xfete/order/notify-merchant/";
        public static final String GET_SHOP_DETAILS_BY_ID = "xfete/order/shop/";
        public static final String CHECK_SHOP_STATUS = "xfete/order/shop-status/";

        // ---------- 支付 ----------
        public static final String XFETE_PAY = "xfete/pay/order";
        public static final String XFETE_DIRECT_PAY = "xfete/pay/direct";
        public static final String CHECK_GIFT_XX_CARD = "xfete/pay/gift-card/check";
        public static final String GET_PAY_CODE = "xfete/pay/code";
        public static final String GET_BAI_TIAO_PAY_LIST = "xfete/pay/code/credit-list";
        public static final String PWD_FOR_CODE = "xfete/pay/code/password";
        /**
         * Both prefixes end in "/" for the reserve id or pay number appended by resultCallBack and
         * cancelCodePay.
         */
        public static final String RESULT_CALL_BACK = "xfete/pay/code/result/";
        public static final String CANCEL_CODE_PAY = "xfete/pay/code/cancel/";
        /**
         * Sits under "pay/" at the root instead of the prefix shared by the other payment paths,
         * and is still resolved against BASE_URL_API.
         */
        public static final String GET_MERCHANT_INFO = "pay/merchant/info";

        /**
         * Helpers without arguments return their constant unchanged, so a caller may use either
         * form for the same endpoint.
         */
        public static String userLogin() {
            return USER_LOGIN;
        }

        public static String userLoginByVerifyCode() {
            return USER_LOGIN_BY_VERIFY_CODE;
        }

        public static String userLoginNew() {
            return USER_LOGIN_NEW;
        }

        public static String userthirdLogin() {
            return USER_THIRD_LOGIN;
        }

        public static String userValidByKey() {
            return USER_VALID_BY_KEY;
        }

        /**
         * Appends the key as the loginKey query value without URL-encoding, e.g. "k1" gives the
         * refresh path ending in "?loginKey=k1".
         */
        public static String refreshAccessToken(String loginKey) {
            return REFRESH_ACCESS_TOKEN + loginKey;
        }

        public static String userPushInfo() {
            return USER_PUSH_INFO;
        }

        public static String sendVerifyCode() {
            return SEND_VERIFY_CODE;
        }

        public static String xhsopResetPassword() {
            return RESET_PASSWORD;
        }

        public static String getUserCompanyList() {
            return GET_USER_COMPANY_LIST;
        }

        /**
         * Appends the id as a path segment, e.g. "42" gives "user/company/list/42"; a null id is
         * appended as the text "null" by string concatenation.
         */
        public static String getUserCompanyListById(String userId) {
            return GET_USER_COMPANY_LIST_BY_ID + userId;
        }

        public static String chooseUserCompany() {
            return CHOOSE_USER_COMPANY;
        }

        public static String checkUserCompany() {
            return CHECK_USER_COMPANY;
        }

        public static String getOtherCompanyId() {
            return GET_OTHER_COMPANY_ID;
        }

        public static String getNewVersion() {
            return GET_NEW_VERSION;
        }

        public static String h5ZipInfo() {
            return H5_ZIP_INFO;
        }

        public static String xfeteAlias() {
            return XFETE_ALIAS;
        }

        public static String xfeteCreateTicket() {
            return XFETE_CREATE_TICKET;
        }

        public static String getXfeteMessageCount() {
            return GET_XFETE_MESSAGE_COUNT;
        }

        public static String getXfeteIndexData() {
            return GET_XFETE_INDEX_DATA;
        }

        public static String getHotCityList() {
            return GET_HOT_CITY_LIST;
        }

        /**
         * Returns the fixed district path; neither a code nor a name is part of it.
         */
        public static String queryXfeteDistrictByCityCodeOrCityName() {
            return QUERY_DISTRICT;
        }

        public static String getNGCBottom() {
            return GET_NGC_BOTTOM;
        }

        public static String getDefaultNGCBottom() {
            return GET_DEFAULT_NGC_BOTTOM;
        }

        public static String updateNGCBottom() {
            return UPDATE_NGC_BOTTOM;
        }

        public static String getIndexMoreNavigation() {
            return GET_INDEX_MORE_NAVIGATION;
        }

        public static String getDefaultNGC() {
            return GET_DEFAULT_NGC;
        }

        public static String updateMyNavigation() {
            return UPDATE_MY_NAVIGATION;
        }

        public static String checkScanCode() {
            return CHECK_SCAN_CODE;
        }

        public static String getJDTopic() {
            return GET_JD_TOPIC;
        }

        public static String xfeteSelectArticleByType() {
            return SELECT_ARTICLE_BY_TYPE;
        }

        public static String xfetePraiseArticle() {
            return PRAISE_ARTICLE;
        }

        public static String xfeteCancelPraiseArticle() {
            return CANCEL_PRAISE_ARTICLE;
        }

        public static String xfeteSearch() {
            return XFETE_SEARCH;
        }

        public static String getRecommendShopListByLocation() {
            return GET_RECOMMEND_SHOP_LIST_BY_LOCATION;
        }

        public static String queryXfeteCategoryList() {
            return QUERY_CATEGORY_LIST;
        }

        /**
         * Appends the category id after the trailing slash, e.g. "7" gives the tags path ending in
         * "/7".
         */
        public static String getXfeteRelatedTagByCategoryId(String categoryId) {
            return GET_RELATED_TAG_BY_CATEGORY_ID + categoryId;
        }

        public static String queryXfeteBaseService() {
            return QUERY_BASE_SERVICE;
        }

        /**
         * Appends the shop id after the trailing slash.
         */
        public static String xfeteBDShop(String shopId) {
            return XFETE_BD_SHOP + shopId;
        }

        public static String xfeteGetGoodsList() {
            return XFETE_GET_GOODS_LIST;
        }

        public static String xfeteBDDiscussList() {
            return XFETE_BD_DISCUSS_LIST;
        }

        public static String starShop() {
            return STAR_SHOP;
        }

        public static String commitDiscuss() {
            return COMMIT_DISCUSS;
        }

        public static String uploadImageList() {
            return UPLOAD_IMAGE_LIST;
        }

        public static String xfeteBDReserve() {
            return XFETE_BD_RESERVE;
        }

        public static String getRecentInfo() {
            return GET_RECENT_INFO;
        }

        public static String xfeteOrderForPay() {
            return XFETE_ORDER_FOR_PAY;
        }

        /**
         * Appends the order id after the trailing slash, e.g. "9" gives the order path ending in
         * "/9".
         */
        public static String xfeteOrderFromId(String orderId) {
            return XFETE_ORDER_FROM_ID + orderId;
        }

        public static String getOrderList() {
            return GET_ORDER_LIST;
        }

        /**
         * Appends the order id to the cancel prefix.
         */
        public static String cancelXfeteOrder(String orderId) {
            return CANCEL_XFETE_ORDER + orderId;
        }

        /**
         * Appends the order id to the merchant-notify prefix.
         */
        public static String notifyXfeteMerchantOrder(String orderId) {
            return NOTIFY_XFETE_MERCHANT_ORDER + orderId;
        }

        /**
         * Appends the shop id to the shop-details prefix.
         */
        public static String getShopDetailsById(String shopId) {
            return GET_SHOP_DETAILS_BY_ID + shopId;
        }

        /**
         * Appends the shop id to the shop-status prefix.
         */
        public static String checkShopStatus(String shopId) {
            return CHECK_SHOP_STATUS + shopId;
        }

        public static String xfetePay() {
            return XFETE_PAY;
        }

        public static String xfeteDirectPay() {
            return XFETE_DIRECT_PAY;
        }

        public static String checkGiftXxCard() {
            return CHECK_GIFT_XX_CARD;
        }

        public static String getPayCode() {
            return GET_PAY_CODE;
        }

        public static String getBaiTiaoPayList() {
            return GET_BAI_TIAO_PAY_LIST;
        }

        public static String pwdForCode() {
            return PWD_FOR_CODE;
        }

        /**
         * Appends the reserve id to the result prefix, e.g. "r1" gives a path ending in
         * "/result/r1".
         */
        public static String resultCallBack(String reserveId) {
            return RESULT_CALL_BACK + reserveId;
        }

        /**
         * Appends the pay number to the cancel prefix, unencoded like every other helper here.
         */
        public static String cancelCodePay(String payNumber) {
            return CANCEL_CODE_PAY + payNumber;
        }

        public static String getMerchantInfo() {
            return GET_MERCHANT_INFO;
        }
    }
}
