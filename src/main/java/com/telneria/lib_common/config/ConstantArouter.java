/*
 * Lists navigation path strings, each made of a leading slash, a first segment and a target name.
 * Every field is a static final String literal, so the compiler copies its value into each class
 * that reads it. Changing a path therefore means recompiling every module that uses it.
 */
package com.telneria.lib_common.config;

/**
 * Constant prefixes do not track first segments: the two PATH_FORGET password paths sit under
 * different ones, p_fete_pwd and p_fete_mine.
 */
public class ConstantArouter {

    /**
     * H5WebActivity 网页加载类
     */
    public static final String PATH_COMMON_WEBACTIVITY_ACTIVITY = "/lib_common/h5/H5WebActivity";

    /**
     * SplashActivity 闪屏类
     */
    public static final String PATH_PROJECT_XFETE_SPLASH_ACTIVITY = "/p_fete/SplashActivity";

    /**
     * GuideActivity 引导页类
     */
    public static final String PATH_PROJECT_XFETE_GUIDE_ACTIVITY = "/p_fete_main/GuideActivity";

    /**
     * The settings page path shares its first segment, p_fete_mine, with the change-password path
     * below.
     */
    public static final String PATH_PROJECT_XFETE_MINE_SETTING = "/p_fete_mine/XFeteMineSettingActivity";
    /**
     * 跳转搜索Activity/p_fete_module_search
     */
    public static final String PATH_PROJECT_XFETE_SEARCH_ACTIVITY = "/p_fete_module_search/XFeteSearchActivity";

    /**
     * 跳转宴会定制
     */
    public static final String PATH_PROJECT_XFETE_BD_ACTIVITY = "/p_fete_module_db/XFeteBDActivity";

    /**
     * 跳转预约宴会定制
     */
    public static final String PATH_PROJECT_XFETE_BD_RESERVE_ACTIVITY = "/p_fete_module_db/XFeteBDReserveActivity";

    /**
     * 跳转支付宴会定制
     */
    public static final String PATH_PROJECT_XFETE_BD_PAY_RESULT = "/p_fete_module_db/XFeteBDPayResult";
    /**
     * Unlike the three db paths above, this one's first segment is p_fete_bd, the same as the big
     * picture page.
     */
    public static final String PATH_PROJECT_XFETE_BD_PAY_ACTIVITY = "/p_fete_bd/XFeteBDPayActivity";

    /**
     * 跳转已忘记密码页面
     */
    public static final String PATH_FORGET_XFETE_FORGET_PWD_ACTIVITY = "/p_fete_pwd/XFete_ForgetPwdActivity";

    /**
     * 忘记密码修改密码页面
     */
    public static final String PATH_FORGET_XFETE_CHANGE_PWD_ACTIVITY = "/p_fete_mine/XFete_ChangePwdActivity";

    /**
     * 大图浏览页面
     */
    public static final String PATH_FORGET_XFETE_BIG_PIC_ACTIVITY = "/p_fete_bd/XFete_BigPicActivity";

    /**
     * 地址页面
     */
    public static final String PATH_PROJECT_XFETE_LOCATION_ACTIVITY = "/moudle_index/IndexLocationActivity";

    /**
     * 登录验证码
     */
    public static final String PATH_PROJECT_XFETE_LOGIN_ACTIVITY = "/p_fete/XFeteLoginActivity";

    /**
     * 话题讨论
     */
    public static final String PATH_PROJECT_XFETE_DISCUSS_ACTIVITY = "/p_fete_module_discuss/XFeteDiscussActivity";

    /**
     * 编辑首页导航
     */
    public static final String PATH_PROJECT_XFETE_NAVIGATION_EDIT_ACTIVITY = "/p_ngc/IndexNavigationEditActivity";

    /**
     * 编辑首页底部导航
     */
    public static final String PATH_PROJECT_XFETE_NAVIGATION_BOTTOM_EDIT_ACTIVITY = "/p_ngc_bottom/NGCBottomEditActivity";

    /**
     * 无网络
     */
    public static final String PATH_PROJECT_XFETE_NO_NETWROK = "/p_fete_no_network/XFETE_NO_NETWROK";

    /**
     * 退出到无网络
     */
    public static final String PATH_PROJECT_XFETE_NO_NETWROK_QUITE_ACTIVITY = "/p_fete_no_network/NoNetworkQuitActivity";

    /**
     * 商家列表
     */
    public static final String PATH_PROJECT_XFETE_STORE_LIST_ACTIVITY = "/module_store/activity/XFeteStoreListActivity";
    /**
     * 二维码界面
     */
    public static final String PATH_XFETE_BD_CODE_ACTIVITY = "/p_fete_code/XFete_CodeActivity";

    /**
     * 商品界面
     */
    public static final String PATH_XFETE_BD_GOODS_ACTIVITY = "/p_fete_goods/XFETE_BD_GOODS_ACTIVITY";

    /**
     * 关于
     */
    public static final String PATH_XFETE_ABOUT_ACTIVITY = "/p_fete_about/XFETE_ABOUT_ACTIVITY";

    /**
     * The last segment repeats the constant's own name rather than an activity class name.
     */
    public static final String PATH_XFETE_GET_COMPANY_ERROR_ACTIVITY = "/p_fete_company/PATH_XFETE_GET_COMPANY_ERROR_ACTIVITY";

    /**
     * Points to a bridge web view under p_fete_h5, separate from the H5WebActivity path at the
     * top.
     */
    public static final String PATH_XFETE_H5_BRIDGEWEBVIEW = "/p_fete_h5/H5_BRIDGEWEBVIEW";

    /**
     * Like the company error path, its last segment is the constant's own name.
     */
    public static final String PATH_XFETE_SCAN_ACTIVITY = "/p_fete_scan/PATH_XFETE_SCAN_ACTIVITY";
}
