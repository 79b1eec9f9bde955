/*
 * Shows a confirmation dialog that previews one message and the contacts chosen to receive it,
 * then hands the send to SendSharePresenter. The dialog is built by getCustomCommonDialog, after
 * which callers fill it with setSelectDatas and refreshShareSelectedDatas. Pressing send picks
 * forwarding or sharing from the message, shows the loading dialog and closes this one. The
 * presenter reports back through the ISendShareView callbacks this class implements, which close
 * the loading dialog and show either a success dialog or a failure dialog. The context is cast to
 * Activity in several places, so it must be one.
 */
package com.telneria.im.sharecomponent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.dialog.LoadingDialog;
import com.telneria.im.redpacket.dialog.SimpleTwoButtonDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;
import com.telneria.im.redpacket.dialog.listener.OnBtnConfirmListener;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.sharecomponent.IMShareRoute;
import com.telneria.im.sharecomponent.adapter.SendMemberAdapter;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.SendMsgInfo;
import com.telneria.im.sharecomponent.bean.SendShareResult;
import com.telneria.im.sharecomponent.bean.SingleInfo;
import com.telneria.im.sharecomponent.bean.TextHolderBean;
import com.telneria.im.sharecomponent.presenter.SendSharePresenter;
import com.telneria.im.sharecomponent.shareReceive.ISendShareView;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.im.utils.RxBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendShareDialog extends CommonBusinessDialog<SendShareDialog> implements ISendShareView {

    private List<SingleInfo> mSelectedFriend;
    private List<GroupInfo> mSelectedGroup;
    private RecyclerView mSelectedRecyclerView;
    private SendMemberAdapter mSendMemberAdapter;
    private List<Object> mSelectContacts;
    private Context mContext;
    /**
     * The presenter is given this dialog as its view, which is how the success and failure
     * callbacks below reach it; onRecycleDialog detaches it.
     */
    private SendSharePresenter mPresenter = new SendSharePresenter(this);
    private SendMsgInfo mSendMsgInfo;
    private TextView mMsgText;
    private ImageView mMsgImage;
    /**
     * Stays open across the dismissal of this dialog, because it is shown before the send and
     * closed only in the result callbacks.
     */
    private LoadingDialog mLoadingDialog;


    protected SendShareDialog(Context context) {
        super(context);
    }

    public static SendShareDialog newInstance(Context context) {
        return new SendShareDialog(context);
    }

    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        mContext = context;
        // The width is the screen width less 64dp, which leaves a 32dp margin on each side.
        mCommonDialog = new CommonDialog.Builder(context)
                .setWidth(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(64))
                .setCanceledOnTouchOutside(true)
                .setContentView(R.layout.im_view_send_share_dialog)
                .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommonDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_send, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without message data there is nothing to send, so the click is ignored
                        // and the dialog stays open.
                        if(null == mSendMsgInfo) return;
                        if(null != mLoadingDialog){
                            mLoadingDialog.show();
                        }
                        // Forwarding needs only forwardId, while sharing passes the whole
                        // SendMsgInfo; both get the same friend and group lists.
                        if(mSendMsgInfo.isTranspondMsg()){
                            mPresenter.sendTranspondMsg(mSendMsgInfo.forwardId, mSelectedFriend, mSelectedGroup);
                        }else{
                            mPresenter.sendShare(mSendMsgInfo, mSelectedFriend, mSelectedGroup);
                        }
                        // Closes right after starting the send; the outcome is shown later by the
                        // callbacks, not by this dialog.
                        mCommonDialog.dismiss();
                    }
                })
                .build();

        // A loading dialog left from an earlier build is recycled before it is replaced, so only
        // one is held at a time.
        if(null != mLoadingDialog){
            mLoadingDialog.recycleDialog();
        }
        mLoadingDialog = LoadingDialog.newInstance((Activity) context);

        initView();
        return mCommonDialog;
    }

    private void initView() {
        mMsgText = getView(R.id.tv_share_content);
        mMsgImage = getView(R.id.iv_share_content);

        mSelectedRecyclerView = getView(R.id.rv_receiver);
        // The receivers are shown as a single horizontal row.
        mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(mSelectedRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSelectedRecyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Adds an 8dp gap to the right of every receiver item.
                        outRect.right = DpAndPxUtils.dip2px(8);
                    }
                }
        );
        mSendMemberAdapter = new SendMemberAdapter();
        mSelectedRecyclerView.setAdapter(mSendMemberAdapter);

        mSelectContacts = new ArrayList<>();
    }

    /**
     * A null message leaves the earlier data in place. The lists are kept by reference, not
     * copied, and the views from initView must already exist.
     */
    public SendShareDialog setSelectDatas(SendMsgInfo sendMsgInfo, List<GroupInfo> groupInfos, List<SingleInfo> singleInfos) {
        if(null == sendMsgInfo) return this;
        mSendMsgInfo = sendMsgInfo;
        mSelectedGroup = groupInfos;
        mSelectedFriend = singleInfos;
        displayMsgContent(sendMsgInfo);
        return this;
    }

    private void displayMsgContent(SendMsgInfo sendMsgInfo) {
        // An image message loads msgContent as an image source; any other type shows it as text,
        // shortened by getSubTitle.
        boolean imageMsg = sendMsgInfo.isImageType();
        if(imageMsg){
            Glide.with(mContext).load(sendMsgInfo.msgContent).apply(RequestOptions
                    .errorOf(R.mipmap.share_list_empty).placeholder(R.mipmap.share_list_empty)).into(mMsgImage);
        }else{
            mMsgText.setText(getSubTitle(mSendMsgInfo.msgContent));
        }
        // Exactly one of the two preview views stays visible.
        mMsgText.setVisibility(imageMsg ? View.GONE : View.VISIBLE);
        mMsgImage.setVisibility(imageMsg ? View.VISIBLE : View.GONE);
    }

    public SendShareDialog refreshShareSelectedDatas() {
        mSelectContacts.clear();

        if (null != mSelectedFriend && !mSelectedFriend.isEmpty()) {
            mSelectContacts.addAll(mSelectedFriend);
        }

        if (null != mSelectedGroup && !mSelectedGroup.isEmpty()) {
            mSelectContacts.addAll(mSelectedGroup);
        }

        // Shows at most three receivers and then a count of the rest: friends come before groups,
        // so 2 friends and 3 groups (5 in all) show both friends, the first group and a
        // TextHolderBean holding 2.
        if(mSelectContacts.size() > 3){
            int moreCount = mSelectContacts.size() - 3;
            mSelectContacts = mSelectContacts.subList(0, 3);
            mSelectContacts.add(new TextHolderBean(moreCount));
        }

        mSendMemberAdapter.setDatas(mSelectContacts);
        return this;
    }

    @Override
    public void onSendShareSuccess() {

        // When the activity is finishing, a toast replaces the success dialog, and the result
        // event is posted at once.
        if(((Activity)mContext).isFinishing()){
            mLoadingDialog.dismissDialog();
            ToastUtils.show("分享成功");
            RxBus.getDefault().post(new SendShareResult(true));
        }else{
            mLoadingDialog.dismissDialog();
            // 发送分享成功弹框
            new Dialog(mContext){
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    // The success dialog can be closed only with its confirm button, so the result
                    // event is always posted through that button.
                    setCancelable(false);// 屏蔽返回键
                    setCanceledOnTouchOutside(false);
                    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
                    setContentView(R.layout.im_view_share_success_dialog);


                    // Width is the screen width less 80dp; height wraps the content.
                    getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(80), ViewGroup.LayoutParams.WRAP_CONTENT);

                    findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                        dismiss();
                        // Opening the main screen happens only for a share; a forwarded message
                        // just closes the dialog.
                        if(null != mSendMsgInfo && !mSendMsgInfo.isTranspondMsg()){
                            IMShareRoute.sharetoMainActivity(mContext);
                        }
                        RxBus.getDefault().post(new SendShareResult(true));
                    });
                }
            }.show();
        }
    }

    @Override
    public void onSendShareFailed(String msg) {
        // The failure dialog has one button and shows the message given by the presenter.
        mLoadingDialog.dismissDialog();
        SimpleTwoButtonDialog.newInstance(mContext).setCanceledOnTouchOutside(false).setTitle("分享失败")
                .setContentText(msg)
                .setSingleBtn().setSingleBtnListener(new OnBtnConfirmListener() {
            @Override
            public void onClick(CommonBusinessDialog dialog) {
                dialog.dismissDialog();
            }
        }).showDialog();
    }

    public String getSubTitle(String msgContent){
        try{
            String url = getWebURL(msgContent);
            if(TextUtils.isEmpty(url)) return msgContent;
            int index = msgContent.indexOf(url);
            msgContent = "[链接]" + msgContent.substring(0, index);
        }catch (Exception e){
            return msgContent;
        }
        return msgContent;
    }


    // 获取超链接
    public String getWebURL(String msg) {
        Matcher matcher = null;
        if (!TextUtils.isEmpty(msg)) {
            // Patterns.WEB_URL also matches bare domains such as "a.com", not only text that
            // starts with a scheme.
            Pattern pattern = Patterns.WEB_URL; // 使用android自带的正则判断
            matcher = pattern.matcher(msg);
            // Only the first address found is returned; null or empty input, or input with no
            // match, returns null.
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    @Override
    protected void onRecycleDialog() {
        mPresenter.detach();
    }
}
