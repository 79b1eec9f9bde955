/*
 * Shows a read-only dialog for an envelope that can no longer be claimed, either because more than
 * 24 hours have passed or because it has run out. The constructor keeps the flag and the envelope
 * data. onCreate picks the message from the flag and fills in the creator's avatar and name. The
 * only action is viewing details, which closes the dialog and opens the detail screen with the
 * same envelope data.
 */
package com.telneria.im.redpacket.redReceive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.ViewDetailActivity;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.redpacket.views.CircleImageView;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.im.utils.ResUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

//红包超过24小时:被抢完 弹窗
public class ExpiredOrLootedDialog extends Dialog
        implements View.OnClickListener {

    private boolean mIsExpired;//true = 超过24小时， false = 被抢完
    /**
     * Supplies the creator's name and avatar URL, and is passed as the "info" extra to the detail
     * screen.
     */
    private EnvelopeInfo.DataBean mInfo;
    private Activity mActivity;
    private RelativeLayout mRlRoot;

    private TextView mTvFromWho;

    private CircleImageView mIvWhoHead;

    private TextView mTvLabel;

    public ExpiredOrLootedDialog(@NonNull Activity activity, boolean isExpired, EnvelopeInfo.DataBean info) {
        super(activity);
        mActivity = activity;
        mIsExpired = isExpired;
        mInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView. The width is the screen width
        // minus 64dp, the same sizing the exclusive dialog uses.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, android.R.color.transparent)));
        setContentView(R.layout.im_expired_or_looted_dialog);
        getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(64)
                , WindowManager.LayoutParams.WRAP_CONTENT);
        mRlRoot = findViewById(R.id.rl_root);
        //头像
        mIvWhoHead = findViewById(R.id.iv_from_who_head);
        //昵称
        mTvFromWho = findViewById(R.id.tv_from_who);
        //文案
        mTvLabel = findViewById(R.id.tv_label);
        //文案
        mTvLabel.setText(mIsExpired ? "该红包超过24小时，已过期" : "手慢了，红包抢光了");
        //查看明细
        findViewById(R.id.tv_detail).setOnClickListener(this);

        // A 31dp square head drawn from the creator's name serves as both placeholder and error
        // image. The view shows it while the avatar URL loads and keeps it if loading fails.
        Bitmap headBitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(31), DpAndPxUtils.dip2px(31), mInfo.createName);
        BitmapDrawable drawable = new BitmapDrawable(ResUtil.getResources(), headBitmap);
        RequestOptions options =
                RequestOptions.placeholderOf(drawable)
                        .error(drawable);
        Glide.with(mActivity).load(mInfo.createAvatar).apply(options).into(mIvWhoHead);
        mTvFromWho.setText(mInfo.createName + "的红包");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_detail) {
            // Closes this dialog before the detail screen opens, so returning from details does
            // not show it again.
            dismiss();
            //查看明细
            Intent intent = new Intent(mActivity, ViewDetailActivity.class);
            intent.putExtra("info", mInfo);
            mActivity.startActivity(intent);
        }
    }

}
