/*
 * Formats a code for display by spacing out its characters. It also holds the click and dismiss
 * listeners for a BarCodeDialog kept in the dialog field, which must be set before any of them
 * fires. The confirm listener hides one layout and image and reveals the other views. The root
 * listener closes the dialog only after that has happened, and the dismiss listener frees the
 * shown bitmap.
 */
package com.drasafen.android.qrcode;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TextSpacer {
    BarCodeDialog dialog;
    /**
     * Follows each character with a space and each full group of four with two more; a trailing
     * group of up to four gets no extra pair, so "123456" gives "1 2 3 4   5 6 ". Null, empty or
     * text of four characters or fewer comes back unchanged, as does any input that throws.
     */
    public static String formatCode(String qrStr) {
        try{
            if (!TextUtils.isEmpty(qrStr) && qrStr.length() > 4) {
                StringBuffer sb = new StringBuffer();
                int i;
                for (i = 0; ; i += 4) {
                    String group;
                    // Breaking when at most four characters remain leaves the last group, even a
                    // full one, to the loop below.
                    if (qrStr.length() <= i + 4) {
                        break;
                    }
                    group = qrStr.substring(i, i + 4);
                    for (int j = 0; j < group.length(); j++) {
                        sb.append(group.substring(j, j + 1));
                        sb.append(" ");
                    }
                    sb.append(" ");
                    sb.append(" ");
                }
                String rest = qrStr.substring(i, qrStr.length());
                for (int k = 0; k < rest.length(); k++) {
                    sb.append(rest.substring(k, k + 1));
                    sb.append(" ");
                }

                return sb.toString();
            }
            return qrStr;
        }catch(Exception e) {
            e.printStackTrace();
        }

        return qrStr;
    }

    static final class ConfirmClickListener implements View.OnClickListener {
        final TextSpacer spacer;
        final LinearLayout layout;
        final ImageView imageView;
        final RelativeLayout relativeLayout;
        final TextView textView;

        ConfirmClickListener(TextSpacer spacer, LinearLayout layout, ImageView imageView, RelativeLayout relativeLayout, TextView textView) {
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
            // Outside touches may cancel the dialog only after confirming.
            this.spacer.dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * 点击对话框任意处：安全提示已确认（已隐藏）后关闭对话框
     */
    static final class RootClickListener implements View.OnClickListener {
        final TextSpacer spacer;
        final LinearLayout layout;

        RootClickListener(TextSpacer spacer, LinearLayout layout) {
            this.spacer = spacer;
            this.layout = layout;
        }

        @Override
        public final void onClick(View v) {
            // The layout is GONE only after the confirm listener has run, so taps before that
            // leave the dialog open.
            if (this.layout.getVisibility() == View.GONE) {
                this.spacer.dialog.dismiss();
            }
        }
    }

    static final class DialogDismissListener
            implements DialogInterface.OnDismissListener {
        final TextSpacer spacer;
        final Bitmap bitmap;

        DialogDismissListener(TextSpacer spacer, Bitmap bitmap) {
            this.spacer = spacer;
            this.bitmap = bitmap;
        }

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            try {
                // Recycling once frees the bitmap's pixels. The isRecycled check skips a bitmap
                // already freed, and any exception is ignored.
                if ((bitmap != null) && (!bitmap.isRecycled())) {
                    bitmap.recycle();
                }
                return;
            } catch (Exception e) {
            }
        }
    }
}
