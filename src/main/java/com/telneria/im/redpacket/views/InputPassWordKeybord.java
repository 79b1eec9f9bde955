/*
 * A vertical LinearLayout that inflates im_view_input_password_keybord into itself when
 * constructed; it has only a Context constructor and no AttributeSet constructor.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telneria.im.R;

/**
 * 支付密码键盘视图（含 btn_close）
 */
public class InputPassWordKeybord extends LinearLayout {

    public InputPassWordKeybord(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_view_input_password_keybord, this, true);
    }
}
