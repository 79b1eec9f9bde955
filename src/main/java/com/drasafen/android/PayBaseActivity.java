/*
 * Base class for the payment screens. onCreate sets the subclass layout, then calls initViews,
 * initData and initListeners in that order, so data setup can rely on views already being bound.
 * The class owns one lazily created loading dialog. Each finish path returns an Intent carrying
 * pay_code, pay_message and payState extras.
 */
package com.drasafen.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drasafen.android.util.ToastHelper;
import com.drasafen.android.widget.LoadingDialog2;

public abstract class PayBaseActivity extends FragmentActivity {
  protected LoadingDialog2 loadingDialog;

  protected final void showLoading() {
    // The dialog is reused across calls and is built again only after hideLoading has cleared the
    // field.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog2(PayBaseActivity.this);
      loadingDialog.setMessage(getString(R.string.loading_msg));

    }
    loadingDialog.show();
  }

  public void finishWithSuccess(String msg) {
    Intent data = new Intent();
    ToastHelper.showToast(this, "1", msg);
    data.putExtra("pay_code", "1");
    data.putExtra("pay_message", msg);
    data.putExtra("payState", "2");
    setResult(RESULT_OK, data);
    finish();
  }

  protected final void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      // Clearing the field means the next showLoading builds a fresh dialog. A dialog that exists
      // but is not showing is kept.
      loadingDialog = null;
    }
  }

  public void finishWithError(String msg) {
    Intent data = new Intent();
    data.putExtra("pay_code", "2");
    data.putExtra("pay_message", msg);
    data.putExtra("payState", "10");
    setResult(RESULT_OK, data);
    finish();
  }

  public abstract int getLayoutId();

  /**
   * Same extras as finishWithError, but with RESULT_CANCELED, so a caller can tell a cancel from
   * an error by the result code alone.
   */
  protected final void finishWithCancel(String msg) {
    Intent data = new Intent();
    data.putExtra("pay_code", "2");
    data.putExtra("pay_message", msg);
    data.putExtra("payState", "10");
    setResult(RESULT_CANCELED, data);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    initViews();
    initData();
    initListeners();
  }

  public abstract void initViews();

  public abstract void initData();

  public abstract void initListeners();
}
