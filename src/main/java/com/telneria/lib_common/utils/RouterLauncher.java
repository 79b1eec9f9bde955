/*
 * Opens the app's screens by route path through ARouter, putting each screen's arguments into the
 * postcard as extras. The receiving activity must read these extras under the same string keys.
 * Three methods open the H5 web activity with a DynamicsAppSample and differ only in the styles
 * value and the launch flags. The rest are one-step launchers for the store, home, login, banquet,
 * payment, scan and other screens. The IM share screen is the exception: it is started with an
 * explicit Intent to StartShareActivity rather than a route.
 */
package com.telneria.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telneria.im.sharecomponent.shareReceive.StartShareActivity;
import com.telneria.lib_common.h5.bean.DynamicsAppSample;

public class RouterLauncher {

    /**
     * 跳转全屏h5
     */
    public static void viewH5WebActivityByFullScreen(Context context, DynamicsAppSample sample
            , boolean isSupportZoom) {
        // A null sample only logs and returns, so no screen opens and the caller is not told.
        if (sample == null) {
            LogUtil.i("RxLog", "h5 url地址为空，或者没有这个html5包");
            return;
        }
        // The context is only inspected to choose flags; it is not passed to navigation(). When it
        // is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android needs that flag to
        // start an activity from outside an Activity.
        if (context instanceof Activity) {
            // The styles extra is fixed at 4 here, while viewH5WebActivity takes the same extra as
            // an argument.
            ARouter.getInstance()
                    .build("/lib_common/h5/H5WebActivity")
                    .withSerializable("H5WebActivity.DYNAMICSAPPSAMPLE", sample)
                    .withInt("H5WebActivity.BUNDLE_EXTRA_STYLES", 4)
                    .withBoolean("H5WebActivity.BUNDLE_EXTRA_SUPPORTZOOM", isSupportZoom)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/lib_common/h5/H5WebActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withSerializable("H5WebActivity.DYNAMICSAPPSAMPLE", sample)
                    .withInt("H5WebActivity.BUNDLE_EXTRA_STYLES", 4)
                    .withBoolean("H5WebActivity.BUNDLE_EXTRA_SUPPORTZOOM", isSupportZoom)
                    .navigation();
        }

    }

    /**
     * 跳转全屏h5
     */
    public static void viewH5WebActivityByFullScreenSingleTask(Activity context,
                                                               DynamicsAppSample sample, boolean
                                                                       isSupportZoom) {
        if (sample == null) {
            LogUtil.i("RxLog", "h5 url地址为空，或者没有这个html5包");
            return;
        }

        // Unlike the other H5 launchers, this one needs a real Activity, because the context is
        // passed to navigation(context) as the starting context.
        if (context == null) {
            return;
        }

        // FLAG_ACTIVITY_CLEAR_TOP together with FLAG_ACTIVITY_SINGLE_TOP brings an existing
        // H5WebActivity in the task to the front. It finishes the activities above that instance
        // and hands it the new extras instead of creating a second copy.
        ARouter.getInstance()
                .build("/lib_common/h5/H5WebActivity")
                .withSerializable("H5WebActivity.DYNAMICSAPPSAMPLE", sample)
                .withInt("H5WebActivity.BUNDLE_EXTRA_STYLES", 4)
                .withBoolean("H5WebActivity.BUNDLE_EXTRA_SUPPORTZOOM", isSupportZoom)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }

    /**
     * 跳转h5
     */
    public static void viewH5WebActivity(Context context, DynamicsAppSample sample, int styles, boolean isSupportZoom) {
        // Same flow as viewH5WebActivityByFullScreen, except that the caller chooses the styles
        // value.
        if (sample == null) {
            LogUtil.i("RxLog", "h5 url地址为空，或者没有这个html5包");
            return;
        }
        if (context instanceof Activity) {
            ARouter.getInstance()
                    .build("/lib_common/h5/H5WebActivity")
                    .withSerializable("H5WebActivity.DYNAMICSAPPSAMPLE", sample)
                    .withInt("H5WebActivity.BUNDLE_EXTRA_STYLES", styles)
                    .withBoolean("H5WebActivity.BUNDLE_EXTRA_SUPPORTZOOM", isSupportZoom)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/lib_common/h5/H5WebActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withSerializable("H5WebActivity.DYNAMICSAPPSAMPLE", sample)
                    .withInt("H5WebActivity.BUNDLE_EXTRA_STYLES", styles)
                    .withBoolean("H5WebActivity.BUNDLE_EXTRA_SUPPORTZOOM", isSupportZoom)
                    .navigation();
        }

    }

    /**
     * 跳到新门店列表页面
     * **/
    public static void  viewXfeteStoreListActivity(){
        // Opens the store list with both category extras set to null.
        viewXfeteStoreListActivity(null,null);
    }

    /**
     * 跳到新门店列表页面
     * **/
    public static void  viewXfeteStoreListActivity(String catid,String catname){
        // catid and catname are passed unchanged, including null.
        ARouter.getInstance()
                .build("/module_store/activity/XFeteStoreListActivity")
                .withString("cat_id",catid)
                .withString("cat_name",catname)
                .navigation();
    }

    public static void viewXfeteMainActivity() {
        ARouter.getInstance()
                .build("/p_fete/XFeteHomeActivity")
                .navigation();
    }

    /***
     * 跳转到关于页面
     * **/
    public  static void  viewXfeteAbout(){
        ARouter.getInstance()
                .build("/p_fete_about/XFETE_ABOUT_ACTIVITY")
                .navigation();
    }

    public static void viewXfeteLoginActivity() {
        ARouter.getInstance()
                .build("/p_fete/XFeteLoginActivity")
                .navigation();
    }

    /** 跳转到大厅Activity **/
    public static void viewXFeteBDActivity(String shopId) {
        ARouter.getInstance()
                .build("/p_fete_module_db/XFeteBDActivity")
                .withString("xfete_shop_id", shopId)
                .navigation();
    }



    /**
     * 打开评论
     * @param shopid 门店id
     * @param oderSN 订单号
     */
    public static void viewXFeteDiscussActivity(String shopid,String oderSN){
        ARouter.getInstance()
                .build("/p_fete_module_discuss/XFeteDiscussActivity")
                .withString("xfete_shop_id", shopid)
                .withString("xfete_order_sn", oderSN)
                .navigation();
    }
    /** 跳转到预定Activity **/
    public static void viewXFeteBDReserveActivity(String shopName, String shopLogo,
                                                  String shopId, String businessId) {
        ARouter.getInstance()
                .build("/p_fete_module_db/XFeteBDReserveActivity")
                .withString("xfete_shop_name", shopName == null ? "" : shopName)
                .withString("xfete_shop_logo", shopLogo == null ? "http://" : shopLogo)
                .withString("xfete_shop_id", shopId)
                .withString("xfete_business_id", businessId)
                .navigation();
    }

    /**
     * 打开支付界面
     * @param shopId 店铺id
     * @param orderId 订单id
     * @param payway 支付类型
     */
    public static void viewXFeteBDPayActivity(String shopId, String orderId,int payway) {
        // The order id goes under the key xfete_banquet_id, the same key both pay result launchers
        // use for their identifier.
        ARouter.getInstance()
                .build("/p_fete_bd/XFeteBDPayActivity")
                .withString("xfete_shop_id", shopId)
                .withString("xfete_banquet_id", orderId)
                .withInt("xfete_pay_type",payway)
                .navigation();
    }

    /**
     * 预定完成跳转支付结果页面
     * @param uniMark 宴会预定的uniMark
     * @param payResult 支付结果
     */
    public static void viewXFeteBDPayResultUniMark(String uniMark, String payResult,String orderPrice) {
        // Both pay result launchers open the same route and put their identifier under
        // xfete_banquet_id. Only xfete_is_code tells the two apart: "1" here for a uniMark, and
        // "-1" in viewXFeteBDPayResultBanquetId for an order number.
        ARouter.getInstance()
                .build("/p_fete_module_db/XFeteBDPayResult")
                .withString("xfete_banquet_id", uniMark)
                .withString("xfete_pay_result", payResult)
                .withString("xfete_is_code", "1")
                .withString("xfete_pay_num",orderPrice)
                .navigation();
    }

    /**
     * 跳转支付结果页面
     * @param orderNo 订单号
     * @param payResult 支付结果
     */
    public static void viewXFeteBDPayResultBanquetId(String orderNo, String payResult,String payPrice) {
        ARouter.getInstance()
                .build("/p_fete_module_db/XFeteBDPayResult")
                .withString("xfete_banquet_id", orderNo)
                .withString("xfete_pay_result", payResult)
                .withString("xfete_is_code", "-1")
                .withString("xfete_pay_num",payPrice)
                .navigation();
    }

    public static void viewXFeteNoNetwork(){
        ARouter.getInstance()
                .build("/p_fete_no_network/XFETE_NO_NETWROK")
                .navigation();
    }

    public static void viewXFeteCodeActivity(String storeId, Boolean isDirectPay) {
        // isDirectPay is a Boolean that withBoolean unboxes, so passing null throws
        // NullPointerException before navigation.
        ARouter.getInstance()
                .build("/p_fete_code/XFete_CodeActivity")
                .withString("xfete_shop_id", storeId)
                .withBoolean("xfete_is_direct_pay", isDirectPay)
                .navigation();
    }

    /**
     * 打开引导页
     */

    public static void viewXfeteGuideActivity() {

        ARouter.getInstance().build("/p_fete_main/GuideActivity").navigation();

    }
    /**
     * 无网打开退出登录页
     */
    public static void viewXfeteNoNetworkQuitActivity(){
        ARouter.getInstance().build("/p_fete_no_network/NoNetworkQuitActivity").navigation();
    }

    public static void viewXFeteGoodsActivity(String imag,String name,String price,String desc){
        ARouter
                .getInstance()
                .build("/p_fete_goods/XFETE_BD_GOODS_ACTIVITY")
                .withString("XFETE_GOODS_IMAG",imag)
                .withString("XFETE_GOODS_NAME",name)
                .withString("XFETE_GOODS_PRICE",price)
                .withString("XFETE_GOODS_DESC",desc)
                .navigation();
    }

    public static void viewXFeteScanActivity() {

        ARouter.getInstance()
                .build("/p_fete_scan/PATH_XFETE_SCAN_ACTIVITY")
                .navigation();

    }

    public static void viewXFeteH5BridgeWebView(String url, String title, int titleStatusHidden,String statusColor){
        // url, title, titleStatusHidden and statusColor are passed unchanged under their own keys;
        // no defaults are applied here.
        ARouter.getInstance()
                .build("/p_fete_h5/H5_BRIDGEWEBVIEW")
                .withString("bridge_view_url",url)
                .withString("title",title)
                .withInt("title_status",titleStatusHidden)
                .withString("statusColor",statusColor)
                .navigation();
    }

    public static void jumpToIMShareActivity(Context context,String descJson,String pic,String text,
                                             String orderNo,int orderType){
        // The share screen is started by an explicit Intent to StartShareActivity, so it does not
        // depend on a route path.
        Intent intent = new Intent(context, StartShareActivity.class);
        // ACTION_SEND with type text/plain and the text in EXTRA_TEXT follows the standard Android
        // share intent shape. The business fields ride along as extra extras.
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra("com.telneria.im.IS_Activity_For_Result", true);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("business_source_num",orderType);
        intent.putExtra("business_line_source","薪宴请");
        intent.putExtra("business_line_desc", descJson);

        intent.putExtra("business_line_pic", pic);
        // TextUtils.isEmpty treats null and "" alike, so in both cases the ticket extra is left
        // out entirely rather than sent empty.
        if(!TextUtils.isEmpty(orderNo)){
            intent.putExtra("ticket", orderNo);
        }
        // No FLAG_ACTIVITY_NEW_TASK is set here, so callers pass an Activity context. Android
        // requires that flag when an activity is started from any other kind of context.
        context.startActivity(intent);
    }



}
