/*
 * Shows a simple error dialog. onCreate requests a titleless window, makes its background
 * transparent, inflates the layout and sizes it to the screen width minus 54dp, with the height
 * wrapping the content. The confirm button only dismisses the dialog.
 */
package com.telneria.im.redpacket.redReceive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.utils.DpAndPxUtils;

public class ErrorMessageDialog extends Dialog {

    private Activity mActivity;
    private TextView mTvErrorMessage;
    private TextView mTvConfirm;

    public ErrorMessageDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call goes through the window directly, but it must still come before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mActivity, android.R.color.transparent)));
        setContentView(R.layout.im_error_dialog);
        getWindow().setLayout(DpAndPxUtils.getScreenWidthPixels() - DpAndPxUtils.dip2px(54.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvErrorMessage = findViewById(R.id.tv_error_message);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(v -> {
            dismiss();
        });
    }
}
