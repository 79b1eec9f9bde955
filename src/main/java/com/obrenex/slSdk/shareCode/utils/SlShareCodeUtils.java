/*
 * Builds and reads two kinds of share codes and puts them on the clipboard. The local form wraps a
 * Base64 payload in square brackets after the title, and ends with the app name in 【】;
 * parseShareCode reverses buildShareCode. The server form, made by createShareCode, posts the
 * whole parameter map to a backend and assembles the returned short command. fetchLongCommand
 * sends the part between ¥ marks back to the backend and gets the original map. The static
 * pwdCache links the two: the last code copied by createShareCode is refused by fetchLongCommand,
 * which then clears both the clipboard and the cache.
 */
package com.obrenex.slSdk.shareCode.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.obrenex.slSdk.base.SlBaseRspModel;
import com.obrenex.slSdk.exception.SLException;
import com.obrenex.slSdk.listener.SlShareListener;
import com.obrenex.slSdk.net.HttpCallbackModelListener;
import com.obrenex.slSdk.net.HttpUtils;
import com.obrenex.slSdk.shareCode.model.javabean.ShareData;
import com.obrenex.slSdk.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SlShareCodeUtils {

    private final String logTag = "SlShareCodeUtils-->";

    /**
     * Requires the whole string to be a prefix, then "[", any characters including line breaks,
     * then "]", the fixed phrase, and an app name in 【】 at the very end; [\s\S] is needed because
     * Base64.DEFAULT output contains newlines.
     */
    private final String shareCodeRegex = "^.*\\[[\\s\\S]*\\]请复制这整段文字打开【.*】$";

    /**
     * Requires a ¥ on the first line, since ".*" does not cross newlines; the trailing "\¥*" also
     * allows zero further ¥, so a string with a single ¥ matches.
     */
    private final String pwdRegex = "^.*\\¥[\\s\\S]*\\¥*$";

    /**
     * Static, so it is shared by every caller; it holds at most one entry under "codePwd", the
     * last share code that createShareCode copied successfully.
     */
    static HashMap<String, String> pwdCache = new HashMap();

    private static SlShareCodeUtils instance = null;

    /**
     * Lazily creates the single instance, locking only when none exists yet.
     */
    public static SlShareCodeUtils getInstance() {
        if (instance == null) {
            synchronized (SlShareCodeUtils.class) {
                if (instance == null) {
                    instance = new SlShareCodeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 生成分享口令
     *
     */
    public String buildShareCode(ShareData shareData) {
        // A null ShareData gives null, and a null content gives ""; createAndCopyShareCode treats
        // both as failure through TextUtils.isEmpty.
        if (shareData == null) {
            Log.e(logTag, "ShareData is null");
            return null;
        }
        if (shareData.getShareContent() == null) {
            Log.e(logTag, "ShareContent is null");
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        if (!TextUtils.isEmpty(shareData.getTitle())) {
            // Bracket characters are removed from the title so that parseShareCode's first "[" and
            // first "]" and first 【 are the ones this method adds.
            buffer.append(shareData.getTitle().replaceAll("[\\[\\]【】]", ""));
        }
        buffer.append("[");
        // Writes the device id into the caller's ShareContent before it is serialized, so the
        // encoded text includes it.
        shareData.getShareContent().setDeviceId(getDeviceId());
        // The content's toString text is Base64-encoded with line wrapping; Base64 output never
        // contains brackets, so the payload cannot end the bracket early.
        buffer.append(Base64.encodeToString(
                        shareData.getShareContent().toString().getBytes(), Base64.DEFAULT))
                .append("]请复制这整段文字打开【").append(shareData.getAppName()).append("】");
        return buffer.toString();
    }

    /**
     * 解析分享口令
     *
     */
    public ShareData parseShareCode(String shareCode) {
        ShareData result = null;

        try {
            // matches() must cover the whole string; a null shareCode throws inside the try and
            // the method returns null.
            if (!shareCode.matches(shareCodeRegex)) {
                return null;
            }

            int leftBracket = shareCode.indexOf("[");
            int rightBracket = shareCode.indexOf("]");
            if (leftBracket < 0 || rightBracket < 0) {
                return null;
            }
            // Takes the text between the first "[" and the first "]", which is the Base64 payload
            // from buildShareCode.
            String mixInfoEncryStr = shareCode.substring(leftBracket + 1, rightBracket);
            String mixInfoStr = new String(Base64.decode(mixInfoEncryStr, Base64.DEFAULT));

            // The decoded text must split into exactly four comma fields. split drops trailing
            // empty strings, so "a,b,c," gives three fields and returns null.
            List<String> shareInfoList = Arrays.asList(mixInfoStr.split(","));
            if (shareInfoList.size() != 4) {
                return null;
            }

            String skuId = shareInfoList.get(0);
            String ticket = shareInfoList.get(1);
            String serverLine = shareInfoList.get(2);
            String clientIdSign = shareInfoList.get(3);
            ShareData.ShareContent shareContent = new ShareData.ShareContent(skuId, ticket, serverLine, clientIdSign);

            String title = shareCode.substring(0, leftBracket);
            // The app name is the text between the first 【 and the first 】.
            String appName = shareCode.substring(shareCode.indexOf("【") + 1, shareCode.indexOf("】"));
            result = new ShareData(title, shareContent, appName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 生成分享口令完成并复制到剪切板
     *
     */
    public boolean createAndCopyShareCode(Context context, String videoName, String shareSku, String ticket, String serverLine, String appName) {
        ShareData.ShareContent shareContent = new ShareData.ShareContent(shareSku, ticket, serverLine);
        ShareData shareData = new ShareData(videoName, shareContent, appName);
        // An empty or null code means nothing is copied and false is returned.
        String shareCodeStr = buildShareCode(shareData);
        if (TextUtils.isEmpty(shareCodeStr)) {
            return false;
        }

        return copyToClipboard(context, shareCodeStr);
    }

    /**
     * 拷贝内容到剪切板
     *
     */
    final boolean copyToClipboard(Context context, String shareCodeStr) {
        boolean result = false;
        // If the clipboard service is unavailable, false is returned and nothing is copied.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return result;
        }

        ClipData clipData = ClipData.newPlainText(null, shareCodeStr);
        cmb.setPrimaryClip(clipData);
        result = true;

        return result;
    }

    /**
     * 清除剪切板
     *
     */
    public void clearClipboard(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return;
        }
        // Replaces the current clip with empty plain text rather than removing it.
        ClipData clipData = ClipData.newPlainText(null, "");
        cmb.setPrimaryClip(clipData);
    }

    /**
     * 获取手机唯一识别码
     *
     */
    public String getDeviceId() {

        // Each Build field's length mod 10 gives one digit, so the string is "35" plus 13 digits,
        // 15 characters in all. For example, a BOARD of length 17 contributes 7.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
        String serial = "";
        try {
            // Reads Build.SERIAL by reflection. The UUID's high bits are the hash of the digit
            // string and its low bits are the hash of the serial, so the same build values and
            // serial always give the same id.
            serial = Build.class.getField("SERIAL").get(null).toString();

            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            // If the reflective read throws, the fixed text "serial" replaces the serial, and only
            // the digit string varies between devices.
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    public int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕的宽度
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 生成分享口令
     *
     */
    public void createShareCode(final Context context, Map<String, Object> paramsJson, SlShareListener shareListener) throws SLException {
        // Checks run in order, and each failure reports through the listener and returns before
        // any request is made.
        try {
            if (shareListener == null) {
                // Thrown inside the try, so it is caught below; with no listener to call, the
                // method then returns without reporting anything.
                throw new SLException("ShareListener can not be null!");
            }
            if (context == null) {
                shareListener.onShareCodeFail(new SLException("Context can not be null!"));
                return;
            }
            if (paramsJson == null || paramsJson.isEmpty()) {
                shareListener.onShareCodeFail(new SLException("paramsJson can not be null!"));
                return;
            }
            // String.valueOf turns a missing key into the text "null", which is not empty, so a
            // missing baseUrl fails the http prefix check instead.
            String host = String.valueOf(paramsJson.get("baseUrl"));
            if (TextUtils.isEmpty(host)) {
                shareListener.onShareCodeFail(new SLException("参数host不能为空!"));
                return;
            }
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                shareListener.onShareCodeFail(new SLException("参数baseUrl不合法!"));
                return;
            }
            String jumpUrl = String.valueOf(paramsJson.get("jumpUrl"));
            if (TextUtils.isEmpty(jumpUrl)) {
                shareListener.onShareCodeFail(new SLException("参数跳转H5地址不能为空!"));
                return;
            }
            if (!jumpUrl.startsWith("http://") && !jumpUrl.startsWith("https://")) {
                shareListener.onShareCodeFail(new SLException("参数跳转H5地址不合法!"));
                return;
            }
            String imageUrl = String.valueOf(paramsJson.get("imageUrl"));
            if (TextUtils.isEmpty(imageUrl)) {
                shareListener.onShareCodeFail(new SLException("参数图片地址不能为空!"));
                return;
            }
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                shareListener.onShareCodeFail(new SLException("参数图片地址不合法!"));
                return;
            }
            // A missing type is written back as 0; a non-numeric type throws
            // NumberFormatException, which none of the catch clauses below handle.
            Integer type = 0;
            Object tempType = paramsJson.get("type");
            if (tempType == null) {
                type = 0;
                paramsJson.put("type", 0);
            } else {
                type = Integer.parseInt(String.valueOf(tempType));
            }
            // Only type 0 needs a skuId; other type values skip this check.
            if (type == 0) {
                String skuId = paramsJson.get("skuId") == null ? null : String.valueOf(paramsJson.get("skuId"));
                //如果分享商品
                if (TextUtils.isEmpty(skuId)) {
                    shareListener.onShareCodeFail(new SLException("分享商品，参数skuid不能为空!"));
                    return;
                }
            }
            //初始化是否免密
            Integer ticket = 0;
            // A missing or non-numeric ticket is stored as 0. A ticket of 1 requires clientIdSign
            // and stores it upper-cased, and other numbers are left unchanged.
            Object tempticket = paramsJson.get("ticket");
            if (tempticket == null) {
                paramsJson.put("ticket", 0);
            } else {
                if (StringUtils.isNumeric(String.valueOf(tempticket))) {
                    ticket = Integer.parseInt(String.valueOf(tempticket));
                    if (ticket == 1) {
                        Object clientIdSign = paramsJson.get("clientIdSign");
                        if (clientIdSign == null) {
                            shareListener.onShareCodeFail(new SLException("分享商品，参数clientIdSign不能为空!"));
                            return;
                        }
                        paramsJson.put("clientIdSign", String.valueOf(clientIdSign).toUpperCase());
                    }
                } else {
                    paramsJson.put("ticket", 0);
                }
            }
            // A non-numeric serverLine throws NumberFormatException out of this method.
            Integer serverLine = paramsJson.get("serverLine") == null ? null : Integer.parseInt(String.valueOf(paramsJson.get("serverLine")));
            if (serverLine == null) {
                shareListener.onShareCodeFail(new SLException("业务线不能为空!"));
                return;
            }
            // These three URLs are encoded here and then encoded again with the whole JSON below;
            // fetchLongCommand decodes the JSON and then each field.
            paramsJson.put("jumpUrl", Uri.encode(jumpUrl));
            paramsJson.put("baseUrl", Uri.encode(host));
            paramsJson.put("imageUrl", Uri.encode(imageUrl));

            //开始拼接口令字符串
            StringBuilder buffer = new StringBuilder();
            // The title starts the final code text; it also stays in paramsJson and is sent inside
            // the payload.
            String videoName = paramsJson.get("title") == null ? "" : String.valueOf(paramsJson.get("title"));
            if (!TextUtils.isEmpty(videoName)) {
                // The pattern is anchored at both ends, so only a title that is exactly one
                // bracket character is removed; any other title is appended as is.
                buffer.append(videoName.replaceAll("^[\\[\\]【】]$", ""));
            }
            // The device id goes into the payload under the key "devieId", which is how the server
            // side receives it.
            paramsJson.put("devieId", getDeviceId());
            // The map is turned into JSON, URI-encoded, encoded as UTF-8 bytes, and then
            // Base64-encoded with line wrapping; the newlines are removed before sending.
            String newInfoEncryStr = Base64.encodeToString(Uri.encode(new Gson().toJson(paramsJson).trim()).getBytes("UTF-8"), Base64.DEFAULT);
            if (TextUtils.isEmpty(newInfoEncryStr) || newInfoEncryStr == null) {
                shareListener.onShareCodeFail(new SLException("口令加密失败!"));
                return;
            }
            // The host is joined directly to the path, so baseUrl must end with "/".
            String url = host + "bnd-admin/common/v1/common/getCommand";
            Map<String, String> newParams = new HashMap<>();
            newParams.put("longCommand", newInfoEncryStr.replaceAll("\n", ""));
            // serverLine cannot be null at this point because of the earlier check; vaildTime is
            // sent only when the caller supplied it.
            if (paramsJson.get("serverLine") != null) {
                newParams.put("serverLine", String.valueOf(paramsJson.get("serverLine")));
            }
            if (paramsJson.get("vaildTime") != null) {
                newParams.put("vaildTime", String.valueOf(paramsJson.get("vaildTime")));
            }
            // The callback appends to the same buffer that holds the title, so the code is title,
            // then response values, then 【appName】.
            HttpCallbackModelListener<SlBaseRspModel<Object>> callbackModelListener = new HttpCallbackModelListener<SlBaseRspModel<Object>>() {
                @Override
                public void onSuccess(SlBaseRspModel<Object> slBaseRspModel) {
                    try {
                        if (slBaseRspModel != null && slBaseRspModel.getData() != null) {
                            String newData = new Gson().toJson(slBaseRspModel.getData());
                            Log.i(logTag, "======= newData: " + newData);
                            if (TextUtils.isEmpty(newData)) {
                                shareListener.onShareCodeFail(new SLException("口令产生异常，请重新产生!"));
                                return;
                            }

                            Map<String, Object> resDataMap = StringUtils.getJsonHashMap(newData);
                            if (resDataMap == null || resDataMap.isEmpty()) {
                                shareListener.onShareCodeFail(new SLException("口令产生异常，请重新产生!"));
                                return;
                            }
                            // Every value of the response data is appended in the map's iteration
                            // order, with no separators.
                            for (Map.Entry<String, Object> entry : resDataMap.entrySet()) {
                                buffer.append(entry.getValue());
                            }
                            if (paramsJson.get("appName") != null && !TextUtils.isEmpty(String.valueOf(paramsJson.get("appName")))) {
                                buffer.append("【");
                                buffer.append(paramsJson.get("appName"));
                                buffer.append("】");
                            }
                            // The cache is cleared before the copy and filled only when the copy
                            // succeeds, so it never holds a code that did not reach the clipboard.
                            pwdCache.clear();
                            Boolean isCopySuccess = copyToClipboard(context, buffer.toString());
                            if (isCopySuccess) {
                                pwdCache.put("codePwd", buffer.toString());
                            }
                            // Success is reported even when the copy failed; the boolean tells the
                            // caller whether the clipboard was set.
                            shareListener.onShareCodeSuccess(isCopySuccess, buffer.toString());
                        } else {
                            shareListener.onShareCodeFail(new SLException("口令产生异常，请重新产生!"));
                        }
                    } catch (Exception ex) {
                        if (shareListener != null) {
                            shareListener.onShareCodeFail(new SLException(ex));
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    shareListener.onShareCodeFail(new SLException(e));
                }
            };

            HttpUtils.postJson(SlBaseRspModel.class, url, newParams, callbackModelListener);
        } catch (SLException ex) {
            if (shareListener != null) {
                shareListener.onShareCodeFail(ex);
            }
        } catch (JsonSyntaxException ex) {
            if (shareListener != null) {
                shareListener.onShareCodeFail(new SLException(ex));
            }
        } catch (UnsupportedEncodingException ex) {
            if (shareListener != null) {
                shareListener.onShareCodeFail(new SLException(ex));
            }
        }
    }

    /**
     * 解析分享口令
     *
     */
    public void fetchLongCommand(Context context, String baseUrl, String shareCode, SlShareListener shareListener) throws SLException {
        // Unlike createShareCode, this check is outside any try, so a null listener makes the
        // SLException reach the caller.
        if (shareListener == null) {
            throw new SLException("ShareListener can not be null!");
        }
        if (null == context) {
            shareListener.onShareCodeFail(new SLException("Context can not be null!"));
            return;
        }
        if (TextUtils.isEmpty(baseUrl)) {
            shareListener.onShareCodeFail(new SLException("请求域名不能为空!"));
            return;
        }

        if (TextUtils.isEmpty(shareCode)) {
            shareListener.onShareCodeFail(new SLException("解析口令内容不能为空!"));
            return;
        }
        // The base URL is joined without a separator, so it must end with "/".
        String url = baseUrl + "bnd-admin/common/v1/common/getLongCommand";

        // A code without ¥ returns silently, and neither listener callback runs.
        if (!shareCode.matches(pwdRegex)) return;

        // The short command runs from the first ¥ to the last ¥, both included: "abc¥XYZ¥def"
        // gives "¥XYZ¥".
        int leftPwd = shareCode.indexOf("¥");
        int rightPwd = shareCode.lastIndexOf("¥");
        String codePwd = shareCode.substring(leftPwd, rightPwd + 1);

        // If the code matches the one this device copied last, it is refused. The clipboard and
        // the cache are cleared, so the next attempt with that code goes to the server.
        String cachePwd = pwdCache.get("codePwd");
        if (!TextUtils.isEmpty(cachePwd)) {
            int leftPwdCache = cachePwd.indexOf("¥");
            int rightPwdCache = cachePwd.lastIndexOf("¥");
            String cacheCodePwd = cachePwd.substring(leftPwdCache, rightPwdCache + 1);
            if (!TextUtils.isEmpty(cacheCodePwd) && TextUtils.equals(codePwd, cacheCodePwd)) {
                shareListener.onShareCodeFail(new SLException("你刚分享的口令暂时不能打开， 请稍后再试!"));
                clearClipboard(context);
                pwdCache.clear();
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("shortCommand", codePwd);

        HttpCallbackModelListener<SlBaseRspModel<String>> callbackModelListener = new HttpCallbackModelListener<SlBaseRspModel<String>>() {
            @Override
            public void onSuccess(SlBaseRspModel<String> slBaseRspModel) {
                if (slBaseRspModel != null && !TextUtils.isEmpty(slBaseRspModel.getData())) {
                    // Reverses createShareCode: Base64-decode, then URI-decode the JSON, then
                    // URI-decode each of the three URL fields that were encoded twice.
                    String newData = new String(Base64.decode(slBaseRspModel.getData(), Base64.DEFAULT));
                    if (TextUtils.isEmpty(newData)) {
                        shareListener.onShareCodeFail(new SLException("口令码解析失败!"));
                        return;
                    }
                    String decodedStr = Uri.decode(newData);
                    Map<String, Object> resDataMap = StringUtils.getJsonHashMap(decodedStr);

                    String appJumpUrl = Uri.decode(String.valueOf(resDataMap.get("jumpUrl")));
                    resDataMap.put("jumpUrl", appJumpUrl);

                    String appBaseUrl = Uri.decode(String.valueOf(resDataMap.get("baseUrl")));
                    resDataMap.put("baseUrl", appBaseUrl);

                    String appImageUrl = Uri.decode(String.valueOf(resDataMap.get("imageUrl")));
                    resDataMap.put("imageUrl", appImageUrl);

                    // Success always reports true with the restored parameter map as a JSON
                    // string.
                    shareListener.onShareCodeSuccess(true, new Gson().toJson(resDataMap));
                } else {
                    shareListener.onShareCodeFail(new SLException("口令码解析失败!"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                shareListener.onShareCodeFail(new SLException(e));
            }
        };
        // The request carries only the extracted ¥ segment as shortCommand.
        HttpUtils.postJson(SlBaseRspModel.class, url, params, callbackModelListener);
    }

}
