/*
 * Builds a cancelable dialog anchored to the bottom of the screen from the dialog_bottom_nav
 * layout and turns taps on its buttons into listener callbacks. The constructor inflates the
 * dialog once and wires the four buttons to this object, so show and dismiss reuse the same
 * instance. Each click first closes the dialog and then, if a listener is set, calls the method
 * matching the tapped view. The official-car row can be shown or hidden between shows.
 */
package com.telneria.im.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.widget.dialogplus.DialogPlus;
import com.telneria.im.widget.dialogplus.ViewHolder;

public class BottomNavDialog implements View.OnClickListener{
    private Context mContext;
    private DialogPlus mNavDialog;

    private View mAmapNavBtn;
    private View mBaiduNavBtn;
    private View mCancelBtn;
    private View mOfficialcarNavBtn;//公务车导航
    private View mFirstLine;//公务车导航
    /**
     * May stay null; clicks then only close the dialog.
     */
    private OnBottomNavDialogListener mOnBottomNavDialogListener;
    public void setOnBottomNavDialogListener(OnBottomNavDialogListener onBottomNavDialogListener){
        mOnBottomNavDialogListener = onBottomNavDialogListener;
    }
    public BottomNavDialog(Context context){
        mContext = context;
        init();
    }

    private void init(){
        mNavDialog = DialogPlus.newDialog(mContext)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(R.layout.dialog_bottom_nav))
                .create();
        // Views are looked up once here and kept, so later visibility changes act on the same
        // dialog content.
        mAmapNavBtn = mNavDialog.getHolderView().findViewById(R.id.btn_gaode_nav);
        mBaiduNavBtn = mNavDialog.getHolderView().findViewById(R.id.btn_baidu_nav);
        mOfficialcarNavBtn = mNavDialog.getHolderView().findViewById(R.id.btn_officialcar_nav);
        mCancelBtn = mNavDialog.getHolderView().findViewById(R.id.btn_cancel);
        mFirstLine = mNavDialog.getHolderView().findViewById(R.id.first_line);


        mAmapNavBtn.setOnClickListener(this);
        mBaiduNavBtn.setOnClickListener(this);
        // Cancel has no callback of its own: onClick closes the dialog and the view matches none
        // of its branches.
        mCancelBtn.setOnClickListener(this);
        mOfficialcarNavBtn.setOnClickListener(this);
    }

    public void show(){
        // Calling show while the dialog is already open is ignored rather than showing it twice.
        if(mNavDialog == null || mNavDialog.isShowing()){
            return;
        }
        mNavDialog.show();
    }

    public void dismiss(){
        if(mNavDialog != null) {
            mNavDialog.dismiss();
        }
    }
    /**
     * 展示公务车导航
     */
    public void displayOfficialCarNav(){
        // The button and its separator line are toggled together, so no stray divider is left when
        // the row is hidden.
        mOfficialcarNavBtn.setVisibility(View.VISIBLE);
        mFirstLine.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏公务车导航
     */
    public void hideOfficialCarNav(){
        mOfficialcarNavBtn.setVisibility(View.GONE);
        mFirstLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before dispatch, so the dialog is already closing when the listener
        // starts its navigation.
        dismiss();
        if(v == mAmapNavBtn){
            if(mOnBottomNavDialogListener != null) {
                if (mOnBottomNavDialogListener != null) {
                    mOnBottomNavDialogListener.go2AmapNav();
                }
            }
        }else if(v == mBaiduNavBtn){
            if(mOnBottomNavDialogListener != null) {
                if (mOnBottomNavDialogListener != null) {
                    mOnBottomNavDialogListener.go2BaiduNav();
                }
            }
        }else if(v == mOfficialcarNavBtn){
            if(mOnBottomNavDialogListener != null) {
                if (mOnBottomNavDialogListener != null) {
                    mOnBottomNavDialogListener.go2OfficialcarNav();
                }
            }
        }
    }

    public interface OnBottomNavDialogListener{
        void go2AmapNav();
        void go2BaiduNav();
        void go2OfficialcarNav();
    }
}
