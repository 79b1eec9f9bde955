/*
 * Shows a share-code popup built from a free-form parameter map. Callers take the shared instance,
 * chain setters for params, theme, button drawables and listener, and then show it. onCreateDialog
 * makes the window transparent, centred and not cancelable, and onResume sets it to three quarters
 * of the screen width. onCreateView reads the keys imageUrl, userName, type, title and price from
 * shareParams to fill the layout. It hides the title or the price block when its value is missing
 * or empty, and it picks light or dark colours and drawables by darkTheme. Both buttons hand the
 * listener the params serialized to JSON.
 */
package com.obrenex.slSdk.shareCode.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.obrenex.slSdk.shareCode.model.SlCodeShareModel;
import com.obrenex.slSdk.shareCode.utils.SlShareCodeUtils;
import com.obrenex.slSdk.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SlShareCodeDialog extends DialogFragment {

    /**
     * Held statically, so every getInstance caller shares one dialog, and its params, theme,
     * drawables and listener carry over between shows unless a setter replaces them.
     */
    private static SlShareCodeDialog instance = null;

    //变量
    Map<String, Object> shareParams = new HashMap<>();
    private SlCodeShareModel shareModel;

    //事件
    OnDismissListener dismissListener;

    // 判断页面风格
    private Boolean darkTheme = false;
    // 分享页面分享按钮
    private Drawable shareButtonDrawable = null;
    // 分享页面分享按钮(黑色主题)
    private Drawable darkShareButtonDrawable = null;

    //初始化
    public static SlShareCodeDialog getInstance() {
        if (instance == null) {
            synchronized (SlShareCodeDialog.class) {
                instance = new SlShareCodeDialog();
            }
        }
        return instance;
    }

    // 设置分享码实体
    public SlShareCodeDialog setShareModel(SlCodeShareModel model) {
        this.shareModel = model;
        return this;
    }

    // 设置风格
    public SlShareCodeDialog setDarkTheme(Boolean darkTheme) {
        this.darkTheme = darkTheme;
        return this;
    }

    // 传入分享参数 Map
    public SlShareCodeDialog setShareParams(Map<String, Object> shareParams) {
        // Clearing first drops keys from an earlier call even when the new map is null or empty.
        // Entries are copied into this map, so later puts to the caller's map do not reach the
        // dialog.
        this.shareParams.clear();
        if (shareParams != null && !shareParams.isEmpty()) {
            this.shareParams.putAll(shareParams);
        }
        return this;
    }

    // 自定义分享页面分享按钮
    public SlShareCodeDialog setShareButtonDrawables(Drawable shareButtonDrawable, Drawable darkShareButtonDrawable) {
        // Either may be null; onCreateView then loads the bundled default for that theme and keeps
        // it in the field.
        this.shareButtonDrawable = shareButtonDrawable;
        this.darkShareButtonDrawable = darkShareButtonDrawable;
        return this;
    }

    // 设置监听事件
    public SlShareCodeDialog setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Width is 0.75 of the width SlShareCodeUtils reports, truncated to int, e.g. 1080 px gives
     * 810 px; height wraps the content.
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

        // Back presses and outside touches do not dismiss the dialog, so closing it is left to the
        // code behind the listener.
        setCancelable(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slsdk_share_code_dialog, container, false);

        // darkTheme is read only while the view is built, so changing it takes effect the next
        // time the view is created.
        View cl = view.findViewById(R.id.slsdk_code_cl);
        cl.setBackground(getResources().getDrawable(
                darkTheme ? R.drawable.slsdk_share_code_black_bg : R.drawable.slsdk_share_code_bg));

        // Gray shows while the image loads, when loading fails, and when imageUrl is absent so
        // Glide gets a null model.
        RequestOptions options = new RequestOptions()
                .placeholder(new ColorDrawable(Color.GRAY))
                .error(new ColorDrawable(Color.GRAY))
                .fallback(new ColorDrawable(Color.GRAY));

        ImageView ivLogo = view.findViewById(R.id.iv_logo);

        Glide.with(getContext())
                .load(shareParams.get("imageUrl"))
                .apply(options)
                .into(ivLogo);

        TextView tvShareBy = view.findViewById(R.id.tv_share_by);
        // These are colour resource ids, resolved to colours by getResources().getColor.
        Integer textColor = darkTheme ? R.color.c_999999 : R.color.c_FAFBFF;
        tvShareBy.setTextColor(getResources().getColor(textColor));

        // A missing userName leaves tv_share_by as the layout inflated it, while one whose string
        // form is empty hides the line.
        Object userName = shareParams.get("userName");
        if (userName != null) {
            if (!TextUtils.isEmpty(String.valueOf(userName))) {
                String strName = String.valueOf(userName);

                // The type picks the suffix: 0 reads as a goods item, 1 as a shop and 2 as a dish,
                // and any other number gets the generic wording. A non-numeric type stays 0, so
                // "abc" gets the goods wording. A missing type shows the name with no suffix.
                Object typeObj = shareParams.get("type");
                Integer type = 0;
                if (typeObj != null) {
                    if (StringUtils.isNumeric(String.valueOf(typeObj))) {
                        type = Integer.parseInt(String.valueOf(typeObj));
                    }
                    if (type == 0) {
                        strName += "给你分享了一个商品";
                    } else if (type == 1) {
                        strName += "给你分享了一个店铺";
                    } else if (type == 2) {
                        strName += "给你分享了一个菜品";
                    } else {
                        strName += "给你分享的";
                    }
                }

                tvShareBy.setText(strName);
            } else {
                tvShareBy.setVisibility(View.GONE);
            }
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        int tvTitleTextColor = darkTheme ? R.color.c_ABA9B3 : R.color.c_333333;
        tvTitle.setTextColor(getResources().getColor(tvTitleTextColor));
        String title = shareParams.get("title") == null ? "" : String.valueOf(shareParams.get("title"));
        // A missing, null or empty title hides the title.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        TextView tvUnit = view.findViewById(R.id.tv_price_rmb);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvPricePoint = view.findViewById(R.id.tv_price_point);
        View line = view.findViewById(R.id.slsdk_share_code_line);
        // The price is split at the first dot of its string form. "12.50" shows 12 in tv_price and
        // .50 in tv_price_point. A Double 12.5 shows 12 and .5, and "12" shows 12 with the point
        // view hidden. A missing or empty price hides the unit, both price views and the divider
        // line.
        Object price = shareParams.get("price");
        if (price != null) {
            String strAmount = String.valueOf(price);
            if (!TextUtils.isEmpty(strAmount)) {
                if (strAmount.indexOf(".") != -1) {
                    tvPrice.setText(strAmount.substring(0, strAmount.indexOf(".")));
                    tvPricePoint.setText(strAmount.substring(strAmount.indexOf("."), strAmount.length()));
                } else {
                    tvPrice.setText(strAmount);
                    tvPricePoint.setVisibility(View.GONE);
                }
            } else {
                tvUnit.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                tvPricePoint.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
        } else {
            tvUnit.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tvPricePoint.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        TextView toDetailPage = view.findViewById(R.id.tv_to_detail_page);

        // Defaults are written into the fields themselves, so on the shared instance they stay set
        // for later shows until setShareButtonDrawables replaces them.
        if (shareButtonDrawable == null) {
            shareButtonDrawable = getResources().getDrawable(R.drawable.slsdk_share_code_share_button);
        }

        if (darkShareButtonDrawable == null) {
            darkShareButtonDrawable = getResources().getDrawable(R.drawable.slsdk_share_code_black_share_button);
        }
        Drawable drawable = darkTheme ? darkShareButtonDrawable : shareButtonDrawable;
        toDetailPage.setBackground(drawable);

        // shareParams is serialized with Gson at click time, so the listener receives the map as
        // it stands then, as a JSON string.
        toDetailPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onShareClick(v, SlShareCodeDialog.this, new Gson().toJson(shareParams));
                }
            }
        });

        // The close icon fires the same callback as the detail button; the listener can tell the
        // two apart from v.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onShareClick(v, SlShareCodeDialog.this, new Gson().toJson(shareParams));
                }
            }
        });

        return view;
    }

    // 事件
    public interface OnDismissListener {
        void onShareClick(View v, SlShareCodeDialog dialog, String dataString);
    }

    /**
     * Returns false before a Dialog exists, and also whenever the existing one is not showing.
     */
    public boolean isDialogShowing() {
        return (getDialog() != null && getDialog().isShowing());
    }
}
