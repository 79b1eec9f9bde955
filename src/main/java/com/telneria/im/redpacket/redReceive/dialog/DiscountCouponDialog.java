/*
 * Shows a discount-coupon dialog for one CouponInfo passed in at construction. onCreate sets up
 * the window and views, then setData fills in the name, amount, threshold and validity from the
 * coupon. Tapping accept shows a loading indicator and asks RedH5Route for a shop ticket. On
 * success it closes both dialogs and opens the shop link built from the returned data; on failure
 * it shows the error message as a toast. The close icon only dismisses the dialog.
 */
package com.telneria.im.redpacket.redReceive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.imagepreview.tool.ui.ToastUtil;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.redReceive.LinkUtil;
import com.telneria.im.redpacket.redReceive.bean.DirectReceiveCouponInfo;
import com.telneria.im.redpacket.route.RedH5Route;
import com.telneria.im.redpacket.utils.LoadingUtils;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.im.utils.TimeUtils;
import com.luck.picture.lib.dialog.PictureDialog;

/**
 * <p>
 * 领取折扣优惠券提示框
 */
public class DiscountCouponDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;
    private TextView mTvCouponType;
    private TextView mTvAmount;
    private TextView mTvInstruction;
    private TextView mTvDuration;
    private TextView mTvViewDetail;
    private TextView mTvAccept;
    private DirectReceiveCouponInfo.CouponInfo mCouponInfo;
    private TextView mAccountHint;

    public DiscountCouponDialog(Activity activity, DirectReceiveCouponInfo.CouponInfo info) {
        super(activity);
        mActivity = activity;
        mCouponInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView. The transparent background shows the layout's own
        // shape.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, android.R.color.transparent)));
        setContentView(R.layout.im_discount_coupon_dialog);
        // The width is the screen width minus 108dp of total horizontal margin and the height
        // wraps the content. Both are set after the content view exists.
        getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(108.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvCouponType = findViewById(R.id.tv_coupon_type);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvInstruction = findViewById(R.id.tv_instruction);
        mTvDuration = findViewById(R.id.tv_duration);
        mTvAccept = findViewById(R.id.tv_accept);
        mTvAccept.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mTvViewDetail = findViewById(R.id.tv_view_detail);
        mAccountHint = findViewById(R.id.tv_amount_hint);
        setViewDetailSpan();
        // setData runs after every view is looked up, because it writes into those fields.
        setData();
    }

    private void setData() {
        // With a null coupon, the views keep their layout defaults.
        if (mCouponInfo == null) {
            return;
        }
        mTvCouponType.setText(mCouponInfo.actName);
        // This stays null when the coupon is none of the three checked kinds, and setText(null)
        // then leaves the amount empty.
        String amountStr = null;
        if (mCouponInfo.isFullReductieCoupon()) {
            amountStr = String.format("%.2f", mCouponInfo.actTypeExt);
        } else if (mCouponInfo.isDiscountCoupon()) {
            // Dividing by 10.0 turns the stored value into the Chinese discount notation, so 85
            // becomes "8.5折".
            amountStr = String.valueOf(mCouponInfo.actTypeExt / 10.0) + "折";
        } else if (mCouponInfo.isFreeMailCoupon()) {
            amountStr = "免邮";
        }
        mTvAmount.setText(amountStr);
        // 满减券才有此提示
        mAccountHint.setVisibility(mCouponInfo.isFullReductieCoupon() ? View.VISIBLE : View.INVISIBLE);
        // 设置券的使用门槛描述
        mTvInstruction.setText(mCouponInfo.minAmount == 0 ? "无门槛" : "满" + mCouponInfo.minAmount + "可用");
        // Validity shows the formatted start and end dates joined by " - ".
        mTvDuration.setText(TimeUtils.formatDateStr(mCouponInfo.effectiveStartTime) + " - " + TimeUtils.formatDateStr(mCouponInfo.uneffectiveEndTime));
    }

    private void setViewDetailSpan() {
        mTvViewDetail.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("可在“我的-卡包/卡券”中查看已领取卡券");
        mTvViewDetail.setText(spannableStringBuilder);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_accept) {
            toUseCoupon();
        } else if (vId == R.id.iv_close) {
            dismiss();
        }
    }

    private void toUseCoupon() {
        PictureDialog loadingDialog = LoadingUtils.showLoading(mActivity);
        RedH5Route.getInstance().getShopTicket(0, new CommonResponse<String>() {
            @Override
            public void onTypeResponse(int code, String data) {
                // When the activity is gone or finishing, the response is ignored and no dialog or
                // link is touched.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                loadingDialog.dismiss();
                DiscountCouponDialog.this.dismiss();
                // Both dialogs are dismissed before navigating, so neither stays over the opened
                // link.
                LinkUtil.linkTo(mActivity, LinkUtil.getAccessShopUrl(data));
            }

            @Override
            public void onDataFailException(int code, ApiException exception) {
                loadingDialog.dismiss();
                // Only the loading indicator closes here. This dialog stays open, so accept can be
                // tapped again.
                ToastUtil.getInstance()._short(mActivity.getApplicationContext(), exception.message);
            }
        });
    }
}
