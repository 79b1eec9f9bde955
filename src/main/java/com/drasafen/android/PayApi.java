/*
 * Launches the SDK's payment screens, each through a static method that checks a Charge and then
 * starts an activity for a result. The two-argument overloads pass a default request code to the
 * three-argument versions. Each three-argument version validates first and launches only when
 * validation passes. If it launches, it returns true after putting the Charge under the "charge"
 * extra. If it does not, it returns false and starts nothing. The Activity and Fragment variants
 * differ only in which component starts the activity, and so which one receives onActivityResult.
 */
package com.drasafen.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.drasafen.android.activecolleccode.ActivateCollectionCodeWrapActivity;
import com.drasafen.android.beans.Charge;
import com.drasafen.android.qrcode.AmountEditActivity;
import com.drasafen.android.qrcode.PayCodeActivity;
import com.drasafen.android.qrcode.ScanQRActivity;
import com.drasafen.android.util.ChargeParams;
import com.drasafen.android.util.ToastHelper;

/**
 * <p>说明： PayApi 支付接口
 */
public class PayApi {
    /**
     * Default request codes, one per flow, with distinct values from 1010 to 1015, so a caller's
     * onActivityResult can tell which screen returned when the default overloads are used.
     */
    public static final int REQUEST_CODE_PAYMENT = 1010;
    public static final int REQUEST_CODE_VERIFY = 1011;
    public static final int REQUEST_CODE_QRSCAN = 1012;
    public static final int REQUEST_CODE_QRPAY = 1013;
    public static final int REQUEST_CODE_QRSCANV2 = 1014;
    public static final int REQUEST_CODE_ACTIVECOLLECT_CODE = 1015;

    /**
     * Returns a fixed literal; no method in this class reads it.
     */
    public static String getSDKVersion() {
        return "2.0.0";
    }
    /**
     * 启动收款码开通页面
     */
    public static boolean toAcivateMerchantStoreMoneyReceiveQRCode(Activity activity,Charge charge,String merchantName,String taikaId){
        // Uses REQUEST_CODE_ACTIVECOLLECT_CODE (1015) as the request code.
        return toAcivateMerchantStoreMoneyReceiveQRCode(activity,charge,merchantName,taikaId,REQUEST_CODE_ACTIVECOLLECT_CODE);
    }
    /**
     * 启动收款码开通页面
     */
    public static boolean toAcivateMerchantStoreMoneyReceiveQRCode(Activity activity, Charge charge,String merchantName,String taikaId,int REQUEST_CODE) {
        // The flag stays false unless every check below passes; only the first failing check shows
        // its toast, so one call reports at most one missing field.
        boolean isCheckCharge=false;
        // The order matters: taikaId and merchantName are checked before charge is tested for
        // null, and charge is tested for null before any of its getters run. For example, an empty
        // taikaId with a null charge reports only lack_taika_id.
        if(TextUtils.isEmpty(taikaId)){
            isCheckCharge=false;
            String msg = activity.getString(R.string.lack_taika_id);
            ToastHelper.showToast(activity, "1", msg);
        }else if(TextUtils.isEmpty(merchantName)){
            isCheckCharge=false;
            String msg = activity.getString(R.string.lack_merchant_name);
            ToastHelper.showToast(activity, "1", msg);
        }else if(charge==null){
            isCheckCharge=false;
            // This branch uses a literal message, while the other checks read string resources.
            String msg = "数据异常！";
            ToastHelper.showToast(activity, "1", msg);
        }else if(TextUtils.isEmpty(charge.getMerchantId())){
            isCheckCharge=false;
            String msg = activity.getString(R.string.lack_mer_id);
            ToastHelper.showToast(activity, "1", msg);
        }else if(TextUtils.isEmpty(charge.getAgentNo())){
            isCheckCharge=false;
            String msg = activity.getString(R.string.lack_agent_no);
            ToastHelper.showToast(activity, "1", msg);
        }else if(TextUtils.isEmpty(charge.getAgentSignKey())){
            isCheckCharge=false;
            String msg = activity.getString(R.string.lack_agent_key);
            ToastHelper.showToast(activity, "1", msg);
        }else {
            isCheckCharge=true;
        }
        if (isCheckCharge) {
            // The target activity must read these exact keys; note "taikaid" is all lower case,
            // while "merchantName" is camel case.
            Intent intent = new Intent(activity, ActivateCollectionCodeWrapActivity.class);
            intent.putExtra("charge", charge);
            intent.putExtra("taikaid", taikaId);
            intent.putExtra("merchantName", merchantName);
            activity.startActivityForResult(intent,REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 启动支付页面
     */
    public static boolean createPayment(Activity activity, Charge charge) {
        // Uses REQUEST_CODE_PAYMENT (1010) as the request code.
        return createPayment(activity, charge, REQUEST_CODE_PAYMENT);
    }

    /**
     * 启动支付页面
     */
    public static boolean createPayment(Activity activity, Charge charge, int REQUEST_CODE) {
        // ChargeParams.checkPayParams alone decides whether PaymentActivity opens; when it returns
        // false, this method returns false and launches nothing.
        if (ChargeParams.checkPayParams(activity, charge)) {
            Intent intent = new Intent(activity, PaymentActivity.class);
            intent.putExtra("charge", charge);
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }
    /**
     * 启动支付页面
     */
    public static boolean createPayment(Fragment fragment, Charge charge) {
        // Fragment form; the result comes back to the fragment rather than its host activity.
        return createPayment(fragment, charge, REQUEST_CODE_PAYMENT);
    }

    /**
     * 启动支付页面
     */
    public static boolean createPayment(Fragment fragment, Charge charge, int REQUEST_CODE) {
        // Validation uses the fragment's context, while the Intent is built from its host
        // activity. Starting through the fragment routes the result to the fragment's
        // onActivityResult with REQUEST_CODE.
        if (ChargeParams.checkPayParams(fragment.getContext(), charge)) {
            Intent intent = new Intent(fragment.getActivity(), PaymentActivity.class);
            intent.putExtra("charge", charge);
            fragment.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 启动支付验证页面
     */
    public static boolean createVerify(Activity activity, Charge charge) {
        // Uses REQUEST_CODE_VERIFY (1011) as the request code.
        return createVerify(activity, charge, REQUEST_CODE_VERIFY);
    }

    /**
     * 启动支付验证页面
     */
    public static boolean createVerify(Activity activity, Charge charge, int REQUEST_CODE) {
        // Verification runs checkAgentParams instead of checkPayParams, so a Charge accepted here
        // may still fail createPayment.
        if (ChargeParams.checkAgentParams(activity, charge)) {
            Intent intent = new Intent(activity, PayVerifyActivity.class);
            intent.putExtra("charge", charge);
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }
    /**
     * 启动支付验证页面
     */
    public static boolean createVerify(Fragment fragment, Charge charge) {
        return createVerify(fragment, charge, REQUEST_CODE_VERIFY);
    }


    /**
     * 启动支付验证页面
     */
    public static boolean createVerify(Fragment fragment, Charge charge, int REQUEST_CODE) {
        if (ChargeParams.checkAgentParams(fragment.getContext(), charge)) {
            Intent intent = new Intent(fragment.getActivity(), PayVerifyActivity.class);
            intent.putExtra("charge", charge);
            fragment.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 调用扫码支付
     */
    public static boolean createQRScan(Activity activity, Charge charge) {
        return createQRScan(activity, charge, REQUEST_CODE_QRSCAN);
    }

    /**
     * 调用扫码支付
     */
    public static boolean createQRScan(Activity activity, Charge charge, int REQUEST_CODE) {
        // Scanning is gated by checkOpenIds, which is a different helper from the
        // checkOpenIdParams used by createQRPay.
        if (ChargeParams.checkOpenIds(activity, charge)) {
            Intent intent = new Intent(activity, ScanQRActivity.class);
            intent.putExtra("charge", charge);
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }
    /**
     * 调用扫码支付
     */
    public static boolean createQRScan(Fragment fragment, Charge charge) {
        return createQRScan(fragment, charge, REQUEST_CODE_QRSCAN);
    }

    /**
     * 调用扫码支付
     */
    public static boolean createQRScan(Fragment fragment, Charge charge, int REQUEST_CODE) {
        // Same Fragment pattern as createPayment: the context is used for the check, the host
        // activity for the Intent, and the fragment for the result.
        if (ChargeParams.checkOpenIds(fragment.getContext(), charge)) {
            Intent intent = new Intent(fragment.getActivity(), ScanQRActivity.class);
            intent.putExtra("charge", charge);
            fragment.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 启动金额输入页面
     */
    public static boolean createQRScanV2(Activity activity, Charge charge) {
        // The amount-entry flow has only Activity overloads; its default code is
        // REQUEST_CODE_QRSCANV2 (1014).
        return createQRScanV2(activity, charge, REQUEST_CODE_QRSCANV2);
    }

    /**
     * 启动金额输入页面
     */
    public static boolean createQRScanV2(Activity activity, Charge charge, int REQUEST_CODE) {
        // checkOnlinePayParams must pass before AmountEditActivity opens.
        if (ChargeParams.checkOnlinePayParams(activity, charge)) {
            Intent intent = new Intent(activity, AmountEditActivity.class);
            intent.putExtra("charge", charge);
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 启动付款码页面
     */
    public static boolean createQRPay(Activity activity, Charge charge) {
        return createQRPay(activity, charge, REQUEST_CODE_QRPAY);
    }


    /**
     * 启动付款码页面
     */
    public static boolean createQRPay(Activity activity, Charge charge, int REQUEST_CODE) {
        // checkOpenIdParams gates PayCodeActivity; the default code is REQUEST_CODE_QRPAY (1013).
        if (ChargeParams.checkOpenIdParams(activity, charge)) {
            Intent intent = new Intent(activity, PayCodeActivity.class);
            intent.putExtra("charge", charge);
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }
    /**
     * 启动付款码页面
     */
    public static boolean createQRPay(Fragment fragment, Charge charge) {
        return createQRPay(fragment, charge, REQUEST_CODE_QRPAY);
    }


    /**
     * 启动付款码页面
     */
    public static boolean createQRPay(Fragment fragment, Charge charge, int REQUEST_CODE) {
        // Same Fragment pattern: the result returns to the fragment under REQUEST_CODE.
        if (ChargeParams.checkOpenIdParams(fragment.getContext(), charge)) {
            Intent intent = new Intent(fragment.getActivity(), PayCodeActivity.class);
            intent.putExtra("charge", charge);
            fragment.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } else {
            return false;
        }
    }
}
