/*
 * Shows a red-envelope dialog with an open button that plays the unwrap frame animation and a
 * close button that dismisses it. It takes no envelope data and sends no request.
 */
package com.telneria.im.redpacket.redReceive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.utils.DpAndPxUtils;

public class SpecialEnvelopeDialog extends Dialog
        implements View.OnClickListener {

    private Activity mActivity;

    private ImageView mIvIcon;
    private TextView mTvType;
    private TextView mTvLabel;

    private ImageView mIvOpen;
    private AnimationDrawable mIvOpenDrawable;

    public SpecialEnvelopeDialog(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be removed before setContentView. The width below is the screen
        // width minus 64dp, as in the other envelope dialogs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, android.R.color.transparent)));
        setContentView(R.layout.im_special_dialog);
        getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(64)
                , WindowManager.LayoutParams.WRAP_CONTENT);

        mIvIcon = findViewById(R.id.iv_icon);
        mTvType = findViewById(R.id.tv_type);
        mTvLabel = findViewById(R.id.tv_label);//文案
        //打开
        mIvOpen = findViewById(R.id.iv_open_envolope);
        mIvOpen.setOnClickListener(this);
        //关闭
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_open_envolope) {
            //拆开动画
            openEnvelope();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Each tap reloads the animation resource into the open button and starts it; nothing else
     * happens.
     */
    private void openEnvelope(){
        mIvOpen.setImageResource(R.drawable.im_open_envelope_animation);
        // The cast requires the animation resource to be an animation-list; any other drawable
        // type throws ClassCastException.
        mIvOpenDrawable = (AnimationDrawable) mIvOpen.getDrawable();
        mIvOpenDrawable.start();
    }
}
