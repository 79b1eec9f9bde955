/*
 * Bottom popup that shows a phone number and, when the number is tapped, places a call to it after
 * checking or requesting the call permission; cancel just closes it. ButterKnife binds mTvNumber
 * and the click handler to the content view, so setPhoneNumber must be called after construction
 * and before the number is tapped. It slides in and out over 350 dp in 200 ms.
 */
package com.telneria.moudle_xfete_common.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telneria.lib_common.utils.PermissionsRequest;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_xfete_common.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import razerdp.basepopup.BasePopupWindow;

public class XfeteSharePhonePopup extends BasePopupWindow {

    @BindView(R.id.tv_number)
    TextView mTvNumber;
    
    public XfeteSharePhonePopup(Context context) {
        super(context);
        // Binding runs after super so the content view exists; mTvNumber stays null until this
        // line.
        ButterKnife.bind(this, getContentView());
        setPopupGravity(Gravity.BOTTOM);

    }

    /**
     * Returns this so calls can chain, e.g. new
     * XfeteSharePhonePopup(ctx).setPhoneNumber(n).showPopupWindow().
     */
    public XfeteSharePhonePopup setPhoneNumber(String numerString) {
        mTvNumber.setText(numerString);
        return this;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.xfete_common_share_phone_popup);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, DensityUtil.dp2px(350.0F), 0.0F);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, DensityUtil.dp2px(350.0F));
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    @OnClick({R.id.tv_number, R.id.tv_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_number) {
            tryMakingCalls();
            // The popup is dismissed right away. When permission has to be requested, the call is
            // placed later from the callback, which still reads the number from mTvNumber.
            dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    private void tryMakingCalls() {
        if (PermissionsRequest.hasPermission_CALL_PHONE(getContext())) {
            makingCalls();
        } else {
            PermissionsRequest.requestPermission_CALL_PHONE(new PermissionsRequest.PermissionRequestCallback() {
                @Override
                public void onSuccess() {
                    makingCalls();
                }

                @Override
                public void onCancel() {
                    ToastUtils.showToast("获取权限失败");
                }
            });
        }
    }

    private void makingCalls() {
        // ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission, hence
        // the check in tryMakingCalls; an empty number shows a toast instead.
        if (TextUtils.isEmpty(mTvNumber.getText())) {
            ToastUtils.showToast("分享号码为空");
            return;
        }
        Intent makingCallIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTvNumber.getText()));
        getContext().startActivity(makingCallIntent);
    }

}
