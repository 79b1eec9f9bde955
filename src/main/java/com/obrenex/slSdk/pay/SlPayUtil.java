/*
 * Starts payments and routes them to WeChat, Alipay or the server's own payment endpoint, and
 * reports each outcome to an SlPayReqListener. A host gets the singleton, calls init to register
 * the WeChat app, and then calls startPayment or startPaymentWithParams. Both check their input
 * and open SlPaymentActivity with a serialized SlPaymentInfoModel. requestPay checks the context,
 * proxy and payInfo, then passes the model to dispatchPay, which picks a branch by channelType.
 * The singleton keeps wxApi, the callback listener and extraParams between calls, so init must run
 * before a WeChat payment, and the plain SL_PAY post path sends whatever startPaymentWithParams
 * last stored.
 */
package com.obrenex.slSdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.obrenex.slSdk.constant.SLConst;
import com.obrenex.slSdk.contacts.SlHttpConfig;
import com.obrenex.slSdk.enmu.SlPayWaysEnum;
import com.obrenex.slSdk.listener.SLCallBackListener;
import com.obrenex.slSdk.model.SlAliPayResModel;
import com.obrenex.slSdk.model.SlBasePayInfo;
import com.obrenex.slSdk.model.SlPaymentInfoModel;
import com.obrenex.slSdk.model.SlWxPayRspModel;
import com.obrenex.slSdk.net.HttpCallbackModelListener;
import com.obrenex.slSdk.net.HttpUtils;
import com.obrenex.slSdk.pay.listener.SlPayReqListener;
import com.obrenex.slSdk.utils.SlLogUtil;
import com.obrenex.slSdk.utils.SlPhoneUtil;
import com.obrenex.slSdk.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * ================================
 * 描述：调起sdk支付的工具类。
 * ================================
 */
public class SlPayUtil {

    private  final  String tag = "";
    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread can see
     * a partly built instance through this field.
     */
    private volatile static SlPayUtil instance;
    /**
     * Stays null until init runs with a non-null context; sendWxPayReq skips the send while it is
     * null.
     */
    private IWXAPI wxApi;
    /**
     * Both start methods replace this only when they are given a non-null listener, so passing
     * null keeps whatever listener was set before.
     */
    private SLCallBackListener callBackListener = null;
    /**
     * Holds a copy of the request map from the last startPaymentWithParams call. No other method
     * writes it, and sendPostRequest sends it as the request body.
     */
    private Map<String,String> extraParams = new HashMap<>();

    /**
     * 实例化SlPayUtil。
     *
     * @return SlPayUtil单例。
     */
    public static SlPayUtil getInstance() {

        // The unlocked check avoids taking the lock once the instance exists. The second check
        // inside the lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (SlPayUtil.class) {
                if (instance == null) {
                    instance = new SlPayUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化，创建微信API并注册到微信。
     *
     * @param context Context
     * @param wechatAppId 微信AppId
     */
    public void init(Context context, String wechatAppId) {

        // A null context returns before any state changes, so SLConst.APP_ID and wxApi keep their
        // earlier values.
        if (context == null) {

            Log.e(tag, "");
            return;
        }

        // The app id is also written to a static field, so the last init call decides the value
        // that every reader sees.
        SLConst.APP_ID = wechatAppId;
        // The third argument is WXAPIFactory's checkSignature flag; passing false turns off that
        // check.
        wxApi = WXAPIFactory.createWXAPI(context, wechatAppId,false);
        // Registration needs the API object created on the line above, so these two steps cannot
        // be swapped.
        registerWxApp(wechatAppId);
    }

    /**
     * 注册到微信。
     */
    private void registerWxApp(String wechatAppId) {

        if (wxApi != null) {
            wxApi.registerApp(wechatAppId);
        }
    }


    /**
     * 发起支付交易。
     *
     * @param activity     当前页面。
     * @param baseUrl      基础地址。
     * @param amount       支付金额。
     * @param body         支付描述。
     * @param channelNo    渠道号。
     * @param notifyUrl    回调地址。
     * @param serviceLine  服务业务线号
     * @param type         类型。
     * @param uniqueMark   订单唯一标识。
     * @param channelType  指定支付类型。
     * @param isBlackStyle 是否为黑色样式。
     * @param listener     回调。
     */
    public void startPayment(Activity activity, String baseUrl, String amount, String body, String channelNo, String notifyUrl, String serviceLine, String type, String uniqueMark, String channelType, Boolean isBlackStyle,
                             SLCallBackListener listener) {

        // The proxy check runs before any other validation. A proxied device gets only a log line
        // and a toast, and neither the listener nor the activity is touched.
        if (SlPhoneUtil.isWifiProxy(activity)) {

            Log.e(tag, "拉取收银台时，禁止使用代理！");
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }


        // Only baseUrl is tested for emptiness here. The other required fields are tested only for
        // null, so an empty string passes. body, type and isBlackStyle are never checked and may
        // be null.
        if (TextUtils.isEmpty(baseUrl)) {

            Log.e(tag, "");
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (amount == null) {

            Log.e(tag, "支付金额不能为空！");
            Toast.makeText(activity, "支付金额(amount)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (channelNo == null) {

            Log.e(tag, "渠道号不能为空！");
            Toast.makeText(activity, "渠道号(channelNo)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (notifyUrl == null) {

            Log.e(tag, "回调地址不能为空！");
            Toast.makeText(activity, "回调地址(notifyUrl)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (serviceLine == null) {

            Log.e(tag, "服务业务线号不能为空！");
            Toast.makeText(activity, "业务线(serviceLine)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (uniqueMark == null) {

            Log.e(tag, "订单号不能为空！");
            Toast.makeText(activity, "渠道号(uniqueMark)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (channelType == null) {

            Log.e(tag, "支付方式不能为空！");
            Toast.makeText(activity, "支付方式(payWays)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener is stored only after every check has passed, so a rejected call leaves the
        // previous listener in place.
        if (listener != null) {
            setCallBackListener(listener);
        }


        // 构造支付请求对象
        SlPaymentInfoModel slPayInfo = new SlPaymentInfoModel();
        // This path sets no token, request URL, method or card amounts on the model. dispatchPay
        // rejects any payInfo whose token is empty.
        slPayInfo.setBaseUrl(baseUrl);
        slPayInfo.setAmount(amount);
        slPayInfo.setBody(body);
        slPayInfo.setChannelNo(channelNo);
        slPayInfo.setNotifyUrl(notifyUrl);
        slPayInfo.setServiceLine(serviceLine);
        slPayInfo.setType(type);
        slPayInfo.setUniqueMark(uniqueMark);
        slPayInfo.setChannelType(channelType);

        // 跳转支付页面
        Intent toPaymentIntent = new Intent(activity, SlPaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("slPaymentInfo", slPayInfo);
        // A null Boolean counts as false, which avoids the NullPointerException that unboxing null
        // would throw.
        bundle.putBoolean("isBlackStyle", isBlackStyle != null && isBlackStyle);
        toPaymentIntent.putExtras(bundle);

        // The caller's onActivityResult receives the payment page's result under request code
        // 1010.
        activity.startActivityForResult(toPaymentIntent, 1010);
    }

    /**
     * 发起支付交易 - 支持其他更多支付参数。
     * @param activity     当前页面。
     * @param baseUrl      基础地址。
     * @param requestParams     请求参数。
     * @param isBlackStyle 是否为黑色样式。
     * @param listener     回调。
     */
    public void startPaymentWithParams(Activity activity, String baseUrl,Map<String, String> requestParams, Boolean isBlackStyle,
                             SLCallBackListener listener) {

        // This is the same proxy gate as in startPayment, but it logs through SlLogUtil.
        if (SlPhoneUtil.isWifiProxy(activity)) {

            SlLogUtil.e(tag, "拉取收银台时，禁止使用代理！");
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike startPayment, the listener is stored before the map is checked, so even a call
        // that is rejected below replaces the listener.
        if (listener != null) {
            setCallBackListener(listener);
        }

        // A null or empty map is rejected before any key is read.
        if (requestParams == null || requestParams.isEmpty()) {
            SlLogUtil.e(tag, "支付参数不能为空！");
            Toast.makeText(activity, "支付参数不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each field is read from a fixed key. A missing key gives null, which the isEmpty checks
        // below catch for the required fields; body and type stay optional.
        String amount = requestParams.get("amount");
        String body = requestParams.get("body");
        String channelNo = requestParams.get("channelNo");
        String notifyUrl = requestParams.get("notifyUrl");
        String serviceLine = requestParams.get("serviceLine");
        String type = requestParams.get("type");
        String uniqueMark = requestParams.get("uniqueMark");
        String channelType = requestParams.get("channelType");

        if (TextUtils.isEmpty(baseUrl)) {
            SlLogUtil.e(tag, "");
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // TextUtils.isEmpty rejects both null and "", so this path is stricter than startPayment,
        // which rejects only null.
        if (TextUtils.isEmpty(amount)) {
            SlLogUtil.e(tag, "支付金额不能为空！");
            Toast.makeText(activity, "支付金额(amount)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(channelNo)) {
            SlLogUtil.e(tag, "渠道号不能为空！");
            Toast.makeText(activity, "渠道号(channelNo)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(notifyUrl)) {
            SlLogUtil.e(tag, "回调地址不能为空！");
            Toast.makeText(activity, "回调地址(notifyUrl)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(serviceLine)) {
            SlLogUtil.e(tag, "服务业务线号不能为空！");
            Toast.makeText(activity, "业务线(serviceLine)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(uniqueMark)) {
            SlLogUtil.e(tag, "订单号不能为空！");
            Toast.makeText(activity, "渠道号(uniqueMark)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(channelType)) {
            SlLogUtil.e(tag, "支付方式不能为空！");
            Toast.makeText(activity, "支付方式(payWays)不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 存储其他支付相关参数，上一笔订单的参数不带到这一笔
        extraParams.clear();
        // Every entry is copied, including keys such as requestUrl, method and token, so
        // sendPostRequest later posts the whole caller map as it was given.
        extraParams.putAll(requestParams);
        // 构造支付请求对象
        SlPaymentInfoModel slPayInfo = new SlPaymentInfoModel();
        slPayInfo.setBaseUrl(baseUrl);
        slPayInfo.setAmount(amount);
        slPayInfo.setBody(body);
        slPayInfo.setChannelNo(channelNo);
        slPayInfo.setNotifyUrl(notifyUrl);
        slPayInfo.setServiceLine(serviceLine);
        slPayInfo.setType(type);
        slPayInfo.setUniqueMark(uniqueMark);
        slPayInfo.setChannelType(channelType);
        // 其他拓展参数
        slPayInfo.setRequestUrl(baseUrl + "/" + requestParams.get("requestUrl"));
        slPayInfo.setMethod(requestParams.get("method"));
        slPayInfo.setToken(requestParams.get("token"));
        // Card amounts stay as strings here; each pay method parses them later to choose
        // sdkPayType.
        slPayInfo.setGiftCardAmount(requestParams.get("giftCardAmount"));
        slPayInfo.setShareCardAmount(requestParams.get("shareCardAmount"));

        // 跳转支付页面
        Intent toPaymentIntent = new Intent(activity, SlPaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("slPaymentInfo", slPayInfo);
        bundle.putBoolean("isBlackStyle", isBlackStyle != null && isBlackStyle);
        // The full request map also travels to the activity as a JSON string under orderInfo, next
        // to the serialized model.
        bundle.putString("orderInfo", new Gson().toJson(requestParams));
        toPaymentIntent.putExtras(bundle);

        activity.startActivityForResult(toPaymentIntent, 1010);
    }


    /**
     * 请求支付参数。
     *
     * @param context Context
     * @param payInfo SlPaymentInfoModel
     * @param listener SlPayReqListener
     */
    public void requestPay(Context context, SlPaymentInfoModel payInfo, SlPayReqListener listener) {

        // The checks run in a fixed order: context, proxy, then payInfo. The first failure goes to
        // the listener, if there is one, and stops the call.
        if (context == null) {
            SlLogUtil.e(tag, "上下文不能为空！");
            if (listener != null) {
                listener.onPayFailed("上下文不能为空！");
            }
            return;
        }

        if (SlPhoneUtil.isWifiProxy(context)) {
            SlLogUtil.e(tag, "支付时禁止使用代理！");
            if (listener != null) {
                listener.onPayFailed("支付时禁止使用代理！");
            }
            return;
        }

        if (payInfo == null) {
            SlLogUtil.e(tag, "无支付信息！");
            if (listener != null) {
                listener.onPayFailed("无支付信息！");
            }
            return;
        }

        // At this point context and payInfo are known to be non-null; the per-field checks happen
        // in dispatchPay.
        dispatchPay(context, payInfo, listener);
    }

    /**
     * 请求支付参数。
     *
     * @param context     Context
     * @param payInfo     SlPaymentInfoModel
     * @param listener SlPayReqListener
     */
    private void dispatchPay(final Context context, SlPaymentInfoModel payInfo, final SlPayReqListener listener) {

        // 基础地址
        String baseUrl = payInfo.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {

            listener.onPayFailed("参数baseUrl不能为空！");

            return;
        }

        if (!baseUrl.startsWith("http://") &&
            !baseUrl.startsWith("https://")) {

            listener.onPayFailed("参数baseUrl不合法！");

            return;
        }

        //token
        if (TextUtils.isEmpty(payInfo.getToken())) {

            listener.onPayFailed("参数token不能为空！");

            return;
        }


        // 指定支付类型
        final String channelType = payInfo.getChannelType();

        //请求参数
        if (TextUtils.equals(SlPayWaysEnum.SL_PAY_WX.getPayWay(), channelType)) {

            // The WeChat client is detected by its package name. Only this branch checks that an
            // app is installed.
            boolean isWxInstalled = SlPhoneUtil.isAppInstalled(context, "com.tencent.mm");
            if (!isWxInstalled) {
                listener.onPayFailed("未安装微信客户端");
                return;
            }

            // 发起微信支付请求
            payWeChat(context, payInfo, listener);

        } else if (TextUtils.equals(SlPayWaysEnum.SL_PAY_ALI.getPayWay(), channelType)) {

            payAlipay(context, payInfo, listener);

        } else if (TextUtils.equals(SlPayWaysEnum.SL_PAY.getPayWay(), channelType)) {

            payBySlServer(channelType, payInfo, listener);

        } else {

            // A channelType that matches none of the three ways shows a toast and fails the
            // listener.
            Toast.makeText(context, "unknow", Toast.LENGTH_SHORT).show();
            listener.onPayFailed("unknow");
            return;
        }
    }

    /**
     * 通过服务端支付接口或传入的请求地址发起支付。
     * @param channelType 渠道类型
     * @param payInfo 支付请求参数
     * @param listener 支付回调监听
     */
    private void payBySlServer(final String channelType, SlPaymentInfoModel payInfo, final SlPayReqListener listener) {

        // The server payment URL is built from baseUrl by SlHttpConfig. Only the card-amount
        // branch below uses it.
        String paymentUrl = SlHttpConfig.getInstance().getPaymentUrl(payInfo.getBaseUrl());
        Integer giftCardAmount = 0, shareUserCardAmount = 0;
        String strGiftCardAmount = payInfo.getGiftCardAmount();
        String strShareUserCardAmount = payInfo.getShareCardAmount();
        // An empty or non-numeric amount counts as 0. For example, gift "30" and share "" give 30
        // and 0, so payType becomes 2; "0" and "0" keep payType 1.
        if (TextUtils.isEmpty(strGiftCardAmount) || !StringUtils.isNumeric(strGiftCardAmount)) {
            giftCardAmount = 0;
        } else {
            giftCardAmount = Integer.parseInt(strGiftCardAmount);
        }
        if (TextUtils.isEmpty(strShareUserCardAmount) || !StringUtils.isNumeric(strShareUserCardAmount)) {
            shareUserCardAmount = 0;
        } else {
            shareUserCardAmount = Integer.parseInt(strShareUserCardAmount);
        }
        int payType = 1;
        if (giftCardAmount != 0 || shareUserCardAmount != 0) {
            payType = 2;
        }
        // 有卡金额时走服务端支付接口
        if (payType == 2) {

            Map<String, String> objEntity = new HashMap<>();
            objEntity.put("amount", payInfo.getAmount());
            objEntity.put("", payInfo.getTrackType());
            objEntity.put("body", payInfo.getBody());
            objEntity.put("channelNo", payInfo.getChannelNo());
            objEntity.put("notifyUrl", payInfo.getNotifyUrl());
            objEntity.put("serviceLine", payInfo.getServiceLine());
            objEntity.put("type", payInfo.getType());
            objEntity.put("uniqueMark", payInfo.getUniqueMark());

            Map<String, Object> slPayParam = new HashMap<>();
            slPayParam.put("objEntity", objEntity);
            // sdkPayType is sent as a string. In this branch it is always "2".
            slPayParam.put("sdkPayType", String.valueOf(payType));
            // The response type is Object, so the raw data is parsed below by hand. The token from
            // payInfo goes in as the auth argument.
            HttpUtils.postJsonWithAuth(Object.class, paymentUrl, slPayParam, payInfo.getToken(), new HttpCallbackModelListener<Object>() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        if (data == null) {
                            if (listener != null) {
                                listener.onPayFailed("");
                            }
                        } else {

                            // data is turned into text with String.valueOf and read as
                            // SlBasePayInfo. The catch below handles only a JsonSyntaxException
                            // and passes its message to the listener.
                            SlBasePayInfo basePayInfo = new Gson().fromJson(String.valueOf(data), SlBasePayInfo.class);
                            if (basePayInfo != null) {
                                //通过的时候，才给支付接口传数据
                                if (basePayInfo.getStatus() == 200) {
                                    if (listener != null) {
                                        // On status 200 the listener gets the raw data, not the
                                        // parsed SlBasePayInfo, along with the channel type.
                                        listener.onPaySuccess(channelType, data);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onPayFailed(basePayInfo.getMessage());
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onPayFailed("");
                                }
                            }
                        }

                    } catch (JsonSyntaxException ex) {
                        if (listener != null) {
                            listener.onPayFailed(ex.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // A transport or HTTP failure from HttpUtils lands here. The exception message
                    // is both logged and forwarded to the listener.
                    SlLogUtil.e(tag, "" + e.getMessage());
                    if (listener != null) {
                        listener.onPayFailed(e.getMessage());
                    }
                }
            });
        }else {
            // 使用传入的url、method和其他支付参数发起请求
            sendPostRequest(channelType, payInfo.getRequestUrl(), payInfo.getMethod(), extraParams, listener);
        }

    }

    /**
     * 发起请求
     * @param channelType 渠道类型
     * @param url 请求链接
     * @param method 请求方式
     * @param params 请求参数
     * @param listener 请求回调
     */
    private void sendPostRequest(final String channelType, String url, String method, Map<String, String> params, final SlPayReqListener listener) {
        // The method is compared without regard to case, so "POST" works too. A null or any other
        // method skips the request and goes to the failure branch below.
        if("post".equalsIgnoreCase(method)) {
            // This call takes no token argument. A token key in the caller's map travels only
            // inside the JSON body.
            HttpUtils.postJsonWithToken(url, params, new HttpCallbackModelListener<Object>() {
                @Override
                public void onSuccess(Object data) {
                    SlLogUtil.i(tag, "" + data);
                    if (data == null) {
                        if (listener != null) {
                            listener.onPayFailed("");
                        }
                        return;
                    } else {
                        // The response is read the same way as in payBySlServer: status 200
                        // forwards the raw data, any other status forwards the server message.
                        SlBasePayInfo basePayInfo = new Gson().fromJson(String.valueOf(data), SlBasePayInfo.class);
                        if (basePayInfo != null) {
                            //通过的时候，才给支付接口传数据
                            if (basePayInfo.getStatus() == 200) {
                                if (listener != null) {
                                    listener.onPaySuccess(channelType, data);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onPayFailed(basePayInfo.getMessage());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onPayFailed("");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    SlLogUtil.e(tag, "" + e.getMessage());
                    if (listener != null) {
                        listener.onPayFailed(e.getMessage());
                    }
                }
            });
        } else if (listener != null) {
            // 只支持 post；没有或其他请求方式时告诉调用方失败
            listener.onPayFailed("请求方式(method)只支持post！");
        }
    }

    /**
     * 微信支付。
     *
     * @param context     Context
     * @param payInfo     SlPaymentInfoModel
     * @param listener SlPayReqListener
     */
    private void payWeChat(final Context context, SlPaymentInfoModel payInfo, final SlPayReqListener listener) {

        // The card amounts are parsed with the same rules as in payBySlServer. Here payType only
        // sets sdkPayType; the server is called either way.
        String paymentUrl = SlHttpConfig.getInstance().getPaymentUrl(payInfo.getBaseUrl());

        Integer giftCardAmount = 0, shareUserCardAmount = 0;
        String strGiftCardAmount = payInfo.getGiftCardAmount();
        String strShareUserCardAmount = payInfo.getShareCardAmount();
        if (TextUtils.isEmpty(strGiftCardAmount) || !StringUtils.isNumeric(strGiftCardAmount)) {
            giftCardAmount = 0;
        } else {
            giftCardAmount = Integer.parseInt(strGiftCardAmount);
        }
        if (TextUtils.isEmpty(strShareUserCardAmount) || !StringUtils.isNumeric(strShareUserCardAmount)) {
            shareUserCardAmount = 0;
        } else {
            shareUserCardAmount = Integer.parseInt(strShareUserCardAmount);
        }
        int payType = 1;
        if (giftCardAmount != 0 || shareUserCardAmount != 0) {
            payType = 2;
        }

        Map<String, String> objEntity = new HashMap<>();
        objEntity.put("amount", payInfo.getAmount());
        objEntity.put("", payInfo.getTrackType());
        objEntity.put("body", payInfo.getBody());
        objEntity.put("channelNo", payInfo.getChannelNo());
        objEntity.put("notifyUrl", payInfo.getNotifyUrl());
        objEntity.put("serviceLine", payInfo.getServiceLine());
        objEntity.put("type", payInfo.getType());
        objEntity.put("uniqueMark", payInfo.getUniqueMark());

        Map<String, Object> slPayParam = new HashMap<>();
        slPayParam.put("objEntity", objEntity);
        slPayParam.put("sdkPayType", String.valueOf(payType));

        // The reply is parsed into SlWxPayRspModel. The outer status must be 200 and the nested
        // rspCode must equal "0000" before the inner WeChat fields go to sendWxPayReq. Any other
        // reply reports failure.
        HttpUtils.postJsonWithAuth(SlWxPayRspModel.class, paymentUrl, slPayParam, payInfo.getToken(), new HttpCallbackModelListener<SlWxPayRspModel>() {
            @Override
            public void onSuccess(SlWxPayRspModel data) {
                if (data != null && data.getStatus() == 200) {
                    if (data.getData() != null && data.getData().getRspCode().equals("0000")) {
                        sendWxPayReq(context, data.getData().getData(), listener);
                    } else {
                        if (listener != null) {
                            listener.onPayFailed("");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onPayFailed("");
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                SlLogUtil.e(tag, "" + e.getMessage());
                if (listener != null) {
                    listener.onPayFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * 支付宝支付。
     *
     * @param context     Context
     * @param payInfo     SlPaymentInfoModel
     * @param listener SlPayReqListener
     */
    private void payAlipay(final Context context, SlPaymentInfoModel payInfo, final SlPayReqListener listener) {
        // This follows the same build and post as payWeChat, but the reply is parsed as
        // SlAliPayResModel.
        String paymentUrl = SlHttpConfig.getInstance().getPaymentUrl(payInfo.getBaseUrl());

        Integer giftCardAmount = 0, shareUserCardAmount = 0;
        String strGiftCardAmount = payInfo.getGiftCardAmount();
        String strShareUserCardAmount = payInfo.getShareCardAmount();
        if (TextUtils.isEmpty(strGiftCardAmount) || !StringUtils.isNumeric(strGiftCardAmount)) {
            giftCardAmount = 0;
        } else {
            giftCardAmount = Integer.parseInt(strGiftCardAmount);
        }
        if (TextUtils.isEmpty(strShareUserCardAmount) || !StringUtils.isNumeric(strShareUserCardAmount)) {
            shareUserCardAmount = 0;
        } else {
            shareUserCardAmount = Integer.parseInt(strShareUserCardAmount);
        }
        int payType = 1;
        if (giftCardAmount != 0 || shareUserCardAmount != 0) {
            payType = 2;
        }

        Map<String, String> objEntity = new HashMap<>();
        objEntity.put("amount", payInfo.getAmount());
        objEntity.put("", payInfo.getTrackType());
        objEntity.put("body", payInfo.getBody());
        objEntity.put("channelNo", payInfo.getChannelNo());
        objEntity.put("notifyUrl", payInfo.getNotifyUrl());
        objEntity.put("serviceLine", payInfo.getServiceLine());
        objEntity.put("type", payInfo.getType());
        objEntity.put("uniqueMark", payInfo.getUniqueMark());

        Map<String, Object> slPayParam = new HashMap<>();
        slPayParam.put("objEntity", objEntity);
        slPayParam.put("sdkPayType", String.valueOf(payType));

        HttpUtils.postJsonWithAuth(SlAliPayResModel.class, paymentUrl, slPayParam, payInfo.getToken(), new HttpCallbackModelListener<SlAliPayResModel>() {
            @Override
            public void onSuccess(SlAliPayResModel data) {
                if (data != null && data.getStatus() == 200) {
                    // getData is the order string handed to the Alipay SDK. TextUtils.isEmpty
                    // already covers null, so the null test adds nothing.
                    if (data.getData() != null && !TextUtils.isEmpty(data.getData())) {
                        // The network callback only starts the Alipay task; the result reaches the
                        // listener later from the worker thread.
                        startAlipayTask(context, data.getData(), listener);
                    } else {
                        SlLogUtil.e(tag, "");
                        if (listener != null) {
                            listener.onPayFailed("");
                        }
                    }
                } else {
                    SlLogUtil.e(tag, "");
                    if (listener != null) {
                        listener.onPayFailed("");
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                SlLogUtil.e(tag, "" + e.getMessage());
                if (listener != null) {
                    listener.onPayFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * 发起微信支付的请求。
     *
     * @param context Context
     * @param wxPayInfo SlWxPayInfo
     * @param listener SlPayReqListener
     */
    private void sendWxPayReq(Context context, SlWxPayRspModel.SlWxPayInfo wxPayInfo, SlPayReqListener listener) {

        // A null payload, or any one of the required fields below being empty, ends the method
        // with at most a toast, and the listener is not called.
        if (wxPayInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(wxPayInfo.getAppid())) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(wxPayInfo.getPartnerid())) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(wxPayInfo.getPrepayid())) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(wxPayInfo.getNoncestr())) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(wxPayInfo.getTimestamp())) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(wxPayInfo.getSign())) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(wxPayInfo.getSlPackage())) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each server field maps one to one onto the WeChat PayReq; the package value comes from
        // getSlPackage.
        PayReq request = new PayReq();
        request.appId = wxPayInfo.getAppid();
        request.partnerId = wxPayInfo.getPartnerid();
        request.prepayId = wxPayInfo.getPrepayid();
        request.nonceStr = wxPayInfo.getNoncestr();
        request.timeStamp = wxPayInfo.getTimestamp();
        request.packageValue = wxPayInfo.getSlPackage();
        request.sign = wxPayInfo.getSign();

        // The request is sent only if init has created wxApi.
        if (wxApi != null) {

            wxApi.sendReq(request);
        }
        // This success callback runs whether or not sendReq was called, and it carries an empty
        // channel and null data. It marks that the request was handed off, not that the payment
        // went through.
        if (listener != null) {
            listener.onPaySuccess("", null);
        }

    }

    /**
     * 启动支付宝任务。
     *
     * @param context   Context
     * @param orderInfo String
     * @param listener SlPayReqListener
     */
    private void startAlipayTask(final Context context, final String orderInfo, final SlPayReqListener listener) {

        // The Alipay call blocks, so it is wrapped in a Runnable to keep it off the calling
        // thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // PayTask needs an Activity. A plain Context throws ClassCastException, which
                    // the catch below turns into onPayFailed.
                    PayTask alipay = new PayTask((Activity) context);
                    // payV2 blocks until the user leaves the Alipay flow. Its true argument asks
                    // the SDK to show its loading indicator. The result map goes to the listener
                    // on this worker thread, not the main thread.
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    if (listener != null) {

                        listener.onPaySuccess(SlPayWaysEnum.SL_PAY_ALI.getPayWay(), result);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (listener != null) {

                        listener.onPayFailed("");
                    }
                }
            }
        };

        // 在子线程中发起支付宝支付
        Thread payThread = new Thread(payRunnable);
        // A new thread is started for every payment; nothing limits how many can run at the same
        // time.
        payThread.start();
    }

    /**
     * 获取回调监听。
     * @return callBackListener
     */
    public SLCallBackListener getCallBackListener() {
        // Returns the listener last stored by either start method or by setCallBackListener, or
        // null if none was ever given.
        return callBackListener;
    }

    /**
     * 设置回调监听。
     * @param callBackListener 回调监听实例
     */
    public void setCallBackListener(SLCallBackListener callBackListener) {
        // One listener is held for the whole singleton, so each new payment that passes a listener
        // replaces the one for any payment still running.
        this.callBackListener = callBackListener;
    }
}
