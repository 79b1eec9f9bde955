/*
 * Runs the first step of resetting a payment password: the user enters a mobile number, requests
 * an SMS code, then submits the code for checking. Both requests build a sorted parameter map from
 * the Charge passed in the intent, add standby params and a sign computed with the agent sign key,
 * and POST it as JSON to baseUrl. SendSmsCallback and CheckCodeCallback report back through
 * onSmsSent and onCodeChecked. A successful check opens SetNewPwdForgetActivity for a result, and
 * an OK result from it closes this screen as well. The click listeners depend on charge, baseUrl
 * and apiClient, which initData sets.
 */
package com.drasafen.android;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drasafen.android.beans.Charge;
import com.drasafen.android.util.ChargeParams;
import com.drasafen.android.util.JsonUtils2;
import com.drasafen.android.util.SignUtils;
import com.drasafen.android.util.ToastHelper;
import com.drasafen.android.widget.TimerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.TreeMap;

import okhttp3.MediaType;

public class ForgetPayPwdActivity extends PayBaseActivity implements PayCallbacks.SmsCallback {
    private View backView;
    private Button nextButton;
    private TimerView sendSmsTimer;
    private EditText phoneEdit, codeEdit;
    /**
     * Payment context from the "charge" extra; it supplies the ids, the sign key and the base URL
     * for every request.
     */
    private Charge charge;
    /**
     * mobile and code hold the values last read from the inputs; onCodeChecked forwards them to
     * the next screen.
     */
    private String baseUrl, mobile, code;
    private Intent intent;
    TradePresenter apiClient;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_forget_pwd_jh;
    }

    @Override
    public final void initViews() {
        phoneEdit = (EditText) findViewById(R.id.edt_phone_jh);
        codeEdit = (EditText) findViewById(R.id.edt_msgcode_jh);
        sendSmsTimer = (TimerView) findViewById(R.id.account_send_sms_jh);
        nextButton = (Button) findViewById(R.id.btn_next_jh);
        backView = findViewById(R.id.tool_back);
        titleView = (TextView) findViewById(R.id.pwd_title_jh);
    }

    @Override
    public final void initData() {
        apiClient = new TradePresenter();
        intent = getIntent();
        charge = intent.getParcelableExtra("charge");
        // An empty base URL from the charge falls back to the default host. Request paths are
        // appended directly, so the URL needs a trailing slash.
        baseUrl = TextUtils.isEmpty(charge.getBaseUrl()) ? "https://walletapi.example/" : charge.getBaseUrl();
    }

    @Override
    public final void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sendSmsTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastHelper.showToast(ForgetPayPwdActivity.this, "2", getString(R.string.input_mobile_no_jh));
                    return;
                }
                // TreeMap keeps the keys sorted by name, so SignUtils.sign sees them in a fixed
                // order. The sign entry is put in only after it is computed, so it is not part of
                // what it signs.
                TreeMap<String, String> params = new TreeMap<String, String>();
                params.put("agentNo", charge.getAgentNo());
                params.put("companyOpenId", charge.getCompanyOpenId());
                params.put("userOpenId", charge.getUserOpenId());
                params.put("mobile", mobile);
                params = ChargeParams.addStandbyParams(params, charge);
                params.put("sign", SignUtils.sign(params, charge.getAgentSignKey()));
                showLoading();
                PayCallbacks.SmsCallback callback = ForgetPayPwdActivity.this;
                new StringBuilder().append(baseUrl).append("api/v1/ious/sendSms");
                // An exception while building or enqueuing the request becomes a failed onSmsSent
                // with a fixed message, so the loading indicator shown above is still hidden.
                try {
                    OkHttpUtils.postString().content(JsonUtils2.toJson(params))
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .url(baseUrl + "api/v1/ious/sendSms").build()
                            .execute(new SendSmsCallback(apiClient, callback));
                } catch (Exception e) {
                    callback.onSmsSent(false, "\u670d\u52a1\u7aef\u5f02\u5e38");
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastHelper.showToast(ForgetPayPwdActivity.this, "2", getString(R.string.input_mobile_no_jh));
                    return;
                }
                code = codeEdit.getText().toString();
                // Only a code of exactly six characters is sent; the check is on length alone, not
                // on digits.
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    ToastHelper.showToast(ForgetPayPwdActivity.this, "2", getString(R.string.input_msg_code_jh));
                    return;
                }
                TreeMap<String, String> params = new TreeMap<String, String>();
                params.put("agentNo", charge.getAgentNo());
                params.put("companyOpenId", charge.getCompanyOpenId());
                params.put("userOpenId", charge.getUserOpenId());
                params.put("mobile", mobile);
                params.put("code", code);
                params = ChargeParams.addStandbyParams(params, charge);
                params.put("sign", SignUtils.sign(params, charge.getAgentSignKey()));
                showLoading();
                PayCallbacks.SmsCallback callback = ForgetPayPwdActivity.this;
                new StringBuilder().append(baseUrl).append("api/v1/ious/checkCode");
                try {
                    OkHttpUtils.postString().content(JsonUtils2.toJson(params))
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .url(baseUrl + "api/v1/ious/checkCode").build()
                            .execute(new CheckCodeCallback(apiClient, callback));
                } catch (Exception e) {
                    // Same fallback as for sending: a failed onCodeChecked hides the loading
                    // indicator and shows the fixed message.
                    callback.onCodeChecked(false, "\u670d\u52a1\u7aef\u5f02\u5e38");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public final void onSmsSent(boolean ret, String msg) {
        // ret is true when the send succeeded, and only then does the countdown restart; the toast
        // shows either the success string or the message passed in.
        hideLoading();
        if (ret) {
            // restart the 60 second countdown on the send button
            TimerView timer = sendSmsTimer;
            // Removing any pending tick first keeps a repeated send from running two countdowns.
            // The button text is kept in originalText before the seconds replace it, clicks are
            // blocked, and the first tick is posted one second later.
            timer.handler.removeCallbacks(timer.countdownTask);
            timer.countdown = 60;
            timer.originalText = timer.getText();
            timer.setClickable(false);
            timer.setText(String.valueOf(timer.countdown));
            timer.handler.postDelayed(timer.countdownTask, 1000L);
        }
        ToastHelper.showToast(this, "2", ret ? getString(R.string.msg_send_secc_jh) : msg);
    }

    @Override
    public final void onCodeChecked(boolean ret, String msg) {
        hideLoading();
        ToastHelper.showToast(this, "2", ret ? getString(R.string.msg_code_succ_jh) : msg);
        if (ret) {
            Intent intent = new Intent(this, SetNewPwdForgetActivity.class);
            intent.putExtra("charge", charge);
            intent.putExtra("openType", "forget");
            intent.putExtra("code", code);
            intent.putExtra("mobile", mobile);
            // The result comes back through onActivityResult, which finishes this screen on
            // RESULT_OK.
            startActivityForResult(intent, 1010);
        }
    }

    private TextView titleView;

    boolean sending = false;
}
