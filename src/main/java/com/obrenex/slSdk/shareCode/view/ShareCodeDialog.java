/*
 * Shows one Goods item in a centred popup that back presses and outside touches cannot cancel.
 * onCreateDialog makes the window transparent and centred, and onCreateView fills the logo, sharer
 * line, title and price from the goods field. onResume then sizes the window to three quarters of
 * the screen width. Callers take the shared instance, chain setGoods and setOnDismissListener, and
 * then show it. Both buttons report back through OnDismissListener.onShareClick with the clicked
 * view, this dialog and the goods.
 */
package com.obrenex.slSdk.shareCode.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenex.slSdk.R;
import com.obrenex.slSdk.shareCode.model.javabean.Goods;
import com.obrenex.slSdk.shareCode.utils.SlShareCodeUtils;
import com.bumptech.glide.Glide;

public class ShareCodeDialog extends DialogFragment {

    /**
     * Held statically, so every getInstance caller gets the same dialog, and goods and listener
     * set earlier stay until a setter replaces them.
     */
    private static ShareCodeDialog instance = null;

    Goods goods;
    OnDismissListener dismissListener;

    public static ShareCodeDialog getInstance() {
        if (instance == null) {
            synchronized (ShareCodeDialog.class) {
                instance = new ShareCodeDialog();
            }
        }
        return instance;
    }

    public ShareCodeDialog setGoods(Goods goods) {
        this.goods = goods;
        return this;
    }

    public ShareCodeDialog setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Width is 0.75 of the width SlShareCodeUtils reports, truncated to int, e.g. 1080 px gives an
     * 810 px window; height wraps the content.
     */
    @Override
    public void onResume() {
        super.onResume();

        //设置弹窗的宽度
        getDialog().getWindow().setLayout((int) (0.75 * SlShareCodeUtils.getInstance().getScreenWidth(getContext())), ViewGroup.LayoutParams
                .WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        //去掉window的背景
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置弹窗居中
            lp.gravity = Gravity.CENTER;

            window.setAttributes(lp);
        }

        // The dialog cannot be cancelled, and nothing in this class dismisses it, so closing it is
        // left to the code behind the listener.
        setCancelable(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slsdk_share_code_dialog, container, false);

        // goods must be set before the view is created, because its fields are read here without a
        // null check.
        ImageView ivLogo = view.findViewById(R.id.iv_logo);

        Glide.with(getContext())
                .load(goods.getImagePath())
                .into(ivLogo);

        TextView tvShareBy = view.findViewById(R.id.tv_share_by);
        // A null or empty creator leaves tv_share_by as the layout inflated it.
        if (!TextUtils.isEmpty(goods.getCreateByWhom())) {
            tvShareBy.setText(goods.getCreateByWhom() + "给你分享的");
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(goods.getName());

        TextView tvPrice = view.findViewById(R.id.tv_price);
        // The price is shown as returned, prefixed with the yuan sign and a space, with no number
        // formatting.
        tvPrice.setText("¥ " + goods.getSellPirce());

        view.findViewById(R.id.tv_to_detail_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onShareClick(v, ShareCodeDialog.this, goods);
                }
            }
        });

        // The close icon sends the same callback as the detail button; the listener can tell them
        // apart from v.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onShareClick(v, ShareCodeDialog.this, goods);
                }
            }
        });

        return view;
    }

    public interface OnDismissListener {
        void onShareClick(View v, ShareCodeDialog dialog, Goods goods);
    }

    public boolean isDialogShowing() {
        return (getDialog() != null && getDialog().isShowing());
    }
}
