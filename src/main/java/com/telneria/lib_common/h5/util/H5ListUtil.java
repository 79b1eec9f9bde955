/*
 * Builds DynamicsAppSample descriptors for embedded web pages and manages the local folder those
 * pages are loaded from. Most static builders look up a module record by code through
 * H5DataTable.findH5DataByCode, append a hash route and query string to its h5url, set a title,
 * and return null when the lookup yields null. The file-handling methods copy bundled asset
 * folders into "www/" under Const.getDownloadPath(), write a "succeed" marker file once a copy has
 * produced its folder, and check that marker to decide whether a module is installed, so copying
 * must come before the marker and the marker before any existence check. Other helpers read
 * config.json or asset files into single strings, replace the stored module table, and test URLs
 * against fixed addresses to decide token and permission needs.
 */
package com.telneria.lib_common.h5.util;

import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.telneria.lib_common.R;
import com.telneria.lib_common.config.Const;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;
import com.telneria.lib_common.h5.bean.FrameApp;
import com.telneria.lib_common.h5.bean.Recommend;
import com.telneria.lib_common.h5.db.table.H5DataTable;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.utils.StringUtil;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields, so an instance carries no state; it exists only to reach instance
 * helpers such as getIndexList, getWallBean or isNeed, while everything else is static.
 */
public class H5ListUtil {

    /**
     * Public and not final, so any caller may reassign it; getPinAnBean and isNeed read whatever
     * value it holds at call time.
     */
    public static String bankUrl = "https://c.pingan.com/ca/index?sign=YOUR_SIGN&versionNo=R10310&scc=230000425&channel=WX&onlineSQFlag=N&cardCatenaNo=06a01a02a03a04a05a07&isDisplayRecommend=N&isDisplaySales=Y&bt9=ZY&mt=DG518000001&ccp=1a3a4a9";
    /**
     * isNeed compares against this and url_5188 with equals, so only exact string matches are
     * excluded, not URLs that merely start with them.
     */
    public static String meixiuxiu = "http://www.meixx.cn/i?m=N108010ANHBZAHBZ";
    public static String url_5188 = "https://5.9188.com/?agent=3070#";
    public static final String OPENH5APP = "xqch5app://";

    /**
     * Name of the marker file written by createH5ModuleSucceed inside a module folder after its
     * assets are copied; checkH5Exits treats a module as present only when this file exists, so a
     * folder whose copy never reached the marker step does not count.
     */
    private static final String COPY_SUCC_FLAG_FILE = "succeed";

    /**
     * Relative root for local modules; paths built below join the download path, this folder and a
     * module code, in that order.
     */
    public static final String LOCAL_WWW = "www/";
    private static final String LOCAL_CORDOVA = LOCAL_WWW + "cordova";
    /**
     * Holds "www/lib"; copyH5Lib copies the asset folder of this name and also uses it to build
     * the target path, so asset layout and on-disk layout mirror each other.
     */
    private static final String LOCAL_LIB = LOCAL_WWW + "lib";

    /**
     * Route strings handed in by callers may start with this prefix; jumperLocalLifeBanner and
     * getH5Code4Route strip it before appending the rest to a module URL.
     */
    private static final String INDEX_HTML = "index.html";
    public static final String OPEN_H5_APP = "xqc_h5_app://";
    public static final String OPEN_H5_APP_SPILT = "?";

    /**
     * String keys that the type-switching builders (getXfete, getMall, getNewMall, getPurchase,
     * getWelfare, getPhoneRecharge, getWallBean, getSalaryBean) compare with equals to pick a
     * route. The fields are not final, and several hold the same text: the LIVE_MALL_AFTER_SALE,
     * LIVE_MALL_ORDER_FINISH, LIVE_MALL_ORDER_ALL, LIVE_MALL_WAIT_PAYMENT and
     * LIVE_MALL_WAIT_FOR_RECEIVING values equal their PURCHASE_ counterparts, so either constant
     * selects the same branch.
     */
    public static class H5CustomName {
        public static String LIFEWELFARE = "LIFEWELFARE";
        public static String LIFEWELFARE_GREETINCARD = "LIFEWELFARE_GREETINCARD";
        public static String LIFEWELFARE_REDENVELOPE = "LIFEWELFARE_REDENVELOPE";
        public static String PHONE_RECHARGE_LIST = "PHONE_RECHARGE_LIST";
        public static String PHONE_RECHARGE_RESULT = "PHONE_RECHARGE_RESULT";

        public static String XSHOP_SERVICE_AGREEMENT = "XSHOP_SERVICE_AGREEMENT";
        public static String XSHOP_HIGHCOST = "XSHOP_HIGHCOST";
        public static String XSHOP_HOTSELL = "XSHOP_HOTSELL";
        public static String XSHOP_BRAND = "XSHOP_BRAND";
        public static String XSHOP_FEATURED = "XSHOP_FEATURED";
        public static String XSHOP_RANK = "XSHOP_RANK";
        public static String XSHOP_STRATEGY = "XSHOP_STRATEGY";
        public static String XSHOP_NEWSINFO = "XSHOP_NEWSINFO";
        public static String XSHOP_XINFOUND = "XSHOP_XINFOUND";
        public static String XSHOP_ARTICLE_DETAILS = "XSHOP_ARTICLE_DETAILS";
        public static String LIVE_MALL_COUPON = "LIVE_MALL_COUPON";

        public static String LIVE_MALL_CAR = "LIVE_MALL_CAR";
        public static String LIVE_MALL_SEARCH = "LIVE_MALL_SEARCH";
        public static String LIVE_MALL_CARDS = "LIVE_MALL_CARDS";
        /**
         * Its value is "PURCHASE_AFTER_SALE", so passing this key to getPurchase picks the
         * "#/order/4" branch there, and passing PURCHASE_AFTER_SALE to getNewMall picks
         * "#/afterOrder".
         */
        public static String LIVE_MALL_AFTER_SALE = "PURCHASE_AFTER_SALE";
        public static String LIVE_MALL_ORDER = "LIVE_MALL_ORDER";

        public static String LIVE_MALL_ADRESS = "LIVE_MALL_ADRESS";
        public static String LIVE_MALL_SUBMIT_ORDER = "LIVE_MALL_SUBMIT_ORDER";
        public static String LIVE_MALL_FOLLOW = "LIVE_MALL_FOLLOW";
        public static String LIVE_MALL_TIMESECKILL = "LIVE_MALL_TIMESECKILL";
        public static String LIVE_MALL_DETAIL = "LIVE_MALL_DETAIL";
        public static String LIVE_MALL_ORDER_FINISH = "PURCHASE_ORDER_FINISH";
        public static String LIVE_MALL_ORDER_ALL = "PURCHASE_ORDER_ALL";
        public static String LIVE_MALL_MYTRACE = "LIVE_MALL_MYTRACE";
        public static String LIVE_MALL_SPECIALGOODS = "LIVE_MALL_SPECIALGOODS";
        public static String LIVE_MALL_MORE = "LIVE_MALL_MORE";

        public static String LIVE_MALL_WAIT_PAYMENT = "PURCHASE_WAIT_PAYMENT";
        public static String LIVE_MALL_WAIT_FOR_RECEIVING = "PURCHASE_WAIT_FOR_RECEIVING";

        public static String PURCHASE_WAIT_PAYMENT = "PURCHASE_WAIT_PAYMENT";
        public static String PURCHASE_WAIT_FOR_RECEIVING = "PURCHASE_WAIT_FOR_RECEIVING";
        public static String PURCHASE_ORDER_ALL = "PURCHASE_ORDER_ALL";

        public static String PURCHASE_ORDER_FINISH = "PURCHASE_ORDER_FINISH";
        public static String PURCHASE_AFTER_SALE = "PURCHASE_AFTER_SALE";

        public static String PURCHASE_SHOPPING_CART = "PURCHASE_SHOPPING_CART";
        public static String PURCHASE_ADDRESS = "PURCHASE_ADDRESS";

        public static String PURCHASE_CONFIRM_ORDER_BUY_NOW = "PURCHASE_CONFIRM_ORDER_BUY_NOW";
        public static String PURCHASE_MY_SCORE = "PURCHASE_MY_SCORE";

        public static String XFETE_APPLY_EXPENSE = "XFETE_APPLY_EXPENSE";
        public static String XFETE_EXPENSE_RECORDS = "XFETE_EXPENSE_RECORDS";
        public static String XFETE_COMPANY_INFO = "XFETE_COMPANY_INFO";
        public static String XFETE_REPORT_RECORDS = "XFETE_REPORT_RECORDS";
        public static String XFETE_APPLY_EXPORT = "XFETE_APPLY_EXPORT";
        public static String XFETE_MESS_CENTER = "XFETE_MESS_CENTER";
        public static String XFETE_USER_INFO = "XFETE_USER_INFO";
        public static String XFETE_MY_WALLET = "XFETE_MY_WALLET";
        public static String XFETE_ORDER_DETAILS = "XFETE_ORDER_DETAILS";
        public static String XFETE_H5_EXPENSE = "XFETE_H5_EXPENSE";
        public static String XFETE_ARTICLE_DETAILS = "XFETE_ARTICLE_DETAILS";
        public static String XFETE_SERVICE_AGREEMENT = "XFETE_SERVICE_AGREEMENT";
        public static String XFETE_USER_PRIVACY = "XFETE_USER_PRIVACY";
        public static String XFETE_ORDER_DETAILS_BY_UM = "XFETE_ORDER_DETAILS_BY_UM";
        public static String XFETE_AGREEMENT = "XFETE_AGREEMENT";

        public static String XFETE_XXK = "XFETE_XXK";
        public static String XFETE_XLK = "XFETE_XLK";
        public static String XFETE_GIFT = "XFETE_GIFT";
        public static String XFETE_XLK_CHANGE_PWD = "XFETE_XLK_CHANGE_PWD";
        public static String XFETE_XINGYONG_H5 = "XFETE_XINGYONG_H5";
        public static String XFETE_COLLECT = "XFETE_COLLECT";

        /**
         * Lower-case keys: getWallBean matches PAYROLL, REVENUE, DETAIL and WAGES_ACCOUNT, and
         * getSalaryBean matches BORROWED_MONEY, ASCENDING_LINE and REPAYMENTS.
         */
        public static String ALLORDERLIST = "allOrderList";
        public static String REVENUE = "revenue";
        public static String DETAIL = "detail";
        public static String REPAYMENTS = "repayments";
        public static String PAYROLL = "payroll";
        public static String WAGES_ACCOUNT = "wages_account";
        public static String ASCENDING_LINE = "ascending_line";
        public static String BORROWED_MONEY = "borrowed_money";
        public static String MY_APPROVE_INDEX = "myApproveIndex";
        public static String MY_EXPENSE = "myExpense";

        public static String MINE_BIL_MONTH = "MINE_BIL_MONTH";
        public static String MINE_BIL_DETAIL = "MINE_BIL_DETAIL";

    }

    /**
     * Module codes, used as the lookup key for H5DataTable.findH5DataByCode and as folder names
     * under LOCAL_WWW when building disk paths; CORDOVA is the code copyCordova passes to
     * checkH5Exits and LIB the code getLib looks up.
     */
    public static class H5Code {
        public static final String EARNING = "com.telneria.h5.earning";
        public static final String OIL = "com.telneria.h5.oil";
        public static final String CORDOVA = "cordova";
        public static final String LIB = "lib";
        public static final String ATTEND = "com.telneria.h5.attend";
        public static final String USERCAR = "com.telneria.h5.usercar";
        public static final String MALL = "com.telneria.h5.mall";
        public static final String NEW_MALL = "com.telneria.h5.newmall";
        public static final String RENT = "com.telneria.h5.lease";
        public static final String CARLEASE = "com.telneria.h5.carlease";
        public static final String WALLET = "com.telneria.h5.wallet";
        public static final String SALARY = "com.telneria.h5.salaryLoan";
        public static final String PAYROLL = "com.telneria.h5.payroll";
        public static final String COMMISS = "com.telneria.h5.commiss";
        public static final String BIKE = "com.telneria.h5.bike";
        public static final String DAILYSALARY = "com.telneria.h5.dailySalary";
        public static final String BILL = "com.telneria.h5.myBill";
        public static final String LEASEPURCHAS = "com.telneria.h5.leasepurchas";
        public static final String TICKET = "com.telneria.h5.kp";
        public static final String PHONE_RECHARGE = "com.telneria.h5.recharge";
        public static final String APPROVE = "com.telneria.h5.approve";
        public static final String MYAPPROVE = "com.telneria.h5.myapprove";
        public static final String PFWITHDRAW = "com.telneria.h5.pfWithdraw";
        public static final String LOCALLIVE = "com.telneria.h5.locallive";
        public static final String FINANCIAL = "com.telneria.h5.financial";
        public static final String SIGN = "com.telneria.h5.sign";
        public static final String CALCULATE = "com.telneria.h5.calculate";
        public static final String PURCHASE = "com.telneria.h5.newcollection";
        public static final String INCOMECLASSIFY = "com.telneria.h5.incomeClassify";
        public static final String HELP = "com.telneria.h5.help";
        public static final String LIFEWELFARE = "com.telneria.h5.lifeWelfare";
        public static final String XFETE = "com.telneria.h5.fete2.1.3";
        public static final String MINE_BILL = "com.telneria.h5.newBill";

    }

    /**
     * Returns LOCAL_WWW; getDemoBean uses it to build asset URLs.
     */
    public static String getLocalWww(){
        return LOCAL_WWW;
    }

    /**
     * Appends the "#/LifeIndex" route to the PHONE_RECHARGE module's URL; for example a stored URL
     * ending in "index.html" becomes one ending in "index.html#/LifeIndex". Returns null when the
     * lookup yields null.
     */
    public static DynamicsAppSample getPhoneRechargeLivePay() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.PHONE_RECHARGE);
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/LifeIndex");
        h5Bean.setTitle("生活缴费");
        return h5Bean;
    }

    /**
     * Same module as getPhoneRechargeLivePay but the "#/carIndex" route; the suffix is appended to
     * whatever URL the returned record currently holds.
     */
    public static DynamicsAppSample getPhoneRechargeCar() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.PHONE_RECHARGE);
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/carIndex");
        h5Bean.setTitle("车辆违章");
        return h5Bean;
    }

    /**
     * Keeps the module URL as stored and only sets the title.
     */
    public static DynamicsAppSample getMyBoss(){
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.INCOMECLASSIFY);
        if (h5Bean == null) return null;
        h5Bean.setTitle("我的老板");
        return h5Bean;
    }

    /**
     * Appends a plain query string "?helpType=1" instead of a hash route.
     */
    public static DynamicsAppSample getHelp() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.HELP);
        if(h5Bean==null){
            return null;
        }
        h5Bean.setH5url(h5Bean.getH5url()+"?helpType=1");
        h5Bean.setTitle("薪帮助");
        return h5Bean;
    }

    /**
     * Arguments go into the query unencoded and in fixed order; a null argument prints as "null".
     * Example: title "A" and codes "1", "2", "3" give
     * "#/classTable?title=A&elaborationOrderCode=1&elaborationType=2&incomeOrderCode=3".
     */
    public static DynamicsAppSample getBossSortItemDetail(String title,String elaborationOrderCode,String elaborationType,String incomeOrderCode){
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.INCOMECLASSIFY);
        if (h5Bean == null) return null;
        h5Bean.setTitle(title);
        h5Bean.setH5url(h5Bean.getH5url()+"#/classTable?title="+title+"&elaborationOrderCode="+elaborationOrderCode+"&elaborationType="+elaborationType+"&incomeOrderCode="+incomeOrderCode);
        if(h5Bean==null){
            return null;
        }
        return h5Bean;
    }

    /**
     * Concatenates HttpConfig.BAOXIAO_BASE_URL, the "/news" path and the token as the ticket
     * value; a null token yields "ticket=null" through string concatenation.
     */
    public static String getBaoXiaoJiLu(String token) {
        String url = HttpConfig.BAOXIAO_BASE_URL+"/news?ticket=";
        return  url+token;
    }

    /**
     * Same shape as getBaoXiaoJiLu with the "/wallet" path.
     */
    public static String getShenQingBaoXiao(String token) {
        String url = HttpConfig.BAOXIAO_BASE_URL+"/wallet?ticket=";
        return  url+token;
    }
    /**
     * Appends home straight after HttpConfig.XINGYONG_H5_URL with no separator, so the caller
     * supplies any leading slash or '#'.
     */
    public  static String getXinYong(String home){
        String url = HttpConfig.XINGYONG_H5_URL;
        return url + home;
    }

    /**
     * Unlike most builders, shows a toast before returning null when the XFETE record is missing.
     * Branches whose route ends in a key such as "?userId=" or "?banquetId=" keep the key even
     * when extra is empty, so XFETE_MY_WALLET with empty extra gives "#/myWallet?userId="; a type
     * that matches no branch returns the record with URL and title untouched.
     */
    public static DynamicsAppSample getXfete(String type, String extra) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.XFETE);
        if (h5Bean == null) {
            ToastUtils.showToast("H5未下载");
            return null;
        }
        if (H5CustomName.XFETE_MESS_CENTER.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/msgCenter" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("消息中心");
        } else if (H5CustomName.XFETE_USER_INFO.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/personalInfo" + "?userId=" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("个人信息");
        } else if (H5CustomName.XFETE_COMPANY_INFO.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/enterpriseInfo" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("企业信息");
        } else if (H5CustomName.XFETE_MY_WALLET.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/myWallet" + "?userId=" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("我的钱包");
        } else if (H5CustomName.XFETE_REPORT_RECORDS.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/reportRecords" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("报备记录");
        } else if (H5CustomName.XFETE_ORDER_DETAILS.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/order/orderDetails" + "?banquetId=" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("订单详情");
        } else if (H5CustomName.XFETE_ORDER_DETAILS_BY_UM.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/order/orderDetails" + "?uniqueMark=" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("订单详情");
        } else if (H5CustomName.XFETE_ARTICLE_DETAILS.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/article" + "?artId=" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("文章详情");
        } else if (H5CustomName.XFETE_H5_EXPENSE.equals(type)) {
            // This branch replaces the whole URL with extra rather than appending, so extra must
            // already be a complete address.
            h5Bean.setH5url(extra);
            h5Bean.setTitle("H5报销记录");
        }else if(H5CustomName.XFETE_SERVICE_AGREEMENT.equals(type)){
            h5Bean.setH5url(h5Bean.getH5url() + "#/userAgreement" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪宴请服务协议");
        }else if(H5CustomName.XFETE_USER_PRIVACY.equals(type)){
            h5Bean.setH5url(h5Bean.getH5url() + "#/privacy" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪宴请隐私政策");
        }else if(H5CustomName.XFETE_AGREEMENT.equals(type)){
            // Sets only the URL; the title keeps whatever the record held.
            h5Bean.setH5url(h5Bean.getH5url() + "#/popupword" + (TextUtils.isEmpty(extra) ? "" : extra));
        }else if(H5CustomName.XFETE_XXK.equals(type)){
            h5Bean.setH5url(h5Bean.getH5url() + "#/payCardlist" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪享卡");
        }else if(H5CustomName.XFETE_XLK.equals(type)){
            h5Bean.setH5url(h5Bean.getH5url() + "#/salariedCardList" + "?userId=" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪礼卡");
        }else if(H5CustomName.XFETE_GIFT.equals(type)){
            h5Bean.setH5url(h5Bean.getH5url() + "#/giftPage" + "?deduction=" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("礼品抵扣页");
        }else if(H5CustomName.XFETE_COLLECT.equals(type)){
            h5Bean.setH5url(h5Bean.getH5url() + "#/collect" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("收藏");
        } else if(H5CustomName.XFETE_XLK_CHANGE_PWD.equals(type)){
            h5Bean.setH5url(h5Bean.getH5url() + "#/modifyCardPsw" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("修改密码");
        }

        return h5Bean;
    }
    /**
     * The three values are appended raw in the order banquetId, restaurant, organizationId after
     * the "#/report" route.
     */
    public static DynamicsAppSample getXFeteApplyExport(String banquetId, String restaurant, String organizationId) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.XFETE);
        if (h5Bean == null) return null;
        h5Bean.setTitle("申请报备");
        h5Bean.setH5url(h5Bean.getH5url() + "#/report?banquetId=" + banquetId + "&restaurant=" + restaurant + "&organizationId=" + organizationId);
        return h5Bean;
    }

    /**
     * Fixed "#/myComments" route on the LOCALLIVE module.
     */
    public static DynamicsAppSample toMyCommentsPage() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/myComments");
        h5Bean.setTitle("我的评价");
        return h5Bean;
    }

    /**
     * Empty extra becomes an empty qrCode value, but type is appended as given and "&page=true"
     * always closes the query; extra "abc" with type "1" gives
     * "#/smallmoney?type=1&qrCode=abc&page=true".
     */
    public static DynamicsAppSample qrToPay(String extra,String type) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/smallmoney?type="+type+"&qrCode=" + (TextUtils.isEmpty(extra) ? "" : extra) + "&page=true");
        h5Bean.setTitle("扫一扫付款");
        return h5Bean;
    }

    /**
     * Same route as qrToPay with businessId appended and without the page flag.
     */
    public static DynamicsAppSample qrToMoney(String extra,String type,String businessId) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/smallmoney?type="+type+"&qrCode=" + (TextUtils.isEmpty(extra) ? "" : extra)+"&businessId="+businessId);
        h5Bean.setTitle("录入金额");
        return h5Bean;
    }

    /**
     * The parameter named H5Code shadows the nested class inside this method, so H5Code here is
     * the caller's string. extra must be non-null because startsWith is called on it directly;
     * "index.html#/shop" is cut to "#/shop" before being appended.
     */
    public static DynamicsAppSample jumperLocalLifeBanner(String H5Code, String extra, String title) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code);
        if (h5Bean == null) return null;
        //去掉前缀
        if(extra.startsWith(INDEX_HTML)){
            extra = extra.substring(INDEX_HTML.length());
        }
        h5Bean.setH5url(h5Bean.getH5url() + extra );
        h5Bean.setTitle(title);
        return h5Bean;
    }

    /**
     * Strips a bare "index.html" prefix first, then the getIndexHtml(true) form, turns null into
     * "", and adds a leading '#' unless the remainder is empty or already contains one;
     * "index.html/list" becomes "/list" and then "#/list", while "index.html#/a" ends as "#/a".
     */
    public static DynamicsAppSample getH5Code4Route(String H5Code,String extra,String title){
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code);
        if (h5Bean == null) return null;
        String indexHtml = getIndexHtml(false);
        String indexHtmlSeparated = getIndexHtml(true);
        //去掉前缀
        if(extra != null && extra.startsWith(indexHtml)){
            extra = extra.substring(indexHtml.length());
        }

        if(extra != null && extra.startsWith(indexHtmlSeparated)){
            extra = extra.substring(indexHtmlSeparated.length());
        }
        if (extra == null) extra = "";
        // indexOf tests for '#' anywhere, not only at the start, so "a#b" is appended unchanged.
        extra = extra.isEmpty() || extra.indexOf("#") > -1 ?extra:"#"+extra;
        h5Bean.setH5url(h5Bean.getH5url() + extra );
        h5Bean.setTitle(title);
        return h5Bean;
    }

    /**
     * Expects path to begin with the module code followed by the index page; String.split takes a
     * regular expression, and the piece before its first match is used as the lookup code. The
     * record only confirms that the module is known: the URL is replaced by a file path under the
     * download folder built from the full incoming path.
     */
    public static DynamicsAppSample getH5RouteDirect(String path, String title) {
        String[] split = path.split(getIndexHtml(true));
        String code = split[0];

        Log.d("123--->","path = "+path + ", h5Code = "+code);
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(code);
        if(h5Bean == null) return null;

        // The whole path, code included, goes after LOCAL_WWW, so "m" + index page resolves inside
        // the "m" module folder.
        String newPath = Const.getDownloadPath() + FileCopeUtil.obtainSeparator(LOCAL_WWW) + path;

        // A null or empty title becomes "" rather than the record's own title.
        h5Bean.setTitle(TextUtils.isEmpty(title) ? "":title);
        h5Bean.setH5url(newPath);
        return h5Bean;
    }

    /**
     * Looks up the literal code "com.telneria.h5.transfer" rather than an H5Code constant; the
     * four values are appended raw in the order type, id, orderId, cate.
     */
    public static DynamicsAppSample changeTrip(String homePlane,String id,String orderId,String SeparatedType) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.transfer");
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/homepage?type="+homePlane+"&id="+id+"&orderId=" +orderId+"&cate="+SeparatedType);
        h5Bean.setTitle("修改行程");
        return h5Bean;
    }

    /**
     * Same transfer module with the price-rule route; city and carType are appended unencoded.
     */
    public static DynamicsAppSample getPriceRule(String ruleId,String ruleType,String city,String carType) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.transfer");
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/priceRuleDetail?ruleId="+ruleId+"&ruleType="+ruleType+"&city="+city+"&carType="+carType);
        h5Bean.setTitle("计价规则");
        return h5Bean;
    }
    /**
     * Only extra goes into the route, as the commodityId value, empty when extra is empty.
     */
    public static DynamicsAppSample getLocalliveShop4Type(String extra, String type) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/commodityDetail?commodityId=" + (TextUtils.isEmpty(extra) ? "" : extra));
        h5Bean.setTitle("商品详情");
        return h5Bean;
    }

    /**
     * path is appended after "#/", so callers pass it without that prefix; "share/1" gives
     * "#/share/1". The title is always the share label.
     */
    public static DynamicsAppSample webToApp(String h5Code,String path) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(h5Code);
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/"+path );
        h5Bean.setTitle("分享");
        return h5Bean;
    }

    /**
     * Opens the train module at its "#/enter" route.
     */
    public static DynamicsAppSample getTrain() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.train");
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/enter");
        h5Bean.setTitle("火车票");
        return h5Bean;
    }
    /**
     * Opens the hotel module at "#/hotelReservation".
     */
    public static DynamicsAppSample getHotel() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.hotel");
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/hotelReservation");
        h5Bean.setTitle("酒店");
        return h5Bean;
    }

    //飞机
    public static DynamicsAppSample getAirPlane() {
        // Uses the same "#/enter" route as getTrain, but on the aircraft module.
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.aircraft");
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/enter");
        h5Bean.setTitle("航班");
        return h5Bean;
    }
    //用车
    public static DynamicsAppSample getUseCar() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.car");
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/enter");
        h5Bean.setTitle("用车");
        return h5Bean;
    }


    //接送机
    public static DynamicsAppSample getPlanePickDrop() {
        // The transfer module's home page selected by "type=plane"; getTrainPickDrop differs only
        // in "type=train".
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.transfer");
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/homepage?type=plane");
        h5Bean.setTitle("接送机");
        return h5Bean;
    }
    //接站
    public static DynamicsAppSample getTrainPickDrop() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.transfer");
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/homepage?type=train");
        h5Bean.setTitle("接送站");
        return h5Bean;
    }

    //退款进度
    public static DynamicsAppSample getRefundProgress(String chanelId) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.transfer");
        if (h5Bean == null) return null;
        // Empty or null chanelId leaves the value blank, giving "#/refundDetail?id=".
        h5Bean.setH5url(h5Bean.getH5url() + "#/refundDetail?id="+(TextUtils.isEmpty(chanelId)?"":chanelId));
        h5Bean.setTitle("退款进度");
        return h5Bean;
    }

    //用车取消订单
    public static DynamicsAppSample getCancelTripOrder(String chanelId, String type, String orderId,String status,String channelOrderId) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode("com.telneria.h5.transfer");
        if (h5Bean == null) return null;
        // Only chanelId is replaced by "" when empty; type, orderId, status and channelOrderId are
        // appended raw, so null values appear as "null".
        h5Bean.setH5url(h5Bean.getH5url() + "#/cancelReason?id="+(TextUtils.isEmpty(chanelId)?"":chanelId)+"&prodType="+type+"&orderId="+orderId+"&orderStatus="+status+"&channelOrderId="+channelOrderId);
        h5Bean.setTitle("取消订单");
        return h5Bean;
    }

    //直播租赁
    public static DynamicsAppSample getLiveRent() {
        // Keeps the RENT module URL and only sets the title.
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.RENT);
        if (h5Bean == null) return null;
        h5Bean.setTitle("租赁");
        return h5Bean;
    }

    //我的票据
    public static DynamicsAppSample getTicket() {
        // Returns the record exactly as looked up; the null check passes a null result through
        // unchanged, as in the next few getters.
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.TICKET);
        if (h5Bean == null) return null;
        return h5Bean;
    }

    //租购
    public static DynamicsAppSample getLeasepurchas() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LEASEPURCHAS);
        if (h5Bean == null) return null;
        return h5Bean;
    }

    //日薪模块
    public static DynamicsAppSample getDailySalary() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.DAILYSALARY);
        if (h5Bean == null) return null;
        return h5Bean;
    }

    public static DynamicsAppSample getCommiss() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.COMMISS);
        if (h5Bean == null) return null;
        return h5Bean;
    }

    //账单
    public static DynamicsAppSample getBill() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.BILL);
        if (h5Bean == null) return null;
        return h5Bean;
    }

    //生活福利
    public static DynamicsAppSample getWelfare(String title,String code) {
        // title selects the branch: LIFEWELFARE and unknown keys keep the module URL, the
        // greeting-card and red-envelope keys append their route with code as detailId.
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LIFEWELFARE);
        if (h5Bean == null) return null;
        if(H5CustomName.LIFEWELFARE.equals(title)){
        }else if(H5CustomName.LIFEWELFARE_GREETINCARD.equals(title)){
            h5Bean.setH5url(h5Bean.getH5url()+"#/greetinCard?detailId="+code);
        }else if(H5CustomName.LIFEWELFARE_REDENVELOPE.equals(title)){
            h5Bean.setH5url(h5Bean.getH5url()+"#/redEnvelope?detailId="+code);
        }
        return h5Bean;
    }

    /**
     * extra picks between the list and result routes; phone becomes the result value and user the
     * userCode. Any other extra leaves the URL unchanged.
     */
    public static DynamicsAppSample getPhoneRecharge(String extra, String phone, String user) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.PHONE_RECHARGE);
        if (h5Bean == null) return null;
        if (H5CustomName.PHONE_RECHARGE_LIST.equals(extra)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/RechargeList/0?result="+( phone)+"&userCode="+user );
        } else if (H5CustomName.PHONE_RECHARGE_RESULT.equals(extra)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/Recharge?result="+( phone)+"&userCode="+user );
        }
        return h5Bean;
    }

    /**
     * Builds a fresh descriptor instead of reading the table, flagged to need an access token and
     * to skip caching. url must be non-null; anything starting with "http" (which includes
     * "https") is used as is, and anything else is appended to HttpConfig.BASE_URL, so "a/b"
     * becomes BASE_URL + "a/b".
     */
    public static DynamicsAppSample getCompanyService(String url) {
        DynamicsAppSample h5Bean = new DynamicsAppSample();
        h5Bean.setNeedAccessToken(true);
        h5Bean.setNoCache(true);
        if(url.startsWith("http")){
            h5Bean.setH5url(url);
        }else {
            h5Bean.setH5url(HttpConfig.BASE_URL+url);
        }
        return h5Bean;
    }

    /**
     * Fixed company-service entry page under HttpConfig.BASE_URL with the same token and no-cache
     * flags as getCompanyService.
     */
    public static DynamicsAppSample getCompanyServiceMore() {
        DynamicsAppSample h5Bean = new DynamicsAppSample();
        h5Bean.setNeedAccessToken(true);
        h5Bean.setNoCache(true);
        h5Bean.setH5url(HttpConfig.BASE_URL+"xqc-h5/com.telneria.companyService/index.html");
        return h5Bean;
    }

    /**
     * Returns the first count entries of the "index" group: a subList view over the list from
     * getAllIndexList when there are more, otherwise that list itself. With 10 entries and count
     * 7, entries 0 to 6 come back.
     */
    public List<DynamicsAppSample> getAppBefore4Max(int count) {

        List<DynamicsAppSample> allIndexList = getAllIndexList();

        if (allIndexList.size() > count) {
            return allIndexList.subList(0, count);
        }

        return allIndexList;
    }


    /**
     * Complement of getAppBefore4Max: entries from position count to the end, or null when the
     * group has count entries or fewer. With 10 entries and count 7, entries 7, 8 and 9 come back.
     */
    public List<DynamicsAppSample> getAppLast4Max(int count) {

        List<DynamicsAppSample> allIndexList = getAllIndexList();

        if (allIndexList.size() > count) {
            return allIndexList.subList(count, allIndexList.size());
        }

        return null;
    }


    /**
     * The home list shows INDEX_APP_SHOW_NUM entries followed by the "more" entry from
     * getIndexMorel.
     */
    public List<DynamicsAppSample> getIndexList() {
        List<DynamicsAppSample> appBefore4Max = getAppBefore4Max(INDEX_APP_SHOW_NUM);
        appBefore4Max.add(getIndexMorel());
        return appBefore4Max;
    }

    public DynamicsAppSample getIndexMorel() {
        // Built from string resources; its last argument is "index", the same group text
        // getAllIndexList queries by.
        return new DynamicsAppSample(StringUtil.intToString(R.string.index_more_title), StringUtil.intToString(R.string.index_more_action), StringUtil.intToString(R.string.index_more_action), null, null, null, "index");
    }

    /**
     * 静态网页首页-应用展示条目
     */
    public static final int INDEX_APP_SHOW_NUM = 7;


    /**
     * 查询数据库所有的首页
     */
    public List<DynamicsAppSample> getAllIndexList() {
        // Every record stored under the group "index"; both slicing methods above call this again
        // rather than sharing one result.
        return H5DataTable.findH5DataByGroup("index");
    }

    public List<DynamicsAppSample> getLiveList() {
        List<DynamicsAppSample> allH5Data = H5DataTable.findAllH5Data();
        ArrayList<DynamicsAppSample> h5Beans = new ArrayList<>();
        h5Beans.add(getLiveH5Bean(R.string.live_code_pay, allH5Data));//扫码付款
        h5Beans.add(getLiveH5Bean(R.string.live_oil_volume_pay,allH5Data));  //加油付款
        h5Beans.add(getLiveH5Bean(R.string.live_oil_card_pay,allH5Data));  //油卡充值
        h5Beans.add(getLiveH5Bean(R.string.live_lottery_shopping,allH5Data)); //彩票购物
        h5Beans.add(getLiveH5Bean(R.string.live_meixiuxiu,allH5Data));  //美秀秀
        h5Beans.add(getLiveH5Bean(R.string.live_doctor,allH5Data));  //医生问诊
        h5Beans.add(getLiveH5Bean(R.string.live_baizhou,allH5Data));
        h5Beans.add(getLiveH5Bean(R.string.live_tongcheng,allH5Data));

        return h5Beans;
    }


    /**
     * This and the next two URLs are the exact strings checkNeedToken compares against.
     */
    public static String getLiveDoctor(){
        return HttpConfig.BASE_URL_API+"live/chunYuYiSheng/app/v1/getUrl";
    }

    public static String getLiveBaizhou(){
        return HttpConfig.BASE_URL_API+"live/baiZhou/app/v1/getUrl";
    }

    public static String getLiveTongcheng(){
        return HttpConfig.BASE_URL_API+"live/tongcheng/app/v1/getUrl";
    }

    /**
     * BASE_URL, a fixed path and HttpConfig.KEFU_CODE joined as one string; ifNeedPermissions and
     * isNeed compare against the value built here.
     */
    public static String getKefuUrl(){
        return HttpConfig.BASE_URL+"Telneria-Talk-Web/xinTalk/login/h5/v1/visitorChat/"+HttpConfig.KEFU_CODE;
    }

    /**
     * idString is a string resource id, passed straight to the setTitle(int) overload; the two
     * known ids choose a route and any other id keeps the module URL.
     */
    public DynamicsAppSample getFinanceBean(int idString) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.FINANCIAL);
        if (h5Bean == null) return null;

        h5Bean.setTitle(idString);
        if (idString == R.string.i_want_money) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/financial/borrow");
        } else if (idString == R.string.money_management_supermarket) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/dataPad");
        }

        return h5Bean;
    }


    public DynamicsAppSample getLiveH5Bean(int titleId, List<DynamicsAppSample> dataInfoViews) {

        if(dataInfoViews == null) return null;
        if(dataInfoViews.size()<=0){
            return null;
        }

        return null ;
    }


    public DynamicsAppSample getLiveH5Bean(int titleId){
        List<DynamicsAppSample> h5Beans = H5DataTable.findAllH5Data();

        return getLiveH5Bean(titleId, h5Beans);

    }

    /**
     * Replaces the whole stored module table: deleteAll runs before saveFrameApps. A null list
     * leaves the table untouched, while an empty non-null list still clears it.
     */
    public static void setData(List<FrameApp> appList) {
        if (appList!=null) {
            H5DataTable.deleteAll();
            H5DataTable.saveFrameApps(appList);
        }

    }

    /**
     * Same replacement for a single record: every stored record is deleted before this one is
     * saved; null input changes nothing.
     */
    public static void setData(DynamicsAppSample dynamicsAppSample) {
        if (dynamicsAppSample != null) {
            H5DataTable.deleteAll();
            H5DataTable.saveH5Info(dynamicsAppSample);
        }
    }

    public DynamicsAppSample getPinAnBean() {
        // Title from a resource and URL taken from bankUrl at call time; the remaining constructor
        // arguments are null.
        return new DynamicsAppSample(StringUtil.intToString(R.string.pinan_xyka)
                , null, bankUrl, null, null, null, null);
    }

    public DynamicsAppSample getKefuBean() {
        return new DynamicsAppSample(StringUtil.intToString(R.string.kefu)
                , null,getKefuUrl(), null, null, null, null);
    }



    public DynamicsAppSample getDemoBean() {
        return new DynamicsAppSample(StringUtil.intToString(R.string.h5_demo)
                , null, "file:///android_asset/" + getLocalWww() + "com.telneria.h5.demo" + getIndexHtml(true), null, null, null, null);
    }

    public DynamicsAppSample getDemoBean(String path) {
        // Same as the no-argument version with the caller's folder name in place of the demo
        // module.
        return new DynamicsAppSample(StringUtil.intToString(R.string.h5_demo)
                , null, "file:///android_asset/" + getLocalWww() + path + getIndexHtml(true), null, null, null, null);
    }

    /**
     * Free space on the data partition in whole megabytes: available blocks times block size, then
     * two integer divisions by 1024. For 1,000,000 blocks of 4096 bytes that is 4,096,000,000
     * bytes, 4,000,000 KB and 3906 MB, the 0.25 truncated; both factors are long, so the product
     * does not overflow int.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024 / 1024;
    }

    public static boolean checkH5Exits(String code) {
        // Null or empty code returns false without touching the disk; otherwise only the marker
        // file inside the module folder counts, so a folder that exists without the marker reports
        // false.
        if (TextUtils.isEmpty(code)) return false;
        File file = new File(Const.getDownloadPath() + FileCopeUtil.obtainSeparator(LOCAL_WWW)
                + code + FileCopeUtil.obtainSeparator(COPY_SUCC_FLAG_FILE));
        return file.exists();
    }

    public static String getH5Path(String code) {
        // Entry page of a downloaded module: download path, www folder, code, then
        // getIndexHtml(true).
        return Const.getDownloadPath() + FileCopeUtil.obtainSeparator(LOCAL_WWW) + code + getIndexHtml(true);
    }

    /**
     * 获取H5入口路径
     */
    public static String getH5Path(String code, String extra) {
        // Joins code and extra with File.separator, so extra is a path relative to the module
        // folder; code "m" with extra "a.html" ends in "m" + separator + "a.html".
        return Const.getDownloadPath() + FileCopeUtil.obtainSeparator(LOCAL_WWW) + code + File.separator + extra;
    }


    public static String readH5DataFile(String code) throws IOException {
        // Reads the module's config.json from the path getJsonPath builds; a missing file returns
        // null and read errors propagate as IOException. The stream is handed to readFile, which
        // closes it.
        String path = H5ListUtil.getJsonPath(code);

        File file = new File(path);
        if (!file.exists()) return null;

        InputStream inputStream = new FileInputStream(file);

        return readFile(inputStream);
    }

    public static String readAssetsFile(String fileName) throws IOException {

        // Opens the asset through the application context; AssetManager.open throws IOException
        // for a missing asset, and readFile closes the stream it returns.
        AssetManager assetManager = Utils.getContext().getAssets();
        InputStream open = assetManager.open(fileName);

        return readFile(open);
    }


    public static String readFile(InputStream inputStream) throws IOException {
        // Concatenates every line with no separator, so "a\nb" reads as "ab"; InputStreamReader
        // without a charset uses the platform default. A null stream returns null, and errors are
        // printed and rethrown after the finally block closes the stream and both readers.
        if (inputStream == null) return null;

        StringBuffer content = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            content = new StringBuffer();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }

                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only when the loop completes without an exception, so content has been created
        // by this point.
        return content.toString();
    }

    /**
     * 读取json文件
     */
    public static String getJson(String fileName) {
        // Unlike readAssetsFile, this never throws: an IOException is printed and the builder is
        // emptied, so the caller receives "" instead of partial text. Lines are joined without
        // breaks and the result is trimmed.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = Utils.getContext().getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing here discards any lines read before the failure, making an error and an
            // empty asset look the same to the caller.
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString().trim();
    }

    public static String getJsonPath(String code) {
        // Null or empty code yields "" instead of a path, so no folder name is built from a
        // missing code.
        if (TextUtils.isEmpty(code)) {
            return "";
        }

        return getConfigJsonPath(code);
    }


    public static  void copyH5Lib(){
        // Order matters: delete the folder of the currently recorded lib module, make sure the www
        // folder exists, then copy the bundled "www/lib" assets only if the target is absent and
        // write the marker if the copy produced the folder.
        String absPath = Const.getDownloadPath();

        //删除之前安装的
        DynamicsAppSample lib = getLib();
        // The old folder is located by the lib record's package name; with no record nothing is
        // deleted.
        if(lib != null){
            FileCopeUtil.deleteFile(absPath + FileCopeUtil.obtainSeparator(LOCAL_WWW)+lib.getPackageName());
        }
        String deleteAllPath = absPath+FileCopeUtil.obtainSeparator(LOCAL_WWW);
        File file = new File(deleteAllPath);
        // mkdirs also creates missing parents, so the download root is created here if needed.
        if(!file.exists()){
            file.mkdirs();
        }

        String realH5Path = absPath + FileCopeUtil.obtainSeparator(LOCAL_LIB);
        File file1 = new File(realH5Path);

        //判断是否存在
        if(file1.exists()) return ;
        FileCopeUtil.copyAssets(Utils.getContext(),LOCAL_LIB, realH5Path);
        // The marker is written only when the copy actually created the target folder.
        if(file1.exists()){
            createH5ModuleSucceed(realH5Path);
        }

    }

    public static  void copyCordova(){
        // Skips everything when the cordova marker exists; otherwise deletes any leftover cordova
        // folder first, so a copy that stopped before its marker was written is redone from
        // scratch, then copies and marks.
        String cordovaPath = getCordovaPath(Const.getDownloadPath());

        //判断是否存在
        if(checkH5Exits(H5Code.CORDOVA)) return ;
        FileCopeUtil.deleteFile(cordovaPath);

        File file2 = new File(cordovaPath);
        FileCopeUtil.copyAssets(Utils.getContext(),LOCAL_CORDOVA, cordovaPath);
        if(file2.exists()){
            createH5ModuleSucceed(cordovaPath);
        }
    }

    public static void createH5ModuleSucceed(String realH5Path){
        // Writes the marker into the given folder, overwriting any earlier one; its content is a
        // resource label plus the formatted current time, but checkH5Exits only tests that the
        // file exists. Write errors are printed, not thrown, so callers cannot tell whether the
        // marker was created.
        File succFile = new File(realH5Path, COPY_SUCC_FLAG_FILE);

        FileOutputStream fileWriter = null;
        try {
            fileWriter = new FileOutputStream(succFile);
            String content = StringUtil.intToString(R.string.successed_time) + StringUtil.getYearMonthDayHourMinuteSecond(System.currentTimeMillis());
            fileWriter.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取config.json路径
     */
    public static String getConfigJsonPath(String code) {
        // Uses the download path as the root.
        return getConfigJsonPath(Const.getDownloadPath(), code);
    }

    public static String getConfigJsonPath(String path, String code) {
        // An empty root gives a relative "www/<code>" path; otherwise the root is prefixed, so the
        // same code resolves under either location.
        if (TextUtils.isEmpty(path)) {
            return LOCAL_WWW + code + FileCopeUtil.obtainSeparator("config.json");
        } else {
            return path + FileCopeUtil.obtainSeparator(LOCAL_WWW) + code + FileCopeUtil.obtainSeparator("config.json");
        }

    }

    /**
     * 获取cordova地址
     */
    public static String getCordovaPath(String path) {
        // Cordova folder under the given root, built from LOCAL_CORDOVA.
        return path + FileCopeUtil.obtainSeparator(LOCAL_CORDOVA);
    }

    public static String getIndexHtml(boolean isWithSeparator) {
        // true gives the FileCopeUtil.obtainSeparator form used when joining onto a module folder
        // or splitting a path; false gives the bare "index.html" used to match route prefixes.
        if (isWithSeparator) {
            return FileCopeUtil.obtainSeparator(INDEX_HTML);
        } else {
            return INDEX_HTML;
        }


    }

    /**
     * Code 9 opens the category root "#/main/category/" with no id; any other value is appended,
     * so 3 gives "#/main/category/3". The title is set to "".
     */
    public static DynamicsAppSample getMallCategory(int code) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.MALL);
        if (h5Bean == null) return null;
        if (code == 9) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/category/");
        } else {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/category/" + code);
        }
        h5Bean.setTitle("");
        return h5Bean;
    }

    /**
     * The string overload always appends code, so a null code appends "null" and there is no
     * special root case.
     */
    public static DynamicsAppSample getMallCategory(String code) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.MALL);
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/main/category/" + code);
        h5Bean.setTitle("");
        return h5Bean;
    }


    /**
     * extra becomes catId and title becomes keyword with source fixed at 2; the descriptor title
     * itself stays "".
     */
    public static DynamicsAppSample getMallMore(String extra,String title) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.MALL);
        if (h5Bean == null) return null;
        h5Bean.setH5url(h5Bean.getH5url() + "#/main/A_goods/?catId="+extra+"&source=2"+"&keyword="+title);
        h5Bean.setTitle("");
        return h5Bean;
    }

    /**
     * type chooses a route on the MALL module; equals is called on the constants, so a null type
     * is allowed and falls to the final branch, which keeps the module URL and sets the mall
     * title. In most branches extra is appended only when non-empty.
     */
    public static DynamicsAppSample getMall(String type, String extra) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.MALL);
        if (h5Bean == null) return null;
        if (H5CustomName.LIVE_MALL_CAR.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/shoppingCart/2" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("购物车");
        } else if (H5CustomName.LIVE_MALL_DETAIL.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/commodityDetail/commodity/" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("商品详情");
        } else   if (H5CustomName.LIVE_MALL_SEARCH.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/search/2" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("搜索");
        }else   if (H5CustomName.LIVE_MALL_MORE.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/sell_rebate/2" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("更多");
        }else   if (H5CustomName.LIVE_MALL_ORDER.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/order/2" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("订单");
        }else if (H5CustomName.LIVE_MALL_FOLLOW.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/mineAttention/2" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("我的关注");
        }else  if (H5CustomName.LIVE_MALL_MYTRACE.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/myTrace/2");
            h5Bean.setTitle("我的足迹");
        }else  if (H5CustomName.LIVE_MALL_TIMESECKILL.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/timeSeckill/2" );
            h5Bean.setTitle("限时秒杀");
        }else  if (H5CustomName.LIVE_MALL_SPECIALGOODS.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/main/specialGoods/2" );
            h5Bean.setTitle("特价商品");
        }else if (H5CustomName.LIVE_MALL_ADRESS.equals(type)) {
            //收货地址
            h5Bean.setH5url(h5Bean.getH5url()+ "#/main/myAddress/2" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("收货地址");
        }else{
            h5Bean.setH5url(h5Bean.getH5url());
            h5Bean.setTitle("商城");
        }
        return h5Bean;
    }

    /**
     * Routes on the NEW_MALL module. The order keys map to tabs: LIVE_MALL_ORDER and
     * LIVE_MALL_ORDER_ALL both give "#/order/0" with different titles, then 1 for wait payment, 2
     * for waiting to ship and 3 for finished.
     */
    public static DynamicsAppSample getNewMall(String type, String extra) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.NEW_MALL);
        if(h5Bean == null) return null;
        if (H5CustomName.LIVE_MALL_CAR.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/shoppingCart" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("购物车");
        } else if (H5CustomName.LIVE_MALL_DETAIL.equals(type)) {
            // extra is appended straight after "#/", so for this key it carries the whole route.
            h5Bean.setH5url(h5Bean.getH5url() + "#/" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("商品详情");
        } else   if (H5CustomName.LIVE_MALL_SEARCH.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/search/2" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("搜索");
        }else   if (H5CustomName.LIVE_MALL_ORDER.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/order/0" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("订单");
        }else if (H5CustomName.LIVE_MALL_FOLLOW.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/myAttention" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("我的关注");
        }else  if (H5CustomName.LIVE_MALL_MYTRACE.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/myTracks" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("我的足迹");
        }else  if (H5CustomName.LIVE_MALL_TIMESECKILL.equals(type)) {
            // The route ends with "?", so extra is expected as a bare query such as "id=5", giving
            // "#/timeLimit?id=5"; with empty extra the URL ends in "?".
            h5Bean.setH5url(h5Bean.getH5url() + "#/timeLimit?" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("限时秒杀");
        }else  if (H5CustomName.LIVE_MALL_SPECIALGOODS.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/specialOffer?" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("特价专区");
        }else if (H5CustomName.LIVE_MALL_MORE.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/hotRebate?" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("热销返利");
        }else if (H5CustomName.LIVE_MALL_ADRESS.equals(type)) {
            //收货地址
            h5Bean.setH5url(h5Bean.getH5url()+ "#/myAddress?source=nativeGoodDetail" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("收货地址");
        }else if (H5CustomName.LIVE_MALL_ORDER_ALL.equals(type)) {
            //全部订单
            h5Bean.setH5url(h5Bean.getH5url()+ "#/order/0" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("我的订单");
        }else if (H5CustomName.LIVE_MALL_WAIT_PAYMENT.equals(type)) {
            //待付款
            h5Bean.setH5url(h5Bean.getH5url()+ "#/order/1" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("待付款");
        }else if (H5CustomName.LIVE_MALL_WAIT_FOR_RECEIVING.equals(type)) {
            //待发货
            h5Bean.setH5url(h5Bean.getH5url()+ "#/order/2" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("待发货");
        }else if (H5CustomName.LIVE_MALL_ORDER_FINISH.equals(type)) {
            //完成订单
            h5Bean.setH5url(h5Bean.getH5url()+ "#/order/3" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("已完成");
        }else if (H5CustomName.LIVE_MALL_AFTER_SALE.equals(type)) {
            //售后订单
            h5Bean.setH5url(h5Bean.getH5url()+ "#/afterOrder" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("售后");
        }else if (H5CustomName.LIVE_MALL_CARDS.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/voucherList" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("卡券包");
        }else if (H5CustomName.LIVE_MALL_SUBMIT_ORDER.equals(type)) {
            //下单页
            h5Bean.setH5url(h5Bean.getH5url()+ "#/submitOrder" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("下单");
        }else if (H5CustomName.LIVE_MALL_COUPON.equals(type)) {
            //优惠券页
            h5Bean.setH5url(h5Bean.getH5url()+ "#/voucherCommodityList?" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("优惠券");
        }else if (H5CustomName.XSHOP_SERVICE_AGREEMENT.equals(type)) {
            //服务协议页面
            h5Bean.setH5url(h5Bean.getH5url()+ "#/agreeManage" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪商城服务协议");
        }else if (H5CustomName.XSHOP_HIGHCOST.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/highCost" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("性价比");
        }else if (H5CustomName.XSHOP_HOTSELL.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/hotSell" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪热销");
        }else if (H5CustomName.XSHOP_BRAND.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/brand" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪品会");
        }else if (H5CustomName.XSHOP_FEATURED.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/featured" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪精选");
        }else if (H5CustomName.XSHOP_RANK.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/rank" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪排行");
        }else if (H5CustomName.XSHOP_STRATEGY.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/strategy" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪攻略");
        }else if (H5CustomName.XSHOP_NEWSINFO.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/newsInfo" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪资讯");
        }else if (H5CustomName.XSHOP_XINFOUND.equals(type)) {
            //发现
            h5Bean.setH5url(h5Bean.getH5url()+ "#/findGood?id=1" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("薪发现");
        }else if (H5CustomName.XSHOP_ARTICLE_DETAILS.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url()+ "#/article?artId=" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("文章详情");
        }else {
            h5Bean.setH5url(h5Bean.getH5url());
            h5Bean.setTitle("商城");
        }
        return h5Bean;
    }

    public static DynamicsAppSample getPurchase(String type, String extra) {
        // Routes on the PURCHASE module: order tabs 0 to 4 map to all, wait payment, waiting to
        // ship, finished and after-sale, then cart, address, confirm order and score; an unknown
        // or null type keeps the module URL.
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.PURCHASE);
        if (h5Bean == null)return null;

        if (H5CustomName.PURCHASE_ORDER_ALL.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/order/0" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("我的订单");
        } else if (H5CustomName.PURCHASE_WAIT_PAYMENT.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/order/1" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("待付款");
        } else   if (H5CustomName.PURCHASE_WAIT_FOR_RECEIVING.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/order/2" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("待发货");
        }else if (H5CustomName.PURCHASE_ORDER_FINISH.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/order/3" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("已完成");
        }else  if (H5CustomName.PURCHASE_AFTER_SALE.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/order/4" + (TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("售后");
        }else  if (H5CustomName.PURCHASE_SHOPPING_CART.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/shoppingCart"+(TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("购物车");
        }else  if (H5CustomName.PURCHASE_ADDRESS.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/myAddress"+(TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("默认地址");
        }else  if (H5CustomName.PURCHASE_CONFIRM_ORDER_BUY_NOW.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/submitOrder"+(TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("确认订单");
        }else  if (H5CustomName.PURCHASE_MY_SCORE.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/integralList"+(TextUtils.isEmpty(extra) ? "" : extra));
            h5Bean.setTitle("积分");
        }
        else {
            h5Bean.setH5url(h5Bean.getH5url());
            h5Bean.setTitle("集采");
        }
        return h5Bean;
    }

    public static DynamicsAppSample getJDCategory(String categoryIds, String title) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.MALL);
        if (h5Bean == null) return null;
        // Empty categoryIds opens the category root, matching getMallCategory(9); unlike that
        // method the title comes from the caller.
        h5Bean.setH5url(h5Bean.getH5url() + "#/main/category/" + (TextUtils.isEmpty(categoryIds) ? "" : categoryIds));
        h5Bean.setTitle(title);
        return h5Bean;
    }

    public static DynamicsAppSample getLocalliveIndex(String extra) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        // Empty extra leaves businessId blank rather than omitting the key.
        h5Bean.setH5url(h5Bean.getH5url() + "#/HomePage?businessId=" + (TextUtils.isEmpty(extra) ? "" : extra));
        h5Bean.setTitle("商家首页");
        return h5Bean;
    }

    public static DynamicsAppSample getLocalliveInfo(String extra, String latitude, String longitude, String location, String userId) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        // Only extra and userId are replaced by "" when empty; latitude, longitude and location
        // are appended raw, so null values print as "null".
        h5Bean.setH5url(h5Bean.getH5url() + "#/shopDetail?businessId=" + (TextUtils.isEmpty(extra) ? "" : extra)+"&latitude="+latitude+"&longitude="+longitude+"&location="+location+"&userId="+(TextUtils.isEmpty(userId) ? "" : userId));
        h5Bean.setTitle("店铺详情页");
        return h5Bean;
    }

    public static DynamicsAppSample getLocalLife2GoodsDetail(String extra,String userId) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        // Same commodityDetail route as getLocalliveShop4Type with a userId parameter appended.
        h5Bean.setH5url(h5Bean.getH5url() + "#/commodityDetail?commodityId=" + (TextUtils.isEmpty(extra) ? "" : extra)+"&userId="+(TextUtils.isEmpty(userId) ? "" : userId));
        h5Bean.setTitle("商品详情页");
        return h5Bean;
    }

    public static DynamicsAppSample testCoupon() {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        // Fixed "#/coupon" route on the LOCALLIVE module.
        h5Bean.setH5url(h5Bean.getH5url() + "#/coupon");
        h5Bean.setTitle("优惠券");
        return h5Bean;
    }

    public static DynamicsAppSample getLocalLifeGoodsOrderDetail(String extra, String type,String orderState) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        // type and orderState are appended raw after orderNumber; only extra is replaced by ""
        // when empty.
        h5Bean.setH5url(h5Bean.getH5url() + "#/order?orderNumber=" + (TextUtils.isEmpty(extra) ? "" : extra)+"&type="
                +type+"&orderState="+orderState);
        h5Bean.setTitle("商品订单详情页");
        return h5Bean;
    }

    public static DynamicsAppSample getLocalLifePayOrderDetail(String extra, String type) {
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.LOCALLIVE);
        if (h5Bean == null) return null;
        // Payment result route; type is appended raw.
        h5Bean.setH5url(h5Bean.getH5url() + "#/payResult?orderNumber=" + (TextUtils.isEmpty(extra) ? "" : extra)+"&type="+type);
        h5Bean.setTitle("支付订单详情页");
        return h5Bean;
    }

    public static int getTestImageId(String packageName) {

        // Codes not listed keep the default icon. A switch on a String throws NullPointerException
        // for a null packageName.
        int id = R.mipmap.h5_default;
        switch (packageName) {
            case H5Code.OIL:
                id = R.mipmap.app_icon_yongyou;
                break;
            case H5Code.ATTEND:
                id = R.mipmap.app_icon_kaoqin;
                break;
            case H5Code.USERCAR:
                id = R.mipmap.app_icon_yongche;
                break;
            case H5Code.CARLEASE:
                id = R.mipmap.app_icon_cheliangzuping;
                break;
            case H5Code.WALLET:
                id = R.mipmap.app_icon_licai;
                break;
            case H5Code.SALARY:
                id = R.mipmap.app_icon_xinshidai;
                break;
            case H5Code.SIGN:
                id = R.mipmap.app_icon_hetong;
                break;
            case H5Code.BIKE:
                id = R.mipmap.app_icon_diandanche;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * 获取资讯url
     */
    public static DynamicsAppSample getArticle(Recommend recommend) {
        String desUrl = recommend.getDesUrl();
        if (!TextUtils.isEmpty(desUrl)) {
            if (desUrl.startsWith("native://")) {
                String substring = desUrl.replace("native://", "");

                String code = null;
                if(substring.indexOf("/")>0){
                    code = substring.substring(0,substring.indexOf("/"));
                }

                // Without a code, the remaining text is used directly as the URL of a new
                // shareable descriptor.
                if(TextUtils.isEmpty(code)){
                    return new DynamicsAppSample.Builder()
                            .setTitle(recommend.getTitle())
                            .setH5url(substring)
                            .setDescription(recommend.getTitle())
                            .setShowShareAction(true)
                            .build();
                }

                // An unknown code falls back the same way, using the remaining text as the URL.
                DynamicsAppSample sample = H5DataTable.findH5DataByCode(code);
                if(sample == null){
                    return new DynamicsAppSample.Builder()
                            .setTitle(recommend.getTitle())
                            .setH5url(substring)
                            .setDescription(recommend.getTitle())
                            .setShowShareAction(true)
                            .build();
                }


                // Only the fragment from the first '#' is kept; the path between the code and '#'
                // is dropped. With stored URL U, id 42 and related "#/a", the result is
                // "U?businessId=42#/a".
                int index = substring.indexOf("#");
                String related = "";
                if(index>0){
                    related = substring.substring(index);
                }

                sample.setH5url(sample.getH5url()+"?businessId="+recommend.getId() + (TextUtils.isEmpty(related)?"":related));
                sample.setTitle(recommend.getTitle());
                return  sample;
            } else {
                return new DynamicsAppSample.Builder()
                        .setTitle(recommend.getTitle())
                        .setH5url(recommend.getDesUrl() + "?businessId=" + recommend.getId())
                        .setDescription(recommend.getTitle())
                        .setShowShareAction(true)
                        .build();
            }
        }
        return null;
    }

    public DynamicsAppSample getPfwithdraw() {
         // Returns the lookup result as is, with no route or title change.
         return H5DataTable.findH5DataByCode(H5Code.PFWITHDRAW);
    }


    public DynamicsAppSample getWallBean(String type) {
        // Empty or null type returns null before any lookup; the four matched keys set route and
        // resource-id title, and other keys return the record unchanged.
        if(TextUtils.isEmpty(type)) return null;
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.WALLET);
        if (h5Bean == null) return null;
        if (H5CustomName.PAYROLL.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/orderList");
            h5Bean.setTitle(R.string.gongzidang);
        } else if (H5CustomName.REVENUE.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/earningList");
            h5Bean.setTitle(R.string.shouru);
        } else if (H5CustomName.DETAIL.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/detailList");
            h5Bean.setTitle(R.string.mingxichaxing);
        } else if (H5CustomName.WAGES_ACCOUNT.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/salaryAccount");
            h5Bean.setTitle(R.string.gongzhizhanghu);
        }
        return h5Bean;
    }


    public DynamicsAppSample getWosuansuan(boolean iscompany) {
        // The company variant appends the optimization route; the employee variant keeps the
        // module URL and only changes the title.
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.CALCULATE);
        if (h5Bean == null) return null;
        if (iscompany) {
            h5Bean.setTitle(R.string.sal_cal_comp);
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/enterprise/etpOptimization");
        } else {
            h5Bean.setTitle(R.string.sal_cal_emp);
        }
        return h5Bean;
    }

    public static DynamicsAppSample getLib(){
        // copyH5Lib uses this record's package name to locate the previously installed lib folder
        // before copying.
        return H5DataTable.findH5DataByCode(H5Code.LIB);
    }


    public DynamicsAppSample getSalaryBean(String type) {

        // No empty-type check here: a null or unmatched type returns the record untouched.
        // BORROWED_MONEY keeps the module URL and only sets the title.
        DynamicsAppSample h5Bean = H5DataTable.findH5DataByCode(H5Code.SALARY);
        if(h5Bean==null){
            return null;
        }
        if (H5CustomName.BORROWED_MONEY.equals(type)) {
            h5Bean.setTitle(R.string.jiekuan);
        } else if (H5CustomName.ASCENDING_LINE.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/dataPad");
            h5Bean.setTitle(R.string.tishengedu);
        } else if (H5CustomName.REPAYMENTS.equals(type)) {
            h5Bean.setH5url(h5Bean.getH5url() + "#/main/loanBill");
            h5Bean.setTitle(R.string.huankuan);
        }

        return h5Bean;
    }

    public boolean ifNeedPermissions(DynamicsAppSample h5Bean) {
        // h5Bean and its URL must be non-null, since equals is called on getH5url(). Returns false
        // for the support-chat URL, the MALL package and the CALCULATE package, and true for
        // anything else.
        if (h5Bean.getH5url().equals(getKefuUrl())) {
            return false;
        } else if (!TextUtils.isEmpty(h5Bean.getPackageName()) && h5Bean.getPackageName().equals(H5Code.MALL)) {
            return false;
        }else if(H5Code.CALCULATE.equals(h5Bean.getPackageName())){
            return false;
        }
        return true;
    }


    public boolean isNeed(String name) {
        // True only when name differs from each listed URL and does not contain the CALCULATE
        // code. A null name passes every equals test, because equals(null) is false, and the null
        // guard, so isNeed(null) returns true.
        return !bankUrl.equals(name) && !getKefuUrl().equals(name) && !url_5188.equals(name) && !meixiuxiu.equals(name) && (name == null || !name.contains(H5Code.CALCULATE));
    }

    public static boolean checkNeedToken(String url){
        // True only for an exact match with one of the three live-service URLs; a null url or any
        // other string returns false.
        if(url != null){
            if(url.equals(getLiveDoctor())){
                return true;
            }
            if(url.equals(getLiveBaizhou())){
                return true;
            }
            if(url.equals(getLiveTongcheng())){
                return true;
            }
        }
        return false;
    }
}
