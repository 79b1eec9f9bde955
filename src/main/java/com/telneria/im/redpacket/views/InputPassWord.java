/*
 * A vertical LinearLayout that inflates im_view_input_password into itself when constructed; with
 * only a Context constructor and no AttributeSet constructor, it is created from code.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telneria.im.R;

/**
 * 输入支付密码的视图（含 iv_close、tv_red_amount、pswView）
 */
public class InputPassWord extends LinearLayout {

    public InputPassWord(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot true makes the inflated children direct children of this view.
        LayoutInflater.from(context).inflate(R.layout.im_view_input_password, this, true);
    }
}
