/*
 * Shows a red-envelope dialog for an envelope kept for designated recipients. It lists who has
 * already claimed it and lets the user open it. The constructor stores the envelope data, the
 * partial-claim flag and the open context, and onCreate builds the views from them. Tapping open
 * starts the unwrap animation and sends one open request on an IO thread, handling the reply on
 * the main thread; dealEnvelopeWithCode then sends each server result code to a follow-up screen,
 * a toast or a coupon claim. dismiss stops the animation and disposes any pending request, so
 * closing the dialog during a request means its reply callbacks do not run.
 */
package com.telneria.im.redpacket.redReceive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.telneria.im.redpacket.redReceive.adapter.PartAdapter;
import com.telneria.im.redpacket.redReceive.bean.DirectReceiveCouponInfo;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.redpacket.redReceive.bean.OpenInfo;
import com.telneria.im.redpacket.redReceive.bean.SnatchResult;
import com.telneria.im.redpacket.redReceive.callback.ReceiveCouponCallback;
import com.telneria.im.utils.DpAndPxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//指定专享人领取的红包弹窗
public class ExclusiveEnvelopeDialog extends Dialog
        implements View.OnClickListener {

    /**
     * Envelope data from the caller. Its id, type, creator name, greetings and claimer list feed
     * the views and the open request, and it is passed as the "info" extra to the detail screen.
     */
    EnvelopeInfo.DataBean mInfo;
    /**
     * Decides both whether the open button is visible and which label text is shown.
     */
    private boolean mIsPart;//是否是部分领取
    private Activity mActivity;
    /**
     * Supplies the scene, toId and mid request parameters, and is handed unchanged to the new
     * exclusive dialog shown on code 6000103.
     */
    private OpenInfo mOpenInfo;
    private ImageView mIvOpen;
    /**
     * Null until the first open tap; kept so dismiss can stop the running animation.
     */
    private AnimationDrawable mIvOpenDrawable;
    private RelativeLayout mRlRoot;

    private TextView mTvFromWho;

    private RecyclerView mRvPart;
    private PartAdapter mPartAdapter;

    private TextView mTvLabel;

    /**
     * Non-null and not disposed means a request is in flight. That blocks repeat taps, and dismiss
     * cancels it. Reset to null when a reply or error arrives.
     */
    private Disposable mOpenEnvelopeDisposable;

    /**
     * Only stores the arguments; views are created later in onCreate.
     */
    public ExclusiveEnvelopeDialog(@NonNull Activity activity, boolean isPart, EnvelopeInfo.DataBean info, OpenInfo openInfo) {
        super(activity);
        mActivity = activity;
        mIsPart = isPart;
        mInfo = info;
        mOpenInfo = openInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView. The transparent
        // background lets only the layout's own shape show.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, android.R.color.transparent)));
        setContentView(R.layout.im_exclusive_envelope_dialog);
        // Width is the screen width minus 64dp converted to pixels. For example, if 64dp converts
        // to 192px on a 1080px screen, the dialog is 888px wide; the height follows the content.
        getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(64)
                , WindowManager.LayoutParams.WRAP_CONTENT);
        mRlRoot = findViewById(R.id.rl_root);
        //来自谁
        mTvFromWho = findViewById(R.id.tv_from_who);
        //别人领取的情况
        mRvPart = findViewById(R.id.rv_part);
        // Claimers' avatars are laid out in a single horizontal row.
        mRvPart.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        //拉开头像间距
        mRvPart.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item, including the last, gets 4dp of space on its right side only.
                outRect.right = DpAndPxUtils.dip2px(4);
            }
        });
        mPartAdapter = new PartAdapter(mActivity);
        mRvPart.setAdapter(mPartAdapter);
        //文案
        mTvLabel = findViewById(R.id.tv_label);
        //查看明细
        findViewById(R.id.tv_detail).setOnClickListener(this);
        //打开
        mIvOpen = findViewById(R.id.iv_open_envolope);
        mIvOpen.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the envelope is
        // unclaimed.
        mIvOpen.setVisibility(mIsPart ? View.VISIBLE : View.INVISIBLE);

        //init datas
        mTvFromWho.setText("来自" + mInfo.createName);
        mTvLabel.setText(mInfo.greetings);
        // This branch overrides the greeting set just above, so the greeting stays only for a
        // partial claim.
        if(mIsPart){
            //部分领取
            mTvLabel.setText(mInfo.greetings);
        }else{
            //未领取
            mTvLabel.setText("指定专享人领取");
        }
        // At most four items are displayed. With more than three claimers, the adapter keeps the
        // full list as its actual data but shows the first three plus a placeholder flagged
        // hasMoreItem. For example, 5 claimers show 3 avatars plus the "more" item, while 3
        // claimers show all 3 with no placeholder.
        List<EnvelopeInfo.Item> finalList = mInfo.users;
        if(finalList != null && finalList.size() > 0){
            if (finalList.size() > 3) {
                mPartAdapter.setActualDatas(finalList);
                //只显示前三个，再加一个"更多"项
                finalList = new ArrayList<>(finalList.subList(0, 3));
                EnvelopeInfo.Item item = new EnvelopeInfo.Item();
                item.hasMoreItem = true;
                finalList.add(item);
            }
        }
        // A null or empty claimer list leaves the adapter untouched.
        if(finalList != null && finalList.size() > 0) mPartAdapter.setDatas(finalList);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unlike the expired dialog, this one is not dismissed here and stays open behind the
        // detail screen.
        if (id == R.id.tv_detail) {
            //查看明细
            Intent intent = new Intent(mActivity, ViewDetailActivity.class);
            intent.putExtra("info", mInfo);
            mActivity.startActivity(intent);
        } else if (id == R.id.iv_open_envolope) {
            //拆红包
            openEnvelope();
        }
    }

    private void openEnvelope() {
        // Taps are ignored while a request is pending, so the animation and the request start only
        // once per attempt.
        if (mOpenEnvelopeDisposable != null && !mOpenEnvelopeDisposable.isDisposed()) return;
        //拆开动画
        mIvOpen.setImageResource(R.drawable.im_open_envelope_animation);
        // The cast requires the animation resource to be an animation-list; any other drawable
        // type throws ClassCastException.
        mIvOpenDrawable = (AnimationDrawable) mIvOpen.getDrawable();
        mIvOpenDrawable.start();

        // Numeric fields become strings through concatenation; toId and mid are passed as they
        // are.
        Map<String, String> params = new HashMap<>();
        params.put("id", mInfo.id + "");
        params.put("type", mInfo.type + "");
        params.put("scene", mOpenInfo.scene + "");
        params.put("toId", mOpenInfo.toId);
        params.put("mid", mOpenInfo.mid);

        // The network call runs on the IO scheduler and its callbacks run on the main thread,
        // where views and dialogs can be touched.
        MidRetrofitApi.getMiddlestageApiService().openEnvelope(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<SnatchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored as soon as the subscription starts, before any reply, so the
                        // guard in openEnvelope sees the request as pending.
                        mOpenEnvelopeDisposable = d;
                    }

                    @Override
                    public void doSuccess(SnatchResult result) {
                        // Cleared first so the dismiss calls further down do not try to dispose a
                        // finished request.
                        mOpenEnvelopeDisposable = null;
                        // A reply without data closes the dialog with a toast instead of being
                        // routed by code.
                        if (result.data == null) {
                            dismiss();
                            ToastUtil.getInstance()._short(mActivity.getApplicationContext(), "未获取到红包相关信息");
                            return;
                        }
                        dealEnvelopeWithCode(mActivity, result);
                    }

                    @Override
                    public void doError(ApiException exception) {
                        // Any failure closes the dialog and shows the exception's message.
                        mOpenEnvelopeDisposable = null;
                        dismiss();
                        ToastUtil.getInstance()._short(mActivity.getApplicationContext(), exception.message);
                    }
                });
    }

    @Override
    public void dismiss() {
        // The cleanup below runs after the window closes. Every route in dealEnvelopeWithCode
        // reaches it except 6000106, where closing waits for the coupon callback.
        super.dismiss();
        //停止动画
        if (mIvOpenDrawable != null && mIvOpenDrawable.isRunning())
            mIvOpenDrawable.stop();

        // Disposing here means a pending open request will not deliver its success or error
        // callback after the dialog closes.
        if(mOpenEnvelopeDisposable != null && !mOpenEnvelopeDisposable.isDisposed())mOpenEnvelopeDisposable.dispose();
    }

    //拆开红包操作
    private void dealEnvelopeWithCode(Activity activity, SnatchResult result) {
        // Converts the reply data into the EnvelopeInfo.DataBean form that is passed to the
        // follow-up dialogs and the detail screen, before any branch reads it.
        EnvelopeInfo.DataBean dataBean = new EnvelopeInfo.DataBean();
        dataBean.copyFromSnatchResult(result.data);
        // Any code not listed leaves this dialog open with the animation still running.
        switch (result.code) {
            case 6000101:
                //该红包已超过24小时
                dismiss();
                EnvelopeUtil.showExpireOrLootedDialog(activity, true, dataBean);
                break;

            case 6000103:
                //该红包您不是指定专享人
                dismiss();
                // Shows a new exclusive dialog with isPart false, so it hides the open button and
                // shows the fixed exclusive label.
                EnvelopeUtil.showExclusiveDialog(activity, false, dataBean, mOpenInfo);
                break;

            case 6000104:
                //您已领取该红包
                dismiss();
                EnvelopeUtil.goViewDetailActivity(activity, dataBean);
                break;

            case 6000102:
                dismiss();
                ToastUtil.getInstance()._short(activity, result.message);
                break;

            case 6000106:
                // Does not dismiss yet; the coupon callback closes the dialog on either outcome.
                receiveCoupon(activity, false, dataBean);
                break;

            case 10200:
                //拆开成功
                dismiss();
                SnatchResult.DataBean data = result.data;
                Intent intent = new Intent(activity, OnSnatchedDetailActivity.class);
                // The success screen receives the raw reply data under the "result" extra, not the
                // converted bean.
                intent.putExtra("result", data);
                activity.startActivity(intent);
                break;

            case 6000110:
            case 6000107:
                dismiss();
                ToastUtil.getInstance()._short(activity.getApplicationContext(), result.message);
                break;

            default:

                break;
        }
    }

    /**
     * Claims a coupon through EnvelopeUtil. Success shows the coupon dialog; failure falls back to
     * the expired-or-looted dialog, where isExpired picks its text.
     */
    private void receiveCoupon(Activity activity, boolean isExpired, EnvelopeInfo.DataBean info){
        EnvelopeUtil.receiveCouponDirectly(new ReceiveCouponCallback() {
            @Override
            public void onReceiveCouponSuccess(DirectReceiveCouponInfo.CouponInfo couponInfo) {
                dismiss();
                EnvelopeUtil.showDiscountCouponDialog(activity, couponInfo);
            }

            @Override
            public void onReceiveFailed(String message) {
                dismiss();
                EnvelopeUtil.showExpireOrLootedDialog(activity, isExpired, info);
            }
        });
    }
}
