package com.drasafen.android.qrcode;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class TextSpacer$3
        implements DialogInterface.OnDismissListener {
    final TextSpacer spacer;
    final Bitmap bitmap;

    TextSpacer$3(TextSpacer spacer, Bitmap bitmap) {
        this.spacer = spacer;
        this.bitmap = bitmap;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        try {
            if ((bitmap != null) && (!bitmap.isRecycled())) {
                bitmap.recycle();
            }
            return;
        } catch (Exception e) {
        }
    }
}
