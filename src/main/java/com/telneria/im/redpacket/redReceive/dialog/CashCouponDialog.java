/*
 * Shows a cash-coupon notice dialog. onCreate builds a titleless window with a transparent
 * background, sizes it from the screen width, finds its views and then styles the hint line with a
 * link span. The close icon dismisses the dialog through the shared onClick, and the accept button
 * has no action yet.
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
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.utils.DpAndPxUtils;

/**
 * <p>
 * 领取现金优惠券提示框
 */
public class CashCouponDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private TextView mTvCouponType;
    private TextView mTvAmount;
    private TextView mTvViewDetail;
    private TextView mTvAccept;

    public CashCouponDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, or Android throws. The
        // transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, android.R.color.transparent)));
        setContentView(R.layout.im_cash_coupon_dialog);
        // The size is set after the content view exists. The width is the full screen width less
        // 108dp of total horizontal margin, and the height wraps the content.
        getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(108.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvCouponType = findViewById(R.id.tv_coupon_type);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvAccept = findViewById(R.id.tv_accept);
        mTvAccept.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mTvViewDetail = findViewById(R.id.tv_view_detail);
        setViewDetailSpan();
    }

    private void setViewDetailSpan() {
        mTvViewDetail.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("可在“我的-卡包/卡券”中查看已领取卡券");
        // Characters 3 to 10 (the end index 11 is exclusive) are the text between the Chinese
        // quotes, 我的-卡包/卡券. They are drawn in #E5BB77 and underlined, and a click on them runs an
        // empty handler.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E5BB77"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 3, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvViewDetail.setText(spannableStringBuilder);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_accept) {
            // 暂无操作
        } else if (vId == R.id.iv_close) {
            dismiss();
        }
    }
}
