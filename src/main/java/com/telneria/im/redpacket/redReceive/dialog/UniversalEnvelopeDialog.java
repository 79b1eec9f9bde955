/*
 * Shows a popup for one red envelope and, when its open button is tapped, asks the server to open
 * the envelope and routes the user by the returned code. onCreate styles the layout from the
 * envelope's cover theme and loads the creator's avatar over a placeholder drawn from the
 * creator's name. onClick sends the detail link to ViewDetailActivity and the open button to
 * openEnvelope. openEnvelope plays a frame animation while the request runs, and the pending
 * Disposable doubles as a guard against repeat taps. dealEnvelopeWithCode maps each result code to
 * a dialog, toast, screen or coupon claim, and dismiss stops the animation and cancels any pending
 * request.
 */
package com.telneria.im.redpacket.redReceive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.imagepreview.tool.ui.ToastUtil;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.redReceive.EnvelopeUtil;
import com.telneria.im.redpacket.redReceive.OnSnatchedDetailActivity;
import com.telneria.im.redpacket.redReceive.ViewDetailActivity;
import com.telneria.im.redpacket.redReceive.bean.DirectReceiveCouponInfo;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.redpacket.redReceive.bean.OpenInfo;
import com.telneria.im.redpacket.redReceive.bean.SnatchResult;
import com.telneria.im.redpacket.redReceive.callback.ReceiveCouponCallback;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.redpacket.views.CircleImageView;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.im.utils.ResUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UniversalEnvelopeDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    EnvelopeInfo.DataBean mInfo;
    private RelativeLayout mRlRoot;
    private CircleImageView mIvWhoHead;
    private TextView mTvFromWho;
    private ImageView mIvOpen;
    private AnimationDrawable mIvOpenDrawable;
    /**
     * Non-null only while an open request is pending: openEnvelope returns early when it is set,
     * and both request callbacks reset it to null.
     */
    private Disposable mOpenEnvelopeDisposable;
    /**
     * Supplies scene, toId and mid for the open request, and is passed on unchanged to the
     * exclusive-envelope dialog.
     */
    private OpenInfo mOpenInfo;
    private TextView mTvLabel;

    public UniversalEnvelopeDialog(Activity context, EnvelopeInfo.DataBean info, OpenInfo openInfo) {
        super(context);
        this.mActivity = context;
        this.mInfo = info;
        this.mOpenInfo=openInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, android.R.color.transparent)));
        setContentView(R.layout.im_universal_envelope_dialog);
        // The width is the screen width minus 64dp, so 32dp of margin on each side; for example, a
        // 1080px screen at 3x density gives 1080 - 192 = 888px.
        getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(64), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRlRoot = findViewById(R.id.rl_root);
        mIvWhoHead = findViewById(R.id.iv_from_who_head);
        mTvFromWho = findViewById(R.id.tv_from_who);
        mTvLabel = findViewById(R.id.tv_label);
        findViewById(R.id.tv_detail).setOnClickListener(this);
        mIvOpen = findViewById(R.id.iv_open_envolope);
        mIvOpen.setOnClickListener(this);
        // The drawable is looked up by name, so theme 2 resolves "im_envelope_dialog_bg_2".
        // getIdentifier returns 0 when no such drawable exists, and setBackgroundResource(0) then
        // leaves the root with no background.
        int resId = mActivity.getResources().getIdentifier("im_envelope_dialog_bg_" + mInfo.redCoverTheme, "drawable", mActivity.getPackageName());
        mRlRoot.setBackgroundResource(resId);
        // Any theme above 0 hides the greeting label and uses the special open icon. Theme 0 or
        // below keeps the layout defaults, although the label text is still set further down
        // either way.
        if (mInfo.redCoverTheme > 0) {
            mTvLabel.setVisibility(View.GONE);
            mIvOpen.setImageResource(R.drawable.im_icon_open_envolope_special);
        }
        // A 31dp square bitmap drawn from the creator's name serves as the placeholder while the
        // avatar loads and as the fallback when the load fails.
        Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(31), DpAndPxUtils.dip2px(31), mInfo.createName);
        BitmapDrawable drawable = new BitmapDrawable(ResUtil.getResources(), bitmap);
        RequestOptions options = RequestOptions.placeholderOf(drawable).error(drawable);
        Glide.with(mActivity)
                .load(mInfo.createAvatar)
                .apply(options)
                .into(mIvWhoHead);

        mTvFromWho.setText(mInfo.createName + "的红包");
        mTvLabel.setText(mInfo.greetings);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The detail link passes the envelope info as received, under the "info" key.
        if (id == R.id.tv_detail) {
            Intent intent = new Intent(mActivity, ViewDetailActivity.class);
            intent.putExtra("info", mInfo);// 作为参数传递
            mActivity.startActivity(intent);
        } else if (id == R.id.iv_open_envolope) {
            openEnvelope();
        }
    }

    private void openEnvelope() {
        // A pending request blocks further taps, so the open button cannot start the animation or
        // send a second request.
        if (mOpenEnvelopeDisposable != null) {
            return;
        }
        // The image must be switched to the animation resource before getDrawable, because the
        // cast to AnimationDrawable depends on that resource.
        mIvOpen.setImageResource(R.drawable.im_open_envelope_animation);
        mIvOpenDrawable = (AnimationDrawable) mIvOpen.getDrawable();
        mIvOpenDrawable.start();
        //请求接口
        Map<String, String> params = new HashMap<>();
        // Numeric fields become strings through concatenation with an empty string, while toId and
        // mid are sent as they are.
        params.put("id", mInfo.id + "");
        params.put("type", mInfo.type + "");
        params.put("scene", mOpenInfo.scene + "");
        params.put("toId", mOpenInfo.toId);
        params.put("mid", mOpenInfo.mid);
        MidRetrofitApi.getMiddlestageApiService().openEnvelope(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<SnatchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the subscription arms the repeat-tap guard and lets dismiss
                        // cancel the request.
                        mOpenEnvelopeDisposable = d;
                    }

                    @Override
                    public void doSuccess(SnatchResult snatchResult) {
                        mOpenEnvelopeDisposable = null;
                        // A response without data closes the dialog with a toast, because
                        // dealEnvelopeWithCode builds its envelope info from result.data.
                        if (snatchResult.data == null) {
                            dismiss();
                            ToastUtil.getInstance()._short(mActivity.getApplicationContext(), "未获取到红包相关信息");
                            return;
                        }
                        dealEnvelopeWithCode(mActivity, snatchResult);
                    }

                    @Override
                    public void doError(ApiException e) {
                        // On failure the guard is cleared and the dialog closes, showing the
                        // error's message.
                        mOpenEnvelopeDisposable = null;
                        dismiss();
                        ToastUtil.getInstance()._short(mActivity.getApplicationContext(), e.message);
                    }
                });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation and the request are stopped only if still active. Callbacks clear the
        // disposable before calling dismiss, so on those paths only the animation is stopped.
        if (mIvOpenDrawable != null && mIvOpenDrawable.isRunning())
            mIvOpenDrawable.stop();
        if (mOpenEnvelopeDisposable != null && !mOpenEnvelopeDisposable.isDisposed())
            mOpenEnvelopeDisposable.dispose();
    }


    /**
     * Converts the snatch data into an EnvelopeInfo.DataBean for the follow-up dialogs. Each
     * listed code dismisses this dialog before acting, while a code not listed does nothing and
     * leaves the dialog open with its animation running.
     */
    private void dealEnvelopeWithCode(Activity context, SnatchResult result) {
        EnvelopeInfo.DataBean info = new EnvelopeInfo.DataBean();
        info.copyFromSnatchResult(result.data);
        switch (result.code) {
            case 6000101: {//红包无效：已经过期
                dismiss();
                EnvelopeUtil.showExpireOrLootedDialog(context, true, info);
            }
            break;
            // The exclusive dialog also receives mOpenInfo, so it has the same scene, toId and mid
            // used for the request.
            case 6000103: {//红包无效：红包为专属红包并且不是自己的
                dismiss();
                EnvelopeUtil.showExclusiveDialog(context, false, info,mOpenInfo);
            }
            break;
            case 6000104: {//红包无效：您已领取该红包
                dismiss();
                EnvelopeUtil.goViewDetailActivity(context, info);
            }
            break;
            case 6000102: //需输入口令
            {
                dismiss();
                ToastUtil.getInstance()._short(context, result.message);
            }
            break;
            // On success the raw SnatchResult data is passed under "result", not the converted
            // info used by the other cases.
            case 10200: { //领取成功,做跳转
                dismiss();
                SnatchResult.DataBean data = result.data;
                Intent intent = new Intent(context, OnSnatchedDetailActivity.class);
                intent.putExtra("result", data);
                context.startActivity(intent);
            }
            break;
            // Both codes close the dialog and show only the server's message.
            case 6000107://红包无效：红包已领完
            case 6000110://红包无效：红包已过期 ！
            {
                dismiss();
                ToastUtil.getInstance()._short(context.getApplicationContext(), result.message);
            }
            break;
            // Tries to claim the coupon directly. The flag is false here, while code 6000101
            // passes true, so a failed claim shows the expire-or-looted dialog in its other mode.
            case 6000106://不存在时 - 红包无此卡包权限，需要领取
            {
                //直接调用领取卡包的逻辑 ，根据结果显示加入或者转赠
               dismiss();
                receiveCoupon(context, false, info);
            }
            break;
        }
    }

    /**
     * 直接领取卡卷并显示领取成功
     */
    private void receiveCoupon(Activity context, boolean isExpire, EnvelopeInfo.DataBean info) {
        // A successful claim shows the coupon dialog with the returned data, and a failed claim
        // falls back to the expire-or-looted dialog built from the same info.
        EnvelopeUtil.receiveCouponDirectly(new ReceiveCouponCallback() {
            @Override
            public void onReceiveCouponSuccess(DirectReceiveCouponInfo.CouponInfo data) {
                dismiss();
                EnvelopeUtil.showDiscountCouponDialog(context, data);
            }

            @Override
            public void onReceiveFailed(String message) {
                dismiss();
                EnvelopeUtil.showExpireOrLootedDialog(context, isExpire, info);
            }
        });
    }
}
