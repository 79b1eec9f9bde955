/*
 * Shows an enterprise red-packet dialog for one EnterprisePacketInfo. onCreate sizes the window,
 * finds the views and builds the clickable 查看账单 span, and then setData fills in the logo, company
 * name, amount and greeting. Both the accept button and the span fetch the same electronic ticket
 * from RedH5Route while a loading indicator shows. On success they close both dialogs and pass the
 * ticket to FuliRedEnvelopeHelper: accept calls openSalarySign and the span calls openIncomeBill.
 * On failure they dismiss the loading indicator and show the error message in a toast.
 */
package com.telneria.im.redpacket.redReceive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.imagepreview.tool.ui.ToastUtil;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.redReceive.bean.EnterprisePacketInfo;
import com.telneria.im.redpacket.route.RedH5Route;
import com.telneria.im.redpacket.utils.LoadingUtils;
import com.telneria.im.utils.DpAndPxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lansavio.library.FuliRedEnvelopeHelper;
import com.luck.picture.lib.dialog.PictureDialog;

/**
 * <p>
 * 企业红包签收电子化 提示框
 */
public class EnterpriseEnvolopeDialog extends Dialog implements View.OnClickListener {

    private TextView mTvCompany;
    private TextView mTvAmount;
    private TextView mTvLabel;
    private TextView mTvViewRemaining;
    private EnterprisePacketInfo mInfo;
    private Activity mActivity;
    private ImageView mIvCompany;

    public EnterpriseEnvolopeDialog(Activity activity, EnterprisePacketInfo info) {
        super(activity);
        mActivity = activity;
        mInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is requested before setContentView, as Android requires. The transparent background
        // shows the layout's own shape.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, android.R.color.transparent)));
        setContentView(R.layout.im_enterprise_dialog);
        // The width is the screen width minus 108dp of total margin, and the height wraps the
        // content.
        getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(108.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        mIvCompany = findViewById(R.id.iv_company);
        mTvCompany = findViewById(R.id.tv_company);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvLabel = findViewById(R.id.tv_label);
        findViewById(R.id.tv_accept).setOnClickListener(this);
        mTvViewRemaining = findViewById(R.id.tv_view_remaining);
        // onClick has no branch for this view's id. The bill opens only when the span is tapped,
        // which LinkMovementMethod routes to go2IncomeList.
        mTvViewRemaining.setOnClickListener(this);
        setViewRemainingSpan();
        findViewById(R.id.iv_close).setOnClickListener(this);
        setData();
    }

    private void setViewRemainingSpan() {
        mTvViewRemaining.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("红包已到账，点击查看账单");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E5BB77"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                go2IncomeList();
            }
        }, 8, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvViewRemaining.setText(spannableStringBuilder);
    }

    private void setData() {
        if (mInfo == null) {
            return;
        }
        // The same default envelope drawable serves as the placeholder while loading and as the
        // fallback when the logo fails to load.
        Glide.with(mActivity).load(mInfo.logo).apply(RequestOptions.errorOf(R.drawable.iv_envelope_enterprise)
                .placeholder(R.drawable.iv_envelope_enterprise)).into(mIvCompany);
        mTvCompany.setText(mInfo.compName);
        mTvAmount.setText(mInfo.amount);
        // A null or empty greeting falls back to the default blessing.
        mTvLabel.setText(TextUtils.isEmpty(mInfo.greeting) ? "恭喜发财，大吉大利" : mInfo.greeting);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_accept) {
            accept();
        } else if (viewId == R.id.iv_close) {
            dismiss();
        }
    }

    private void accept() {
        // The loading indicator is shown before the request and closed in both outcomes. The one
        // exception is a success that arrives after the activity is already finishing.
        PictureDialog loadingDialog = LoadingUtils.showLoading(mActivity);
        RedH5Route.getInstance().getElectronicTicket(0, new CommonResponse<String>() {
            @Override
            public void onTypeResponse(int code, String data) {
                // The response is ignored once the activity is gone or finishing.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                EnterpriseEnvolopeDialog.this.dismiss();
                // The returned ticket string is passed unchanged to openSalarySign together with
                // the activity.
                FuliRedEnvelopeHelper.getInstance().openSalarySign(mActivity, data);
            }

            @Override
            public void onDataFailException(int code, ApiException exception) {
                // Only the loading indicator closes here. This dialog stays up, so the user can
                // try again.
                loadingDialog.dismiss();
                ToastUtil.getInstance()._short(mActivity.getApplicationContext(), exception.message);
            }
        });
    }

    private void go2IncomeList() {
        PictureDialog loadingDialog = LoadingUtils.showLoading(mActivity);
        // This is the same ticket request and handling as in accept; only the final helper call
        // differs.
        RedH5Route.getInstance().getElectronicTicket(0, new CommonResponse<String>() {
            @Override
            public void onTypeResponse(int code, String data) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                EnterpriseEnvolopeDialog.this.dismiss();
                FuliRedEnvelopeHelper.getInstance().openIncomeBill(mActivity, data);
            }

            @Override
            public void onDataFailException(int code, ApiException exception) {
                loadingDialog.dismiss();
                ToastUtil.getInstance()._short(mActivity.getApplicationContext(), exception.message);
            }
        });
    }
}
