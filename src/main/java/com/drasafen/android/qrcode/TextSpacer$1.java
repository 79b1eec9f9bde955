package com.drasafen.android.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TextSpacer$1 implements View.OnClickListener {
    final TextSpacer spacer;
    final LinearLayout layout;
    final ImageView imageView;
    final RelativeLayout relativeLayout;
    final TextView textView;

    TextSpacer$1(TextSpacer spacer, LinearLayout layout, ImageView imageView, RelativeLayout relativeLayout, TextView textView) {
        this.spacer = spacer;
        this.layout = layout;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        this.layout.setVisibility(View.GONE);
        this.imageView.setVisibility(View.GONE);
        this.relativeLayout.setVisibility(View.VISIBLE);
        this.textView.setVisibility(View.VISIBLE);
        this.spacer.dialog.setCanceledOnTouchOutside(true);
    }
}
