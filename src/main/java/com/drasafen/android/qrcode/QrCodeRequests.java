/*
 * Groups the response handlers for the QR-code payment and ious requests. Each nested
 * StringCallback parses the raw reply with JsonUtils2 into its bean and forwards the outcome to
 * one method of the PayCallback given at construction. All of them follow the same pattern: a
 * transport error or an unparsable reply reports failure, and a response code of "0000" is the
 * base condition for success. Two handlers add a second field check before reporting success. One
 * handler passes the parsed bean along even when it reports failure, so the caller can still
 * inspect it.
 */
package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.IousResult;
import com.drasafen.android.beans.PayPwdSettledBean;
import com.drasafen.android.beans.PwdNeededInfo;
import com.drasafen.android.beans.QRCodeInfo;
import com.drasafen.android.beans.QRCodeResultInfo;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 二维码的请求api，主要用来存放请求接口
 */
public final class QrCodeRequests
{
    /**
     * Handles the ious query reply. On success it hands the whole QueryIousBean to onIousQueried;
     * any failure, including a transport error, passes null and drops the error text.
     */
    static final class IousQueryCallback extends StringCallback {
        final QrCodeRequests requests;

        final PayCallback callback;

        IousQueryCallback(QrCodeRequests requests, PayCallback callback) {
            super();
            this.requests = requests;
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            new StringBuilder("api/v1/trade/v3/iousQuery Exception = >> ").append(e.getMessage());
            e.getMessage();
            this.callback.onIousQueried(false, null);
        }

        @Override
        public void onResponse(String response, int id) {
            new StringBuilder("白条信息111 = >> ").append(id).append(response);
            QueryIousBean bean = JsonUtils2.fromJson(response, QueryIousBean.class);
            if(bean != null) {
                // TextUtils.equals tolerates a null code, so a reply without rspCode is treated as
                // failure instead of throwing.
                if(TextUtils.equals(bean.getRspCode(), "0000")) {
                    new StringBuilder("白条信息 = >> ").append(bean.getData());
                    bean.getRspMsg();
                    this.callback.onIousQueried(true, bean);
                    return;
                }

                bean.getRspMsg();
                this.callback.onIousQueried(false, null);
            }
            else {
                // An unmapped reply yields the same false/null as a rejected code, so the caller
                // cannot tell the two apart.
                this.callback.onIousQueried(false, null);
            }
        }
    }

    /**
     * Parses the same QueryIousBean shape as IousQueryCallback but reports through onIousDetail,
     * so the caller can tell the two requests apart by which method fires.
     */
    static final class IousDetailCallback extends StringCallback {
        final QrCodeRequests requests;

        final PayCallback callback;

        IousDetailCallback(QrCodeRequests requests, PayCallback callback) {
            super();
            this.requests = requests;
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            new StringBuilder("api/v1/trade/v3/iousQuery Exception = >> ").append(e.getMessage());
            e.getMessage();
            this.callback.onIousDetail(false, null);
        }

        @Override
        public void onResponse(String response, int id) {
            new StringBuilder("消费预结111 = >> ").append(id).append(response);
            QueryIousBean bean = JsonUtils2.fromJson(response, QueryIousBean.class);
            if(bean != null) {
                if(TextUtils.equals(bean.getRspCode(), "0000")) {
                    new StringBuilder("消费预结 = >> ").append(bean.getData());
                    bean.getRspMsg();
                    this.callback.onIousDetail(true, bean);
                    return;
                }

                bean.getRspMsg();
                this.callback.onIousDetail(false, null);
            }
            else {
                this.callback.onIousDetail(false, null);
            }
        }
    }

    /**
     * Reports the pay code string through onResult, and the second argument separates the failure
     * kinds. It is null for a transport error or an unparsable reply, and an empty string when the
     * server answered with a code other than "0000".
     */
    static final class PayCodeQueryCallback extends StringCallback {
        final QrCodeRequests requests;

        final PayCallback callback;

        PayCodeQueryCallback(QrCodeRequests requests, PayCallback callback) {
            super();
            this.requests = requests;
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            new StringBuilder("api/v1/trade/payCodeQuery Exception = >> ").append(e.getMessage());
            e.getMessage();
            this.callback.onResult(false, null);
        }

        @Override
        public void onResponse(String response, int id) {
            QRCodeInfo info = JsonUtils2.fromJson(response, QRCodeInfo.class);
            if(info != null) {
                if(TextUtils.equals(info.getRspCode(), "0000")) {
                    new StringBuilder("二维码信息++ = >> ").append(info.toString());
                    info.getRspMsg();
                    // Only the pay code string is forwarded, not the rest of QRCodeInfo.
                    this.callback.onResult(true, info.getPayCode());
                }
                else {
                    info.getRspMsg();
                    this.callback.onResult(false, "");
                }
            }
            else {
                this.callback.onResult(false, null);
            }
        }
    }

    /**
     * Checks the state of a pay code and produces three distinct outcomes on onQrCodeResult.
     */
    static final class PayCodeStateCallback extends StringCallback {
        final QrCodeRequests requests;

        final PayCallback callback;

        PayCodeStateCallback(QrCodeRequests requests, PayCallback callback) {
            super();
            this.requests = requests;
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            new StringBuilder("api/v1/trade/payCodeStateQuery Exception = >> ").append(e.getMessage());
            e.getMessage();
            this.callback.onQrCodeResult(false, null);
        }

        @Override
        public void onResponse(String response, int id) {
            QRCodeResultInfo info = JsonUtils2.fromJson(response, QRCodeResultInfo.class);
            if(info != null) {
                if(TextUtils.equals(info.getRspCode(), "0000")) {
                    new StringBuilder("是否扫码下单成功= >> ").append(info.toString());
                    // Example: rspCode "0000" with state "1" reports true with the info. rspCode
                    // "0000" with state "0" reports false but still passes the info, so the caller
                    // can read the current state. Any other rspCode reports false with null.
                    if(TextUtils.equals(info.getState(), "1")) {
                        info.getRspMsg();
                        this.callback.onQrCodeResult(true, info);
                        return;
                    }

                    info.getRspMsg();
                    this.callback.onQrCodeResult(false, info);
                    return;
                }

                info.getRspMsg();
                this.callback.onQrCodeResult(false, null);
            }
            else {
                this.callback.onQrCodeResult(false, null);
            }
        }
    }

    /**
     * Reports the message through onStringResult and, on success, the state string from
     * PwdNeededInfo; the third argument is null on every failure path.
     */
    static final class NeedPwdCallback extends StringCallback {
        final QrCodeRequests requests;

        final PayCallback callback;

        NeedPwdCallback(QrCodeRequests requests, PayCallback callback) {
            super();
            this.requests = requests;
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            new StringBuilder("api/v1/trade/iousNeedPwd Exception = >> ").append(e.getMessage());
            // Unlike the handlers that pass only a bean, this one lets the exception text reach
            // the caller.
            this.callback.onStringResult(false, e.getMessage(), null);
        }

        @Override
        public void onResponse(String response, int id) {
            PwdNeededInfo info = JsonUtils2.fromJson(response, PwdNeededInfo.class);
            if(info != null) {
                new StringBuilder("免密信息 = >> ").append(info.toString());
                if(TextUtils.equals(info.getRspCode(), "0000")) {
                    this.callback.onStringResult(true, info.getRspMsg(), info.getState());
                    return;
                }

                this.callback.onStringResult(false, info.getRspMsg(), null);
            }
            else {
                // An unparsable reply has no server message, so a fixed server-error text is
                // passed instead.
                this.callback.onStringResult(false, "服务端异常", null);
            }
        }
    }

    /**
     * Reports the outcome of paying with a pay code through onIousResult, with a message and the
     * IousResult on success.
     */
    static final class PayResultCallback extends StringCallback {
        final QrCodeRequests requests;

        final PayCallback callback;

        PayResultCallback(QrCodeRequests requests, PayCallback callback) {
            super();
            this.requests = requests;
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            new StringBuilder("api/v1/trade/payCodeToPay Exception = >> ").append(e.getMessage());
            // The exception message becomes the reported message, and no result object is passed.
            this.callback.onIousResult(false, e.getMessage(), null);
        }

        @Override
        public void onResponse(String response, int id) {
            IousResult result = JsonUtils2.fromJson(response, IousResult.class);
            new StringBuilder("白条支付结果 = >> ").append(result);
            if(result != null) {
                // Both conditions must hold. For example, rspCode "0000" with payStatus "0" is a
                // failure, and its message then comes from getInfo rather than getRspMsg.
                if(TextUtils.equals(result.getRspCode(), "0000") && TextUtils.equals(result.getPayStatus(), "1")) {
                    this.callback.onIousResult(true, result.getRspMsg(), result);
                    // Returning here keeps the failure call below from also firing.
                    return;
                }

                this.callback.onIousResult(false, result.getInfo(), null);
            }
            else {
                this.callback.onIousResult(false, "服务端异常", null);
            }
        }
    }

    /**
     * Handles the password check reply, handing the PayPwdSettledBean to onPayPwdSettled only when
     * the code is "0000"; errors and other codes pass null.
     */
    static final class PwdCheckCallback extends StringCallback {
        final QrCodeRequests requests;

        final PayCallback callback;

        PwdCheckCallback(QrCodeRequests requests, PayCallback callback) {
            super();
            this.requests = requests;
            this.callback = callback;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            new StringBuilder("api/v1/ious/passwordCheck Exception = >> ").append(e.getMessage());
            e.getMessage();
            // The exception text is not forwarded, so the caller sees the same false/null as for a
            // rejected reply.
            this.callback.onPayPwdSettled(false, null);
        }

        @Override
        public void onResponse(String response, int id) {
            PayPwdSettledBean bean = JsonUtils2.fromJson(response, PayPwdSettledBean.class);
            if(bean != null) {
                if(TextUtils.equals(bean.getRspCode(), "0000")) {
                    bean.getRspMsg();
                    this.callback.onPayPwdSettled(true, bean);
                    return;
                }

                bean.getRspMsg();
                this.callback.onPayPwdSettled(false, null);
            }
            else {
                this.callback.onPayPwdSettled(false, null);
            }
        }
    }
}
