/*
 * Lets the user type an amount for a Charge passed in the "charge" extra and shows its body as the
 * shop name. On pay it validates the text, writes the formatted amount into the Charge and starts
 * payment through PayApi. A result returned with PayApi.REQUEST_CODE_PAYMENT goes back unchanged
 * to the caller, and the back button finishes with a user-cancelled error.
 */
package com.drasafen.android.qrcode;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drasafen.android.PayApi;
import com.drasafen.android.PayBaseActivity;
import com.drasafen.android.R;
import com.drasafen.android.beans.Charge;
import com.drasafen.android.util.AmountUtils;
import com.drasafen.android.util.ToastHelper;
import com.drasafen.android.widget.DecimalInputFilter;

public class AmountEditActivity extends PayBaseActivity {

    private TextView shopNameView;
    private Button payButton;
    private View backButton;

    private Charge charge;
    private String baseUrl;
    EditText amountEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_amoutn_edit_jh;
    }

    @Override
    public void initViews() {
        shopNameView = (TextView) this.findViewById(R.id.tv_shop_name);
        amountEdit = (EditText) this.findViewById(R.id.withdraw_edit);
        payButton = (Button) this.findViewById(R.id.btn_pay_jh);
        backButton = this.findViewById(R.id.tool_back);
    }

    @Override
    public void initData() {
        // The "charge" extra must be present, because it is dereferenced right away.
        charge = getIntent().getParcelableExtra("charge");
        baseUrl = TextUtils.isEmpty(charge.getBaseUrl()) ? "https://gateway.example/" : charge.getBaseUrl();

        shopNameView.setText(charge.getBody());
    }

    @Override
    public void initListeners() {
        InputFilter[] filters = {new DecimalInputFilter()};
        // The InputFilter screens each edit before isValid ever sees the text.
        amountEdit.setFilters(filters);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountEdit.getText().toString();
                if (isValid(amount)) {
                    charge.setAmount(AmountUtils.formatAmount(amountEdit.getText().toString()));
                    PayApi.createPayment(AmountEditActivity.this, charge);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithError("用户取消");
            }
        });
    }

    /**
     * Shows a toast and returns false for empty text or a value below 0.1, so "0.05" is rejected
     * and "0.1" passes; text that parseDouble cannot read throws instead of returning false.
     */
    private boolean isValid(String amount) {
        boolean result = true;
        if (TextUtils.isEmpty(amount)) {
            ToastHelper.showToast(this, "1", "金额输入错误");
            result = false;
        } else if (Double.parseDouble(amount) < 0.1) {
            ToastHelper.showToast(this, "1", "金额不能小于0.1元");
            result = false;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PayApi.REQUEST_CODE_PAYMENT) {
            // Forwards the payment screen's result code and data to this screen's caller and
            // closes.
            setResult(resultCode, data);
            finish();
        }
    }
}
