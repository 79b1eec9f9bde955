/*
 * Checks that a Charge carries the fields each payment flow needs, and builds strings for signing.
 * Each check method tests fields in a fixed order. On the first missing field it shows a failure
 * toast (type "1") through ToastHelper and returns false. Any exception thrown while checking is
 * caught, shown with the generic check_params_error message, and also yields false.
 * buildSignContent turns Charge fields into a key=value& string ending in the merchant key, and
 * addStandbyParams copies optional standby fields into a caller's map.
 */
package com.drasafen.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.drasafen.android.R;
import com.drasafen.android.beans.Charge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Charge对象字段的检验类
 */
public final class ChargeParams {


    /**
     * 检验支付逻辑必须字段
     */
    public static boolean checkPayParams(Context context, Charge charge) {
        //条件空值判断
        try {
            // Checks run top to bottom and stop at the first failure, so a charge missing both
            // amount and order id only reports the amount.
            if (charge.getAmount() == null || charge.getAmount().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_money));
                return false;
            }
            // Order id, merchant id and merchant key follow; each uses the same null-or-empty
            // test, so whitespace-only values pass.
            if (charge.getOutTradeNo() == null || charge.getOutTradeNo().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_order_id));
                return false;
            }
            if (charge.getMerchantId() == null || charge.getMerchantId().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_mer_id));
                return false;
            }
            if (charge.getMerSignKey() == null || charge.getMerSignKey().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_mer_key));
                return false;
            }
            if (charge.getAgentNo() == null || charge.getAgentNo().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_agent_no));
                return false;
            }
            if (charge.getAgentSignKey() == null || charge.getAgentSignKey().length() == 0) {
                ToastHelper.showToast(context,"1", context.getString(R.string.lack_agent_key));
                return false;
            }
            // Only channel types containing "IOUSPAY" need both open ids; contains() also matches
            // longer names that include this text.
            if (!TextUtils.isEmpty(charge.getChannelType()) && charge.getChannelType().contains("IOUSPAY")) {//IOUSPAY渠道判断字段
                if (TextUtils.isEmpty(charge.getCompanyOpenId())) {
                    ToastHelper.showToast(context, "1", "企业唯一标识不能为空");
                    return false;
                }
                if (TextUtils.isEmpty(charge.getUserOpenId())) {
                    ToastHelper.showToast(context, "1", "用户唯一标识不能为空");
                    return false;
                }
            }

            //判断是否是HYL小程序
            if(!TextUtils.isEmpty(charge.getChannelType()) && charge.getChannelType().contains("WECHATPAY_MINI_HYL")){
                // For channel types containing "WECHATPAY_MINI_HYL" the WXAPPID must be non-empty;
                // other channels skip this check.
                if (TextUtils.isEmpty(charge.getWXAPPID())) {
                    ToastHelper.showToast(context, "1", "WXAPPID异常！");
                    return false;
                }
            }

        if (charge == null) {
            ToastHelper.showToast(context, "1", "数据异常！");
            return false;
        }
        // The amount is in yuan here, so "0.05" fails this minimum. A non-numeric amount makes
        // parseDouble throw, which the catch block reports as a parameter error rather than a low
        // amount.
        if (Double.parseDouble(charge.getAmount()) < 0.1) {
            ToastHelper.showToast(context, "1", context.getString(R.string.lack_money_less));
            return false;
        }
        } catch (Exception e) {
            // Any runtime failure inside the checks, such as a malformed amount, ends here, so the
            // method reports false instead of crashing the caller.
            e.printStackTrace();
            ToastHelper.showToast(context, "1", context.getString(R.string.check_params_error));
            return false;
        }
        // Reached only when every check above passed.
        return true;
    }

    /**
     * 检验代理商提现必须字段
     * @param context
     * @param charge
     * @return
     */
    public static boolean checkAgentParams(Context context, Charge charge){
        //条件空值判断
        try {
            // Agent withdrawal needs the agent number, both open ids, the agent sign key and the
            // base URL; merchant and amount fields are not checked.
            if (charge == null) {
                ToastHelper.showToast(context, "1", "数据异常！");
                return false;
            }
            if (charge.getAgentNo() == null || charge.getAgentNo().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_agent_no));
                return false;
            }
            if (charge.getUserOpenId() == null || charge.getUserOpenId().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_user_open_id));
                return false;
            }
            if (charge.getCompanyOpenId() == null || charge.getCompanyOpenId().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_company_open_id));
                return false;
            }
            if (charge.getAgentSignKey() == null || charge.getAgentSignKey().length() == 0) {
                ToastHelper.showToast(context,"1", context.getString(R.string.lack_agent_key));
                return false;
            }
            // Unlike the pay checks, a base URL is required; checkPayParams does not look at it.
            if (charge.getBaseUrl() == null || charge.getBaseUrl().length() == 0) {
                ToastHelper.showToast(context,"1", context.getString(R.string.lack_url));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(context, "1", context.getString(R.string.check_params_error));
            return false;
        }
        return true;
    }

    /**
     * 检验查询企业号的必须字段
     * @param context
     * @param charge
     * @return
     */
    public static boolean checkOpenIdParams(Context context, Charge charge) {
        //条件空值判断
        try {
            // Querying the enterprise id needs the agent credentials plus both open ids; the open
            // id messages are literal strings rather than string resources.
            if (charge.getAgentNo() == null || charge.getAgentNo().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_agent_no));
                return false;
            }
            if (charge.getAgentSignKey() == null || charge.getAgentSignKey().length() == 0) {
                ToastHelper.showToast(context,"1", context.getString(R.string.lack_agent_key));
                return false;
            }
            if (TextUtils.isEmpty(charge.getCompanyOpenId())) {
                ToastHelper.showToast(context, "1", "企业唯一标识不能为空");
                return false;
            }
            if (TextUtils.isEmpty(charge.getUserOpenId())) {
                ToastHelper.showToast(context, "1", "用户唯一标识不能为空");
                return false;
            }
            if (charge == null) {
                ToastHelper.showToast(context, "1", "数据异常！");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(context, "1", context.getString(R.string.check_params_error));
            return false;
        }
        return true;
    }

    /**
     * 检验openId参数
     * @param context
     * @param charge
     * @return
     */
    public static boolean checkOpenIds(Context context, Charge charge) {
        //条件空值判断
        try {
            // Only the two open ids are checked, company first, so an empty company id is reported
            // even if the user id is also empty.
            if (TextUtils.isEmpty(charge.getCompanyOpenId())) {
                ToastHelper.showToast(context, "1", "企业唯一标识不能为空");
                return false;
            }
            if (TextUtils.isEmpty(charge.getUserOpenId())) {
                ToastHelper.showToast(context, "1", "用户唯一标识不能为空");
                return false;
            }
            if (charge == null) {
                ToastHelper.showToast(context, "1", "数据异常！");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(context, "1", context.getString(R.string.check_params_error));
            return false;
        }
        return true;
    }

    /**
     * 检验线上支付所需参数
     * @param context
     * @param charge
     * @return
     */
    public static boolean checkOnlinePayParams(Context context, Charge charge) {
        //条件空值判断
        try {
            // Same field checks as checkPayParams except the amount, which is neither required nor
            // range-checked here.
            if (charge == null) {
                ToastHelper.showToast(context, "1", "数据异常！");
                return false;
            }
            if (charge.getOutTradeNo() == null || charge.getOutTradeNo().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_order_id));
                return false;
            }
            if (charge.getMerchantId() == null || charge.getMerchantId().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_mer_id));
                return false;
            }
            if (charge.getMerSignKey() == null || charge.getMerSignKey().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_mer_key));
                return false;
            }
            if (charge.getAgentNo() == null || charge.getAgentNo().length() == 0) {
                ToastHelper.showToast(context, "1", context.getString(R.string.lack_agent_no));
                return false;
            }
            if (charge.getAgentSignKey() == null || charge.getAgentSignKey().length() == 0) {
                ToastHelper.showToast(context,"1", context.getString(R.string.lack_agent_key));
                return false;
            }
            if (!TextUtils.isEmpty(charge.getChannelType()) && charge.getChannelType().contains("IOUSPAY")) {//IOUSPAY渠道判断字段
                if (TextUtils.isEmpty(charge.getCompanyOpenId())) {
                    ToastHelper.showToast(context, "1", "企业唯一标识不能为空");
                    return false;
                }
                if (TextUtils.isEmpty(charge.getUserOpenId())) {
                    ToastHelper.showToast(context, "1", "用户唯一标识不能为空");
                    return false;
                }
            }

            //判断是否是HYL小程序
            if(!TextUtils.isEmpty(charge.getChannelType()) && charge.getChannelType().contains("WECHATPAY_MINI_HYL")){
                if (TextUtils.isEmpty(charge.getWXAPPID())) {
                    ToastHelper.showToast(context, "1", "WXAPPID异常！");
                    return false;
                }
            }

            // A business type of "0", or none at all, is rejected with the online-only message;
            // any other value, such as "1", passes. An empty string is neither null nor "0", so it
            // passes too.
            if (charge.getBusinessType() == null || TextUtils.equals(charge.getBusinessType(),"0")) {
                ToastHelper.showToast(context, "1", "仅支持线上支付");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(context, "1", context.getString(R.string.check_params_error));
            return false;
        }
        return true;
    }

    /**
     * 由Charge组装参数, 返回待签名字符串
     */
    public static String buildSignContent(String bizCode, Charge charge) {
        // A HashMap holds the pairs, so they are joined in its iteration order, not sorted by key
        // as in SignUtils.sign.
        Map<String, String> param = new HashMap<>();

        // Values go in as given, except the amount, which is converted from yuan to fen: "1.5"
        // becomes "150".
        param.put("merchantId", charge.getMerchantId());
        param.put("bizCode", bizCode);

        //支付金额固定用分来计算，必传，单位分
        param.put("amount", AmountUtils.yuanToFen(charge.getAmount()));
        //订单描述
        param.put("body", charge.getBody());
        //货币类型
        param.put("feeType", charge.getFeeType());
        //商户订单号
        param.put("outTradeNo", charge.getOutTradeNo());
        //请求服务地址
        try {
            // The base URL is joined to "api/v1" directly, so it needs its own trailing slash. The
            // result is URL-encoded as UTF-8, turning ':' and '/' into %3A and %2F.
            param.put("requestUrl", URLEncoder.encode(charge.getBaseUrl() +"api/v1", "utf-8"));
            param.put("notifyUrl", URLEncoder.encode(charge.getNotifyUrl(), "utf-8"));
        } catch (UnsupportedEncodingException  e) {
            e.printStackTrace();
        }
        //传入参数
        Set<String> keys = param.keySet();
        String signContent = "";
        for (String key : keys) {
            // Entries whose value is null or empty are left out entirely, so a charge without a
            // body or fee type signs without those keys.
            if (param.get(key) != null && !"".equals(param.get(key))) {
                signContent += String.format("%s=%s&", key, param.get(key));
            }
        }
        // The merchant sign key closes the string as a plain key=... pair; the returned text is
        // not hashed here.
        signContent += "key=" + charge.getMerSignKey();
        return signContent;
    }

    /**
     * Mutates and returns the same map, adding standby1 to standby10 only when non-empty, so
     * absent fields add no key. Because the map is a TreeMap, keys sort as text: "standby10" lands
     * between "standby1" and "standby2".
     */
    public static TreeMap addStandbyParams(TreeMap<String,String> paramsMap, Charge charge){
        //标清是否exist 再添加
        if (!TextUtils.isEmpty(charge.getStandby1())) {
            paramsMap.put("standby1", charge.getStandby1());
        }
        if (!TextUtils.isEmpty(charge.getStandby2())) {
            paramsMap.put("standby2", charge.getStandby2());
        }
        if (!TextUtils.isEmpty(charge.getStandby3())) {
            paramsMap.put("standby3", charge.getStandby3());
        }
        if (!TextUtils.isEmpty(charge.getStandby4())) {
            paramsMap.put("standby4", charge.getStandby4());
        }
        if (!TextUtils.isEmpty(charge.getStandby5())) {
            paramsMap.put("standby5", charge.getStandby5());
        }
        if (!TextUtils.isEmpty(charge.getStandby6())) {
            paramsMap.put("standby6", charge.getStandby6());
        }
        if (!TextUtils.isEmpty(charge.getStandby7())) {
            paramsMap.put("standby7", charge.getStandby7());
        }
        if (!TextUtils.isEmpty(charge.getStandby8())) {
            paramsMap.put("standby8", charge.getStandby8());
        }
        if (!TextUtils.isEmpty(charge.getStandby9())) {
            paramsMap.put("standby9", charge.getStandby9());
        }
        if (!TextUtils.isEmpty(charge.getStandby10())) {
            paramsMap.put("standby10", charge.getStandby10());
        }
        return paramsMap;
    }
}
