/*
 * Full-screen popup that shows a four-column grid of share platforms over a dimmed background,
 * with a cancel button. showDialog first checks that the UmShare holds data and fills in the QQ,
 * QZONE, WEIXIN and WEIXIN_CIRCLE platforms when none are set. It then builds the popup with a
 * ShareAdapter that gets this object as its click listener. As a result, a cell tap, a tap on the
 * root view and the cancel button all end in dismiss.
 */
package com.telneria.lib_common.utils.umeng.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.telneria.lib_common.R;
import com.telneria.lib_common.h5.bean.UmShare;
import com.telneria.lib_common.utils.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;

/**
 * umeng分享弹框
 */
public class UmShareWindows implements View.OnClickListener {

    private Activity activity;
    private UmShare umShare;

    public UmShareWindows(Activity activity, UmShare umShare) {
        this.activity = activity;
        this.umShare = umShare;
    }

    private PopupWindow pop;
    /**
     * A Handler made with no arguments belongs to the looper of the thread that builds this
     * object, so dismissOnMainThread reaches the main thread only when the window is created
     * there.
     */
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dismiss();
        }
    };

    public void showDialog(){
        if(umShare == null || umShare.getData() == null){
            LogUtil.i("UmShare", "分享内容不能为空");
        }else{
            if(umShare.getPlatform() == null || umShare.getPlatform().length == 0){
                // The default list is written back into umShare, so later calls reuse it.
                umShare.setPlatform(new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE});
            }
            showDialog(activity, umShare.getData(), umShare.getPlatform());
        }
    }

    @SuppressWarnings("deprecation")
    private void showDialog(Activity activity, UmShare.Data data, SHARE_MEDIA[] platform) {

        pop = new PopupWindow(activity);
        // 绑定布局
        View view = LayoutInflater.from(activity).inflate(
                R.layout.ab_comon_pop_share, null);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.share_pop_rv);
        Button mButton = (Button) view.findViewById(R.id.share_pop_btn_cancle);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        // The adapter gets this object as its outer listener, so a completed cell tap also closes
        // the popup.
        mRecyclerView.setAdapter(new ShareAdapter(activity, Arrays.asList(platform), data, this));

        // 设置弹窗尺寸和内容
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the whole window, so its translucent background dims the screen behind
        // the grid.
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setContentView(view);
        // 设置半透明背景，点击外部可关闭
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#30000000")));
        pop.setOutsideTouchable(true);
        // 显示
        pop.setFocusable(true);
        // Shown at the bottom of the activity's decor view, so the activity must already have a
        // window attached.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // A tap on the dimmed area of the root view closes the popup, the same as the cancel
        // button.
        view.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    public boolean isShowing() {
        // Safe before showDialog has run, when pop is still null.
        return pop != null && pop.isShowing();
    }

    public void dismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public void dismissOnMainThread() {
        handler.sendEmptyMessage(0);
    }

    /**
     * 关闭事件处理
     */
    @Override
    public void onClick(View v) {
        v.getId();
        // Every registered click, whether from the root view, the cancel button or a grid cell,
        // only closes the popup.
        dismiss();
    }

}
