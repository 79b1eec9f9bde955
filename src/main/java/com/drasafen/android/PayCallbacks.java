/*
 * Groups the listener interfaces that the StringCallback subclasses in this package invoke, one
 * method per kind of reply. Every method takes a success flag first, and where a payload parameter
 * exists, the shown callbacks fill it only on success and pass null otherwise. TradeCallback
 * collects results from five different callback classes, while SmsCallback and PasswordCallback
 * are each fed by two.
 */
package com.drasafen.android;

import com.drasafen.android.beans.BindMerchantShopQrcodeResult;
import com.drasafen.android.beans.ChannelInfo;
import com.drasafen.android.beans.MerchantInfo;
import com.drasafen.android.beans.PayPwdSettledBean;
import com.drasafen.android.beans.PosMerInfo;
import com.drasafen.android.beans.PwdVerifykBean;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.beans.QueryMerchantShopParent;
import com.drasafen.android.beans.UnifiedOrderBean;

import java.util.ArrayList;

public interface PayCallbacks {

    interface TradeCallback {
        /**
         * Has no message parameter; the bean is non-null only when the check succeeded.
         */
        void onPasswordChecked(boolean success, PayPwdSettledBean verifyResult);
        void onOrderUnified(boolean success, String message, UnifiedOrderBean orderResult);
        void onChannelsQueried(boolean success, String message, ArrayList<ChannelInfo> channelList);
        /**
         * Carries the same QueryIousBean.DataBean element type as onConsumeReservationQueried
         * below.
         */
        void onIousQueried(boolean success, String message, ArrayList<QueryIousBean.DataBean> iousDataList);
        void onConsumeReservationQueried(boolean success, String message, ArrayList<QueryIousBean.DataBean> reservationList);
    }

    interface PayPwdVerifyCallback {
        void onPayPwdChecked(boolean success, String message, PwdVerifykBean payPwdVerifyResult);
    }

    interface SmsCallback {
        void onSmsSent(boolean success, String message);
        /**
         * One SmsCallback object receives results from both SendSmsCallback and CheckCodeCallback.
         */
        void onCodeChecked(boolean success, String message);
    }

    interface PasswordCallback {
        /**
         * Called by both SetPasswordCallback and ForgetPasswordCallback with the same argument
         * shape.
         */
        void onPasswordSet(boolean success, String message);
    }

    interface MerchantInfoCallback {
        void onPosMerInfo(boolean success, String message, PosMerInfo posInfo);
        void onMerchantInfo(boolean success, String message, MerchantInfo.DataBean merchantInfo);
    }

    interface MerchantShopCallback {
        void onShopsQueried(boolean success, String message, QueryMerchantShopParent shopListBean);
        /**
         * The result bean is passed only when rspCode is "0000".
         */
        void onQrcodeBound(boolean success, String message, BindMerchantShopQrcodeResult qrCodeResult);
    }

}
