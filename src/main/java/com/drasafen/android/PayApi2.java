/*
 * Holds one TradePresenter and supplies three StringCallback adapters for pay-password requests.
 * Each adapter builds its delegate in its constructor from the api's presenter and the caller's
 * callback, then forwards onError and onResponse unchanged. All adapters created from one PayApi2
 * therefore share the same presenter instance.
 */
package com.drasafen.android;

import com.drasafen.android.PayCallbacks.PasswordCallback;
import com.drasafen.android.PayCallbacks.PayPwdVerifyCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 支付密码相关请求的回调持有者；各回调把应答交给同包的 PayPwdCheckCallback、
 * SetPasswordCallback、ForgetPasswordCallback 处理。
 */
public final class PayApi2 {

    /**
     * Created together with the PayApi2 instance and never replaced; the nested adapters read it
     * through their api argument.
     */
    private final TradePresenter presenter = new TradePresenter();

    /**
     * api/v1/trade/checkPayPwd 的应答
     */
    public static final class CheckPayPwdCallback extends StringCallback {
        private final PayPwdCheckCallback delegate;

        public CheckPayPwdCallback(PayApi2 api, PayPwdVerifyCallback callback) {
            this.delegate = new PayPwdCheckCallback(api.presenter, callback);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            delegate.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            delegate.onResponse(response, id);
        }
    }

    /**
     * api/v1/ious/setPassword 的应答
     */
    public static final class SetPasswordCallback extends StringCallback {
        /**
         * Fully qualified because this nested class has the same simple name as the top-level
         * SetPasswordCallback; an unqualified name here would refer to the nested class itself.
         */
        private final com.drasafen.android.SetPasswordCallback delegate;

        public SetPasswordCallback(PayApi2 api, PasswordCallback callback) {
            this.delegate = new com.drasafen.android.SetPasswordCallback(api.presenter, callback);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            delegate.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            delegate.onResponse(response, id);
        }
    }

    /**
     * api/v1/ious/forgetPassword 的应答
     */
    public static final class ForgetPasswordCallback extends StringCallback {
        /**
         * Qualified because of the same name clash as in SetPasswordCallback.
         */
        private final com.drasafen.android.ForgetPasswordCallback delegate;

        public ForgetPasswordCallback(PayApi2 api, PasswordCallback callback) {
            this.delegate = new com.drasafen.android.ForgetPasswordCallback(api.presenter, callback);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            delegate.onError(call, e, id);
        }

        @Override
        public void onResponse(String response, int id) {
            delegate.onResponse(response, id);
        }
    }
}
