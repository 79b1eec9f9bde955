/*
 * Shows a bottom dialog of actions for a previewed image: share, save locally, scan a QR code and
 * cancel. Buttons are looked up and wired once in the constructor. Each call to show takes the
 * image to act on, decides from it which rows are visible, then opens the dialog. A click closes
 * the dialog and then either shares the image directly or hands save and scan to the registered
 * listener, so show must have run before any click reads the stored image.
 */
package com.telneria.im.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.imagepreview.bean.ImageInfo;
import com.telneria.im.sharecomponent.shareSend.IMShareHelp;
import com.telneria.im.widget.dialogplus.DialogPlus;
import com.telneria.im.widget.dialogplus.ViewHolder;

/**
 * 图片预览时底部弹出的窗口
 */
public class BottomPreviewDialog implements View.OnClickListener{
    private Context mContext;
    private DialogPlus mNavDialog;

    private View mShareBtn;
    private View mSaveBtn;
    private View mScanBtn;
    private View mCancelBtn;
    private View mFirstSpecLine;

    private View mSecondSpecLine;
    private OnBottomPreviewDialogListener mOnBottomPreviewDialogListener;
    public void setOnBottomPreviewDialogListener(OnBottomPreviewDialogListener onBottomPreviewDialogListener){
        mOnBottomPreviewDialogListener = onBottomPreviewDialogListener;
    }
    public BottomPreviewDialog(Context context){
        mContext = context;
        init();
    }

    private void init(){
        mNavDialog = DialogPlus.newDialog(mContext)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(R.layout.dialog_bottom_preview_image))
                .create();
        mShareBtn = mNavDialog.getHolderView().findViewById(R.id.btn_share);
        mSaveBtn = mNavDialog.getHolderView().findViewById(R.id.btn_save_local);
        mFirstSpecLine = mNavDialog.getHolderView().findViewById(R.id.first_line);
        mSecondSpecLine = mNavDialog.getHolderView().findViewById(R.id.second_line);
        mScanBtn = mNavDialog.getHolderView().findViewById(R.id.btn_scan_qrcode);
        mCancelBtn = mNavDialog.getHolderView().findViewById(R.id.btn_cancel);


        mShareBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mScanBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }
    /**
     * Both are set by show and read by onClick for the last image shown.
     */
    private String mQrCodeStr;
    private ImageInfo mImageInfo;
    public void show(ImageInfo imageInfo){
        mImageInfo = imageInfo;
        mQrCodeStr = mImageInfo.getImageQrcodeStr();
        // The share button and its line are shown only when the image has a non-empty forward ID;
        // an empty ID gives GONE for both.
        boolean isInvisiablefirst = TextUtils.isEmpty(mImageInfo.getForwardID());;
        int first = isInvisiablefirst ? View.GONE : View.VISIBLE;
        // An empty QR string or the literal "unknow" hides the scan button and the second line,
        // while any other text shows them.
        int second = (TextUtils.isEmpty(mQrCodeStr) || "unknow".equals(mQrCodeStr)) ? View.GONE : View.VISIBLE;
        mShareBtn.setVisibility(first);
        mFirstSpecLine.setVisibility(first);
        mSecondSpecLine.setVisibility(second);
        mScanBtn.setVisibility(second);
        mNavDialog.show();
    }

    public void dismiss(){
        mNavDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if(v == mShareBtn){
            // The cast needs the dialog to have been built with an Activity context; the original
            // URL, thumbnail URL and forward ID are passed on, with null as the fourth argument.
            IMShareHelp.shareImage((Activity) mContext,mImageInfo.getOriginUrl(),mImageInfo.getThumbnailUrl(),null,mImageInfo.getForwardID());
        }else if(v == mSaveBtn){
            if(mOnBottomPreviewDialogListener != null) {
                if (mOnBottomPreviewDialogListener != null) {
                    mOnBottomPreviewDialogListener.save();
                }
            }
        }else if(v == mScanBtn){
            if(mOnBottomPreviewDialogListener != null) {
                if (mOnBottomPreviewDialogListener != null) {
                    // The QR string captured at show time is passed, not re-read from the image.
                    mOnBottomPreviewDialogListener.discern(mQrCodeStr);
                }
            }
        }
    }

    public interface OnBottomPreviewDialogListener{
        void save();
        void discern( String qrCodePath);
    }
}
