/*
 * Shows a full-screen, non-cancelable payment password dialog that pairs an SlPasswordView with
 * the digit keyboard driven by SlKeyboardUtil. The dialog is that util's PayDialogListener, so the
 * util's requests to hide the keyboard change the KeyboardView's visibility here. Confirming with
 * exactly six characters hashes the password with the salt, appends a timestamp, RSA-encrypts and
 * Base64-encodes the result, and reports it through the callback's success path. Closing, or a
 * failed encryption, reports a failure with empty fields; all results are JSON strings built by
 * buildResult.
 */
package com.obrenex.slSdk.keyBoard;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.obrenex.slSdk.R;
import com.obrenex.slSdk.listener.SLCallBackListener;
import com.obrenex.slSdk.utils.MD5Util;
import com.obrenex.slSdk.utils.RSAUtils;
import com.google.gson.JsonObject;

public class SlLoadPayKeyboardDialog  extends Dialog implements PayDialogListener {
    Context context;
    SLCallBackListener callBackListener;
    private KeyboardView keyboardView;
    SlPasswordView passwordView;
    private SlKeyboardUtil keyboardUtil;
    private final String emptyValue = "";
    /**
     * Appended to the trimmed password before hashing; in the encrypted text the separator stands
     * between the hash and the timestamp.
     */
    private String salt = emptyValue;

    private final String separator = "##&&&";
    public SlLoadPayKeyboardDialog(Context context,SLCallBackListener listener) {
        this(context, R.style.slsdk_loadingStyle,listener);
    }

    public SlLoadPayKeyboardDialog(Context context, int theme,SLCallBackListener listener) {
        super(context, theme);
        this.context = context;
        this.callBackListener = listener ;
    }
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.slsdk_pay_pwd_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //键盘
        keyboardView = (KeyboardView) findViewById(R.id.dialog_keyboard_view);
        //密码
        passwordView = (SlPasswordView) findViewById(R.id.dialog_password);
        // Created after both views are found, since the util at once binds passwordView and shows
        // keyboardView; with shuffle on, digit positions change whenever the keyboard is made
        // visible again.
        keyboardUtil = new SlKeyboardUtil(context,passwordView,keyboardView,this).setShuffle(true);

        // Back presses cannot dismiss the dialog, so it ends only through the close or confirm
        // buttons, and each of them fires a callback.
        setCancelable(false);
        //关闭
        findViewById(R.id.slsdk_pay_pwd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is reported as a failure with all three fields empty.
                callBackListener.onCallbackFail(buildResult(emptyValue, emptyValue, emptyValue));
                SlLoadPayKeyboardDialog.this.dismiss();
            }
        });
        //确定按钮
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordView != null) {
                    if (callBackListener != null) {
                        // Fewer or more than six characters show a toast and return without
                        // dismissing, so the user can keep typing.
                        if (passwordView.getText().length() != 6) {
                            Toast.makeText(context, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String setPassword = passwordView.getText().toString();
                        String enPassword = encryptPassword(setPassword);
                        // 加密失败时没有可交的密码，按失败回调
                        if (enPassword.isEmpty()) {
                            callBackListener.onCallbackFail(buildResult(emptyValue, emptyValue, emptyValue));
                        } else {
                            // On success the data field carries the Base64 ciphertext.
                            callBackListener.onCallbackSuccess(1011, buildResult(emptyValue, emptyValue, enPassword));
                        }
                    } else {
                        Log.e("", "ih5ScriptListener is null");
                    }
                }
                // Also reached when passwordView or the listener is null, so the dialog still
                // closes.
                SlLoadPayKeyboardDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideKeyboard() {
        // INVISIBLE keeps the keyboard's layout space; SlKeyboardUtil.showFor treats it like GONE
        // and makes the view visible again.
        keyboardView.setVisibility(View.INVISIBLE);
    }

    /**
     * Packs the three values into a JSON string; data goes through String.valueOf, so a null
     * becomes the text null.
     */
    final String buildResult(final String status, final String msg, final Object data) {
        JsonObject obj = new JsonObject();
        obj.addProperty("status",status);
        obj.addProperty("msg",msg);
        obj.addProperty("data", String.valueOf(data));
        String str = obj.toString();
        // the result carries the encrypted password, so only the status is logged
        Log.e(emptyValue, "======= result: " + status);
        return str;
    }

    /**
     * The plaintext is the md5 of the trimmed password plus salt, then the separator, then the
     * current milliseconds, so the same password gives a different ciphertext each time. getBytes
     * uses the platform default charset, and Base64.DEFAULT inserts line breaks. Any exception
     * returns an empty string, which the confirm handler treats as failure.
     */
    final synchronized String encryptPassword(final String password) {
        try {
            String combinedStr = MD5Util.md5(password.trim() + salt) + separator + System.currentTimeMillis();
            return Base64.encodeToString(RSAUtils.encryptData(combinedStr.getBytes(), RSAUtils.getPublicKey(emptyValue)), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyValue;
    }
}
