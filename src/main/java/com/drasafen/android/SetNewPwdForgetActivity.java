/*
 * Lets the user enter and confirm a new six-character payment password. It submits either a
 * first-time set or a forgot-password reset, as chosen by the openType extra ("set" or "forget").
 * For "forget", the mobile and code extras from the launching Intent are added to the request.
 * Both branches post signed JSON and report back through onPasswordSet, which hides loading. On
 * success it finishes with RESULT_OK; on failure it toasts the message.
 */
package com.drasafen.android;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drasafen.android.beans.Charge;
import com.drasafen.android.util.ChargeParams;
import com.drasafen.android.util.JsonUtils2;
import com.drasafen.android.util.PayEncryptor;
import com.drasafen.android.util.SignUtils;
import com.drasafen.android.util.ToastHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.TreeMap;

import okhttp3.MediaType;

public class SetNewPwdForgetActivity extends PayBaseActivity implements PayCallbacks.PasswordCallback {
  private String pwd;
  private Button doneButton;
  private EditText pwdEdit;
  private EditText repwdEdit;
  private Charge charge;
  private String rePwd;
  private String openType;
  private View backView;
  PayApi2 payApi;
  private String baseUrl;
  private String mobile;
  private String code;

  @Override
  public int getLayoutId() {
    return R.layout.activity_set_new_pay_pwd_forget_jh;
  }

  @Override
  public void initViews() {
    pwdEdit = (EditText) findViewById(R.id.edt_pwd);
    repwdEdit = (EditText) findViewById(R.id.edt_repwd);
    doneButton = (Button) findViewById(R.id.btn_done_jh);
    backView = findViewById(R.id.tool_back);
  }

  @Override
  public void initData() {
    Intent intent = getIntent();
    charge = intent.getParcelableExtra("charge");
    openType = intent.getStringExtra("openType");
    // openType must be present in the Intent, since equals is called on it directly. Only the
    // forget flow reads mobile and code, so both stay null for "set".
    if (openType.equals("forget")) {
      mobile = intent.getStringExtra("mobile");
      code = intent.getStringExtra("code");
    }
    this.baseUrl = TextUtils.isEmpty(charge.getBaseUrl()) ? "https://payapi.example/" : charge.getBaseUrl();
    payApi = new PayApi2();
  }

  @Override
  public void initListeners() {
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Back finishes with RESULT_OK, the same result code as a successful save.
        setResult(RESULT_OK);
        finish();
      }
    });
    doneButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pwd = pwdEdit.getText().toString();
        rePwd = repwdEdit.getText().toString();
        // Both fields must be exactly six characters, so "12345" or "1234567" is rejected before
        // the equality check.
        if (TextUtils.isEmpty(pwd) || pwd.length() != 6 ||
          TextUtils.isEmpty(rePwd) || rePwd.length() != 6) {

          ToastHelper.showToast(SetNewPwdForgetActivity.this, "1", getString(R.string.pwd_pay_jh_cfm));
          return;
        }
        if (!TextUtils.equals(pwd, rePwd)) {
          ToastHelper.showToast(SetNewPwdForgetActivity.this, "1", getString(R.string.makesure_same));
          return;
        }
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("agentNo", charge.getAgentNo());
        paramsMap.put("companyOpenId", charge.getCompanyOpenId());
        paramsMap.put("userOpenId", charge.getUserOpenId());
        // The password is encrypted once and sent as both password and affirmPassword, because the
        // two plain entries were already checked equal.
        String encPassword = PayEncryptor.encryptData(pwd);
        paramsMap.put("password", encPassword);
        paramsMap.put("affirmPassword", encPassword);
        paramsMap = ChargeParams.addStandbyParams(paramsMap, charge);
        // Signing happens inside each branch because the forget branch first adds mobile and code,
        // so the signature covers them. An unexpected openType throws IllegalStateException before
        // any request is made.
        switch (openType) {
          case "set":
            paramsMap.put("sign", SignUtils.sign(paramsMap, charge.getAgentSignKey()));
            try {
              OkHttpUtils.postString().content(JsonUtils2.toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(baseUrl + "api/v1/ious/setPassword").build()
                .execute(new PayApi2.SetPasswordCallback(payApi, SetNewPwdForgetActivity.this));
            } catch (Exception e) {
              SetNewPwdForgetActivity.this.onPasswordSet(false, "服务端异常");
            }
            break;
          case "forget":
            paramsMap.put("mobile", mobile);
            paramsMap.put("code", code);
            paramsMap.put("sign", SignUtils.sign(paramsMap, charge.getAgentSignKey()));
            try {
              OkHttpUtils.postString().content(JsonUtils2.toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(baseUrl + "api/v1/ious/forgetPassword").build()
                .execute(new PayApi2.ForgetPasswordCallback(payApi, SetNewPwdForgetActivity.this));
            } catch (Exception e) {
              SetNewPwdForgetActivity.this.onPasswordSet(false, "服务端异常");
            }
            break;
          default:
            throw new IllegalStateException("Unexpected value: " + (openType));
        }
        // Loading stays up until onPasswordSet hides it when the callback reports back.
        showLoading();

      }
    });

  }

  @Override
  public void onPasswordSet(boolean isSuccess, String message) {
    hideLoading();
    if (isSuccess) {
      ToastHelper.showToast(this, "0", getString(R.string.pwd_settled_jh));
      setResult(RESULT_OK);
      finish();
    } else {
      ToastHelper.showToast(this,"1",message);
    }
  }
}
