/*
 * Serves calls made from the H5 page through the JS bridge: each instance is bound to one handler
 * name, and handler routes the page's JSON payload to one of several actions. Those actions are
 * password encryption, album photo picking, a signing dialog, OCR of bank cards or ID cards, or
 * back, pop and recharge-done notices to the display. Replies are JSON strings with status and msg
 * fields, built by the two generateJsonString overloads. They are either sent through
 * webView.callHandler or passed straight to the page's callback. Camera and OCR work finishes in
 * another activity, so those paths set isNeedActivityResult and rely on the host forwarding
 * onActivityResult here.
 */
package com.lansavio.library.h5;

import android.content.Intent;
import android.widget.Toast;

import com.lansavio.base.constant.Constant;
import com.lansavio.base.image.PhotoHelper;
import com.lansavio.base.image.PhotoLoadException;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.L;
import com.lansavio.library.h5.H5JSBridgeHandlerHelper.HandlerNameArray;
import com.lansavio.library.h5.utils.PwdEncryptUtils;
import com.lansavio.ocr.OCRManager;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js交互事件处理类，解析js传过来的数据，并将需要的数据回传
 * 通过handlerName区别
 */
public class H5JSBridgeHandler implements BridgeHandler {

    /**
     * Values written to the status field of replies; the page tells success from failure by them.
     */
    public static final String STATUS_SUC = "1";
    public static final String STATUS_FAIL = "0";
    public static final String STATUS_CANCEL = "-1";

    /**
     * Field names of the reply JSON; KEY_DATA is written only by the String overload of
     * generateJsonString, while the map overload puts its entries at top level.
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";

    /**
     * Set once per instance; it selects the branch in handler and is also the JS handler name that
     * payPwdEncrypt and handlerOcr reply through.
     */
    String handlerName;
    BridgeWebView webView;
    private WalletBaseDisplay baseDisplay;
    /**
     * Created on the first photo pick and reused by later picks, so onActivityResult routes the
     * returned image to the same helper that started the pick.
     */
    private PhotoHelper mPhotoHelper;
    private boolean isNeedActivityResult;//是否需要处理activity返回的结果

    /**
     * Called by H5JSBridgeHandlerHelper once per handler name; the camera, sign and OCR paths
     * dereference baseDisplay without a null check.
     */
    protected H5JSBridgeHandler(WalletBaseDisplay baseDisplay, BridgeWebView webView, String handlerName) {
        this.baseDisplay = baseDisplay;
        this.webView = webView;
        this.handlerName = handlerName;
    }

    /**
     * 交互处理
     */
    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        //密码加密的数据中含明文密码，不写入日志
        L.e("JSBridgeHandler -->" + handlerName + " ,data -->"
                + (HandlerNameArray.NAME_PLATFORM_PAY_PWD_ENCRYPT.equals(handlerName) ? "***" : data));
        // Any exception thrown by a branch is printed and swallowed, and the page then receives no
        // reply.
        try {
            // A name outside the listed cases falls to default and is ignored.
            switch (handlerName) {
                case HandlerNameArray.NAME_PLATFORM_PAY_PWD_ENCRYPT:
                    payPwdEncrypt(data, callBackFunction);
                    break;
                case HandlerNameArray.NAME_PLATFORM_CAMERA:
                    showPhotoPicker(data, callBackFunction);
                    break;
                case HandlerNameArray.NAME_PLATFORM_SIGN:
                    showSignDialog(data, callBackFunction);
                    break;
                case HandlerNameArray.NAME_PLATFORM_OCR:
                    handlerOcr(data, callBackFunction);
                    break;
                // Pop, recharge-done and back only forward to the display and never invoke
                // callBackFunction.
                case HandlerNameArray.NAME_PLATFORM_POP:
                    if (baseDisplay != null) {
                        baseDisplay.platformPop();
                    }
                    break;
                case HandlerNameArray.NAME_FULITOPUPCOMPLETE:
                    if (baseDisplay != null) {
                        if (baseDisplay != null) {
                            baseDisplay.onRechargeSuc();
                        }
                    }
                    break;
                case HandlerNameArray.NAME_PLATFORM_BACK:
                    if (baseDisplay != null) {
                        baseDisplay.platformBack();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through notifyActivityResult; an instance that started no camera or OCR request
     * returns at once, and otherwise both the photo helper and OCRManager receive the same result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isNeedActivityResult) {
            return;
        }
        if (mPhotoHelper != null) {
            mPhotoHelper.onActivityResult(requestCode, resultCode, data);
        }
        OCRManager.getInstance().handlerResult(baseDisplay, requestCode, resultCode, data);
    }

    /**
     * h5传递过来的pwd,通过调用此函数进行加密操作
     *
     * @param data            data中对应的是pwd的字段，需要js和app统一约定
     * @param callBackFunction h5传递过来的回调函数，app调用此函数后，h5会在回调函数写对应的逻辑
     */
    private void payPwdEncrypt(String data, CallBackFunction callBackFunction) throws Exception {
        // Empty data yields no reply at all.
        if (CheckEmptyUtil.isEmpty(data)) {
            return;
        }
        // getInt returns 0 when style is missing or the JSON is bad; 0 matches no case below, so
        // no reply is sent.
        int style = getInt(data, "style");
        String pwd = getString(data, "payPwd");

        // Styles 3 and 6 both use the login encryption and 7 uses the white-strip variant; for
        // example, style 7 sends {"status":"1","msg":<fixed text>,"data":<encrypted pwd>} back
        // under the same handler name.
        switch (style) {
            case 3:
                webView.callHandler(handlerName, generateJsonString(STATUS_SUC, "密码加密", PwdEncryptUtils.loginPwdEncrypt(pwd)), callBackFunction);
                break;
            case 6:
                webView.callHandler(handlerName, generateJsonString(STATUS_SUC, "密码加密", PwdEncryptUtils.loginPwdEncrypt(pwd)), callBackFunction);
                break;
            case 7:
                webView.callHandler(handlerName, generateJsonString(STATUS_SUC, "密码加密", PwdEncryptUtils.loginPwdEncryptForWhiteStrip(pwd)), callBackFunction);
                break;
        }
    }

    /**
     * 图片选择器
     */
    protected void showPhotoPicker(String data, final CallBackFunction callBackFunction) {
        // Lets the picked image coming back through onActivityResult reach mPhotoHelper; only the
        // OCR callbacks clear this flag.
        isNeedActivityResult = true;
        if(mPhotoHelper==null) {
            mPhotoHelper = PhotoHelper.with(baseDisplay.getBaseActivity(), baseDisplay);
        }
        // Each call reapplies the album type, compression, Base64 output and a new listener that
        // captures this call's data and callback.
        mPhotoHelper
                .setType(PhotoHelper.TYPE_ALBUM)
                .setNeedCompress(true)//是否压缩
                .setNeedToBase64(true)//是否装换成base64 Sting
                .setOnPhotoLoadListener(new PhotoHelper.OnPhotoLoadListener() {
                    @Override
                    public void onComplete(String resultPath) {
                        if (callBackFunction != null) {
                            //h5传入的data作为回调的handler名
                            webView.callHandler(data, resultPath, callBackFunction);
                        }
                    }

                    @Override
                    public void onError(PhotoLoadException exception) {
                        if (callBackFunction != null) {
                            // On failure the fixed failure JSON with an empty data field goes to
                            // the same page-named handler that success would use.
                            webView.callHandler(data, generateJsonString(STATUS_FAIL, "图片加载失败，请重试！", ""), callBackFunction);
                        }
                    }
                })
                .build();
    }

    /**
     * 展示签章dialog
     */
    private void showSignDialog(String data, final CallBackFunction callBackFunction) {
        // Without data, this dialog, built from the activity alone, is the one shown.
        SalarySignedDialog dialog = new SalarySignedDialog(baseDisplay.getBaseActivity());
        if (!CheckEmptyUtil.isEmpty(data)) {
            String key = "";
            String value = "";
            // Only the first key of the object is used, e.g. {"type":"A"} gives key "type" and
            // value "A"; with no keys getString("") throws and both stay empty.
            try {
                JSONObject json = new JSONObject(data);
                Iterator it = json.keys();
                if (it != null && it.hasNext()) {
                    key = (String) it.next();
                }
                value = json.getString(key);
            } catch (Exception e){
                //解析失败时使用已有的默认值
            }
            // The constructor takes the value before the key.
            dialog = new SalarySignedDialog(baseDisplay.getBaseActivity(), value,key);
        }
        // The dialog's message is handed straight to the page's callback rather than sent through
        // callHandler.
        dialog.setOnSignedDialogCallBack(message -> callBackFunction.onCallBack(message));
        dialog.show();
    }

    /**
     * 处理ocr识别
     */
    private void handlerOcr(String data, final CallBackFunction callBackFunction) throws Exception {
        // Both OCR credentials must be set, otherwise a toast is shown and the page gets no reply.
        if (CheckEmptyUtil.isEmpty(Constant.base_key_ocr_ak) || CheckEmptyUtil.isEmpty(Constant.base_key_ocr_sk)) {//测试ocr识别环境
            Toast.makeText(baseDisplay.getContext(), "请先设置百度OCR识别ak、sk等参数", Toast.LENGTH_SHORT).show();
            return;
        }

        int style = getInt(data, "style");
        // Set before recognition starts; each callback below clears it on its first run and
        // returns early when it is already clear, so a repeated callback sends nothing.
        isNeedActivityResult = true;//需要在activityRessult中处理数据

        switch (style) {
            case 1://银行卡识别
                OCRManager.getInstance().ocrForBankCard(baseDisplay.getBaseActivity(), (filePath, bankCardResult) -> {
                    // The progress dialog is hidden whatever the outcome, before the flag check.
                    baseDisplay.hideProgressDialog();
                    if (!isNeedActivityResult) {
                        return;
                    }
                    isNeedActivityResult = false;
                    // This failure goes straight to the page's callback, while the success reply
                    // below goes through callHandler.
                    if (bankCardResult == null || CheckEmptyUtil.isEmpty(bankCardResult.getBankCardNumber())) {
                        callBackFunction.onCallBack(generateJsonString(STATUS_FAIL, "识别失败，请手动输入！", ""));
                        return;
                    }
                    // The entries land at top level, e.g.
                    // {"status":"1","msg":"","bankCardNumber":...,"bankName":...}.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bankCardNumber", bankCardResult.getBankCardNumber());
                    map.put("bankName", bankCardResult.getBankName());
                    webView.callHandler(handlerName, generateJsonString(STATUS_SUC, "", map), callBackFunction);
                });
                break;
            case 2://身份证正面识别
                OCRManager.getInstance().ocrForIDCardFront(baseDisplay.getBaseActivity(), (imagePath, result) -> {
                    baseDisplay.hideProgressDialog();
                    if (!isNeedActivityResult) {
                        return;
                    }
                    isNeedActivityResult = false;
                    // The ID number is the success test; the captured image is then compressed and
                    // converted to Base64 so the page gets it along with the recognised fields.
                    if (result != null && result.getIdNumber() != null && !CheckEmptyUtil.isEmpty(result.getIdNumber().getWords())) {
                        PhotoHelper.with(baseDisplay.getBaseActivity(), baseDisplay)
                                .setType(PhotoHelper.TYPE_SOURCE_FILE)
                                .setSourceFilePath(imagePath)
                                .setNeedCompress(true)
                                .setNeedToBase64(true)
                                .setOnPhotoLoadListener(new PhotoHelper.OnPhotoLoadListener() {
                                    @Override
                                    public void onComplete(String resultPath) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("idNumber", result.getIdNumber().getWords());
                                        // Name is optional and is left out of the reply when
                                        // recognition returns none.
                                        if (result.getName() != null) {
                                            map.put("name", result.getName().getWords());
                                        }
                                        map.put("image", resultPath);
                                        webView.callHandler(handlerName, generateJsonString(STATUS_SUC, "", map), callBackFunction);
                                    }

                                    @Override
                                    public void onError(PhotoLoadException exception) {
                                        webView.callHandler(handlerName, generateJsonString(STATUS_FAIL, "身份证识别错误，请重新拍照！", ""), callBackFunction);
                                    }
                                })
                                .build();
                    } else {
                        webView.callHandler(handlerName, generateJsonString(STATUS_FAIL, "身份证识别错误，请重新拍照！", ""), callBackFunction);
                    }
                });
                break;
            case 3://身份证反面识别
                OCRManager.getInstance().ocrForIDCardBack(baseDisplay.getBaseActivity(), (imagePath, result) -> {
                    baseDisplay.hideProgressDialog();
                    if (!isNeedActivityResult) {
                        return;
                    }
                    isNeedActivityResult = false;

                    // On the back side the sign date is the success test, and only the image is
                    // returned.
                    if (result != null && result.getSignDate() != null && !CheckEmptyUtil.isEmpty(result.getSignDate().getWords())) {
                        PhotoHelper.with(baseDisplay.getBaseActivity(), baseDisplay)
                                .setType(PhotoHelper.TYPE_SOURCE_FILE)
                                .setSourceFilePath(imagePath)
                                .setNeedCompress(true)
                                .setNeedToBase64(true)
                                .setOnPhotoLoadListener(new PhotoHelper.OnPhotoLoadListener() {
                                    @Override
                                    public void onComplete(String resultPath) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("image", resultPath);
                                        webView.callHandler(handlerName, generateJsonString(STATUS_SUC, "", map), callBackFunction);
                                    }

                                    @Override
                                    public void onError(PhotoLoadException exception) {
                                        webView.callHandler(handlerName, generateJsonString(STATUS_FAIL, "身份证识别错误，请重新拍照！", ""), callBackFunction);
                                    }
                                })
                                .build();
                        return;
                    } else {
                        webView.callHandler(handlerName, generateJsonString(STATUS_FAIL, "身份证识别错误，请重新拍照！", ""), callBackFunction);
                    }
                });
                break;
        }
    }

    /**
     * 生成通用、固定结构的json字符串
     */
    private String generateJsonString(String status, String msg, String data) {
        // Example: ("0", "x", "") gives {"status":"0","msg":"x","data":""}; a null data leaves the
        // data field out, and a JSONException returns an empty string.
        try {
            //拼接json字符串
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_STATUS, status);
            jsonObject.put(KEY_MSG, msg);
            if (data != null) {
                jsonObject.put(KEY_DATA, data);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成固定的回调json
     */
    private String generateJsonString(String status, String msg, HashMap<String, Object> map) {
        // Map entries sit beside status and msg rather than nested, so a map key named status or
        // msg replaces that field; a null map gives just the two fields.
        try {
            //拼接json字符串
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_STATUS, status);
            jsonObject.put(KEY_MSG, msg);
            if (map != null) {
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    jsonObject.put(key, map.get(key));
                }
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getString(String data, String key) {
        try {
            // Parses data afresh on each call; a parse error or missing key gives an empty string
            // instead of throwing.
            return new JSONObject(data).getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getInt(String data, String key) {
        try {
            // Missing keys and bad JSON give 0, which both callers treat as matching no style.
            return new JSONObject(data).getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
