/*
 * Asks the user for the payment password and checks it with the server. initData, and onNewIntent
 * for a reused instance, read the Charge from the launching Intent, choose its base URL or a
 * default, and open the password dialog. A valid entry is encrypted, merged with the charge's
 * standby parameters, signed and posted as JSON. The reply arrives in onPayPwdChecked, which
 * finishes with RESULT_OK only when the returned state is "1"; otherwise it shows the message in
 * the dialog. Cancelling finishes with RESULT_CANCELED, and forgot-password hands the Charge to
 * ForgetPayPwdActivity.
 */
package com.drasafen.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.drasafen.android.beans.Charge;
import com.drasafen.android.beans.PwdVerifykBean;
import com.drasafen.android.util.ChargeParams;
import com.drasafen.android.util.JsonUtils2;
import com.drasafen.android.util.PayEncryptor;
import com.drasafen.android.util.SignUtils;
import com.drasafen.android.util.ToastHelper;
import com.drasafen.android.widget.pwd.PasswordDialog;
import com.drasafen.android.widget.pwd.PwdDialogEvents;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.TreeMap;

import okhttp3.MediaType;

public class PayVerifyActivity extends PayBaseActivity implements PayCallbacks.PayPwdVerifyCallback {

  private PasswordDialog dialog;
  private PayApi2 payApi;
  private Charge charge;
  private String baseUrl;

  @Override
  public int getLayoutId() {
    return R.layout.activity_pay_verify_jh;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void initData() {
    this.charge = getIntent().getParcelableExtra("charge");
    // An empty or missing base URL falls back to the default host. Request paths are appended
    // directly, so the base must end with "/".
    this.baseUrl = TextUtils.isEmpty(charge.getBaseUrl()) ? "https://payapi.example/" : charge.getBaseUrl();
    payApi = new PayApi2();
    showPwdDialog();
  }

  @Override
  public void initListeners() {

  }

  /**
   * 显示支付密码框
   */
  private void showPwdDialog() {
    dialog = new PasswordDialog(PayVerifyActivity.this);
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        PayVerifyActivity.this.setResult(RESULT_CANCELED);
        PayVerifyActivity.this.finish();
      }
    });
    dialog.setListener(new PwdDialogEvents.PwdDialogListener() {
      @Override
      public void onPasswordInput(String passwd) {
        // Entries shorter than six characters get a toast and leave the dialog open. Six or more
        // characters pass this check.
        if (TextUtils.isEmpty(passwd) || passwd.length() < 6) {
          ToastHelper.showToast(PayVerifyActivity.this, "1", getString(R.string.pay_pwd_tips));
          return;
        }
        // The TreeMap keeps keys sorted, so SignUtils.sign receives them in that order. The sign
        // entry is added only after signing, so it is not part of the signed content.
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("agentNo", charge.getAgentNo());
        paramsMap.put("userOpenId", charge.getUserOpenId());
        paramsMap.put("companyOpenId", charge.getCompanyOpenId());
        paramsMap.put("password", PayEncryptor.encryptData(passwd));

        paramsMap = ChargeParams.addStandbyParams(paramsMap, charge);
        String sign = SignUtils.sign(paramsMap, charge.getAgentSignKey());
        paramsMap.put("sign", sign);
        // Loading is shown before the request. onPayPwdChecked hides it on every outcome,
        // including the failure reported from the catch below.
        showLoading();
        try {
          OkHttpUtils.postString().content(JsonUtils2.toJson(paramsMap))
            .mediaType(MediaType.parse("application/json; charset=utf-8"))
            .url(baseUrl + "api/v1/trade/checkPayPwd").build()
            .execute(new PayApi2.CheckPayPwdCallback(payApi, PayVerifyActivity.this));
        } catch (Exception e) {
          PayVerifyActivity.this.onPayPwdChecked(false, "服务端异常", null);
        }

      }

      @Override
      public void onForgotPassword() {
        dismissPwdDialog();
        Intent intent = new Intent(PayVerifyActivity.this, ForgetPayPwdActivity.class);
        intent.putExtra("charge", charge);
        startActivity(intent);
        PayVerifyActivity.this.finish();

      }

      @Override
      public void onDialogCancel() {
        dismissPwdDialog();
        PayVerifyActivity.this.setResult(RESULT_CANCELED);
        PayVerifyActivity.this.finish();
      }
    });

    dialog.show();
  }

  private void dismissPwdDialog() {
    if (this.dialog!=null&&this.dialog.isShowing()){
      this.dialog.dismiss();
      this.dialog =null;
    }
  }

  @Override
  public void onPayPwdChecked(boolean isSuccess, String message, PwdVerifykBean pwdVerifykBeans) {
    hideLoading();
    if (isSuccess) {
      // A successful call is not enough on its own: the returned state must be "1". Any other
      // state shows the server message and keeps the dialog for a retry.
      if ("1".equals(pwdVerifykBeans.getState())) {
        PayVerifyActivity.this.setResult(RESULT_OK);
        PayVerifyActivity.this.finish();
      }
      else {
        dialog.showError(message);
      }
    } else {
      dialog.showError(message);
    }
  }

  @Override
  protected void onDestroy() {
    hideLoading();
    dismissPwdDialog();
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    dismissPwdDialog();
    setIntent(intent);
    this.charge = getIntent().getParcelableExtra("charge");
    this.baseUrl = TextUtils.isEmpty(charge.getBaseUrl()) ? "https://payapi.example/" : charge.getBaseUrl();
    payApi = new PayApi2();
    showPwdDialog();
  }
}
