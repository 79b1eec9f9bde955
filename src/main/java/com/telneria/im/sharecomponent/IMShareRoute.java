/*
 * Routes the share flow between screens through static state. The host app registers the class
 * names of its login, main and goods-detail activities. Each class name is checked with
 * Class.forName when it is registered. Each share* method then builds an explicit intent by class
 * name and tags it with FROM_BUSINESS_LINE set to the IM share value. The screens that receive
 * these intents read the tags back with isImShare2MainActivitySwitchImTab and
 * isImShare2Login4Result, and the login screen returns its ticket through
 * onImShare2LoginIntentResult. Registration must come before the matching share* call, or that
 * call silently starts nothing.
 */
package com.telneria.im.sharecomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telneria.im.ImFragment;
import com.telneria.im.ImGlobalVariables;
import com.telneria.im.bean.User;
import com.telneria.im.redpacket.utils.JsonUtils;
import com.telneria.im.sharecomponent.bean.ShareInfo;
import com.telneria.im.sharecomponent.shareReceive.StartShareActivity;

public class IMShareRoute {

    /**
     * Extra key under which shareImage2Contacts passes the id of the message being forwarded.
     */
    public static final String IM_FORWARD_ID = "im_forwardId";//转发的消息id
    /**
     * 用于
     * 1、其他功能页进入消息分享页面（打开IM模块的Login页面，登录成功后进入：MainActivity，并切换到IM聊天页面）
     * 2、消息分享页面登录（打开其他功能模块的Login页面，登录成功后结束当前Login页面并返回到消息分享页面）
     */
    public static final String FROM_BUSINESS_LINE = "com.telneria.im.From_Business_Line";
    /**
     * IM消息分享的业务线
     */
    public static final String FROM_BUSINESS_LINE_IM_SHARE = "com.telneria.im.From_Business_Line_Im_Share";
    /**
     * 用于启动子Activity
     */
    public static final String SUB_ACTION_ACTIVITY = "com.telneria.im.Sub_Action_Activity";
    /**
     * 用于启动子Fragment
     */
    public static final String SUB_ACTION_FRAGMENT = "com.telneria.im.Sub_Action_Fragment";
    /**
     * 用于启动ImFragment
     */
    public static final String SUB_ACTION_FRAGMENT_IMFRAGMENT = ImFragment.class.getName();
    /**
     * 用于传输普通数据
     */
    public static final String SUB_ACTION_COMMON_DATA = "com.telneria.im.Sub_Action_Common_Data";
    /**
     * 是否需要打开的Activity对应的Class对象执行startActivityForResult
     * true:需要，false：不需要
     * 注：如果为true，那么这个页面执行完成后，就会执行finish并关闭
     */
    public static final String IS_ACTIVITY_FOR_RESULT = "com.telneria.im.IS_Activity_For_Result";
    /**
     * 通过startActivityForResult方式打开的Activity，,执行OnActivityResult方法后返回的数据
     */
    public static final String ACTIVITY_FOR_RESULT_IM_SHARE_TICKET = "com.telneria.im.Activity_For_Result_Im_Share_Ticket";
    /**
     * 业务源标识
     */
    public static final String Business_Line_Source = "business_line_source";
    public static final String Business_Line_Desc = "business_line_desc";
    public static final String Business_Line_Pic = "business_line_pic";
    public static final int Business_Line_Default_Type = 22;
    /**
     * 业务源编号
     */
    public static final String Business_SOURCE_NUM = "business_source_num";
    /**
     * 默认业务源编号
     */
    public static final int Business_SOURCE_Default_NUM = -1;
    /**
     * 小超链接的业务源编号
     */
    public static final int SLD_SOURCE_NUM = 1;
    public static final String SHARE_TICKET = "ticket";
    /**
     * 登录页面
     */
    public static String mLoginActivityFullName;
    /**
     * verifyFullName throws before the assignment, so a class name that cannot be loaded leaves
     * the previous registration unchanged.
     */
    public static void registerLoginActivity(String loginActivityFullName){
        verifyFullName(loginActivityFullName);
        mLoginActivityFullName = loginActivityFullName;
    }

    /**
     * 是否登录
     * @return true:已登录，false：未登录
     */
    public static boolean isIMShareLogin(){
        // Being logged in needs both a non-empty access token and a user object with a non-empty
        // userId; a null user gives false.
        String loginToken = ImGlobalVariables.share().obtainAccessToken();
        User userInfo = ImGlobalVariables.share().obtainUserInfo();
        return !TextUtils.isEmpty(loginToken) && (userInfo != null && !TextUtils.isEmpty(userInfo.userId));
    }
    /**
     * Does nothing until registerLoginActivity has run. IS_ACTIVITY_FOR_RESULT=true is what lets
     * the login screen recognise this launch through isImShare2Login4Result and answer with
     * onImShare2LoginIntentResult under the given requestCode.
     */
    public static void sharetoLoginActivity(Activity activity, int requestCode){
        if (!TextUtils.isEmpty(mLoginActivityFullName)){
            Intent intent = new Intent();
            intent.setClassName(activity.getPackageName(), mLoginActivityFullName);
            intent.putExtra(FROM_BUSINESS_LINE, FROM_BUSINESS_LINE_IM_SHARE);
            intent.putExtra(IS_ACTIVITY_FOR_RESULT, true);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static String mMainActivityFullName;
    public static void registerMainActivity(String mainActivityFullName){
        verifyFullName(mainActivityFullName);
        mMainActivityFullName = mainActivityFullName;
    }
    /**
     * The SUB_ACTION_FRAGMENT extra carries ImFragment's class name, which is exactly what
     * isImShare2MainActivitySwitchImTab checks before it returns true.
     */
    public static void sharetoMainActivity(Context context){
        if (!TextUtils.isEmpty(mMainActivityFullName)){
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), mMainActivityFullName);
            intent.putExtra(FROM_BUSINESS_LINE, FROM_BUSINESS_LINE_IM_SHARE);
            intent.putExtra(SUB_ACTION_FRAGMENT, SUB_ACTION_FRAGMENT_IMFRAGMENT);
            context.startActivity(intent);
        }
    }

    /**
     * 在进入MainActivity页面之前，若是H5链接，需要先判断是小超还是其他，
     * 若是小超，直接跳转到小超的商品详情页面
     * @param context
     * @param shareData:json格式的字符串，转换后是ShareInfo對象
     * @return true:开始进入小超商品详情页面，false:需要进入MainActivity
     */
    public static boolean preShareH5Link(Context context, String shareData){
        // With no data the caller goes on to MainActivity.
        if (TextUtils.isEmpty(shareData))
            return false;
        try {
            // A parse failure is caught below and also ends in false.
            ShareInfo shareInfo = JsonUtils.parseJson2Ob(shareData, ShareInfo.class);
            if (shareInfo != null){
                // Only source number 1 is diverted. The registration check keeps the returned true
                // honest: sharetoXSCGoodsDetailActivity would silently do nothing if no class were
                // registered.
                if (shareInfo.getSourceNum() == SLD_SOURCE_NUM){
                    if (!TextUtils.isEmpty(mXSCGoodsDetailActivityFullName)){
                        sharetoXSCGoodsDetailActivity(context, shareInfo.getUrl());
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 小超商品详情页面
     */
    public static String mXSCGoodsDetailActivityFullName;
    /**
     * As with the other register methods, an unloadable name throws and leaves the field as it
     * was.
     */
    public static void registerXSCGoodsDetailActivity(String xscGoodsDetailActivityFullName){
        verifyFullName(xscGoodsDetailActivityFullName);
        mXSCGoodsDetailActivityFullName = xscGoodsDetailActivityFullName;
    }
    /**
     * The URL travels as SUB_ACTION_COMMON_DATA; the call does nothing while no class is
     * registered.
     */
    public static void sharetoXSCGoodsDetailActivity(Context context, String url){
        if (!TextUtils.isEmpty(mXSCGoodsDetailActivityFullName)){
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), mXSCGoodsDetailActivityFullName);
            intent.putExtra(FROM_BUSINESS_LINE, FROM_BUSINESS_LINE_IM_SHARE);
            intent.putExtra(SUB_ACTION_COMMON_DATA, url);
            context.startActivity(intent);
        }
    }

    /**
     * 判断全类名是否正确
     * @param fullName 全类名
     */
    public static void verifyFullName(String fullName){
        // Class.forName also initialises the class. Any failure, including a null name, is
        // rethrown as a RuntimeException that carries only the original message.
        try {
            Class.forName(fullName);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 用于分享页面登录后判断该跳转到哪里（IM Fragment OR 其他Fragment）
     * @return true:表示切换到IM Fragment
     */
    public static boolean isImShare2MainActivitySwitchImTab(Intent intent) {
        // Returns true only when FROM_BUSINESS_LINE is the IM share value and SUB_ACTION_FRAGMENT
        // equals ImFragment's class name. For example, an intent from sharetoMainActivity gives
        // true. An intent from sharetoLoginActivity gives false because it has no fragment extra,
        // and a null intent also gives false.
        boolean isShare2MainActivitySwitchImTab = false;
        if (intent != null){
            String fromBusinessLine = intent.getStringExtra(FROM_BUSINESS_LINE);
            if (!TextUtils.isEmpty(fromBusinessLine)){
                switch (fromBusinessLine){
                    case IMShareRoute.FROM_BUSINESS_LINE_IM_SHARE:{//来自ImShare模块
                        String subActionFragment = intent.getStringExtra(IMShareRoute.SUB_ACTION_FRAGMENT);
                        isShare2MainActivitySwitchImTab = IMShareRoute.SUB_ACTION_FRAGMENT_IMFRAGMENT.equals(subActionFragment);
                    }
                    break;
                    default:break;
                }
            }
        }
        return isShare2MainActivitySwitchImTab;
    }

    /**
     * 是否是来自分享的登录页面打开的（通过startActivityForResult方式）
     * @return true:是，FALSE：不是
     */
    public static boolean isImShare2Login4Result(Intent intent) {
        // Returns true for an intent built by sharetoLoginActivity. Any other business line, a
        // missing flag or a null intent gives false.
        boolean isShare2Login4Result = false;
        if (intent != null){
            String fromBusinessLine = intent.getStringExtra(FROM_BUSINESS_LINE);
            if (!TextUtils.isEmpty(fromBusinessLine)){
                switch (fromBusinessLine){
                    case IMShareRoute.FROM_BUSINESS_LINE_IM_SHARE:{//来自ImShare模块
                        isShare2Login4Result = intent.getBooleanExtra(IS_ACTIVITY_FOR_RESULT, false);
                    }
                    break;
                    default:break;
                }
            }
        }
        return isShare2Login4Result;
    }

    /**
     * 获取startActivityForResult的结果，通过Intent返回的
     */
    public static Intent onImShare2LoginIntentResult(String ticket) {
        // The ticket is stored under ACTIVITY_FOR_RESULT_IM_SHARE_TICKET, ready to be passed back
        // as the activity result.
        Intent intent = new Intent();
        intent.putExtra(IMShareRoute.ACTIVITY_FOR_RESULT_IM_SHARE_TICKET, ticket);
        return intent;
    }

    public static void shareImage2Contacts(Activity activity, String forwardId, String url){

         // The intent has an explicit component but still carries ACTION_SEND, text/plain and
         // EXTRA_TEXT. StartShareActivity can therefore read the URL the same way as text shared
         // from another app, and the forwarded message id rides along under IM_FORWARD_ID.
         Intent intent = new Intent(activity, StartShareActivity.class);//启动分享给联系人Activity
         intent.setAction(Intent.ACTION_SEND);
         intent.setType("text/plain");// 纯文本
         intent.putExtra(Intent.EXTRA_TEXT, url);
         intent.putExtra(IM_FORWARD_ID, forwardId);
         activity.startActivity(intent);
    }
}
