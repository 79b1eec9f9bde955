package com.lansavio.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lansavio.base.databinding.ViewEmptyBinding;

/**
 * 空页面 / 错误页：图片、提示、描述、重新加载按钮
 */
public class EmptyView extends FrameLayout {

    private ViewEmptyBinding binding;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewEmptyBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void showEmptyView(EmptyItemBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.imageDrawableRes != 0) {
            binding.emptyImage.setImageResource(bean.imageDrawableRes);
            binding.emptyImage.setVisibility(VISIBLE);
        } else {
            binding.emptyImage.setVisibility(GONE);
        }
        if (bean.tipsTextRes != 0) {
            binding.emptyTips.setText(bean.tipsTextRes);
            binding.emptyTips.setVisibility(VISIBLE);
        } else {
            binding.emptyTips.setVisibility(GONE);
        }
        binding.emptyDesc.setVisibility(GONE);
        if (bean.showReload) {
            if (bean.reloadTextRes != 0) {
                binding.emptyReload.setText(bean.reloadTextRes);
            }
            binding.emptyReload.setOnClickListener(bean.onReloadClick);
            binding.emptyReload.setVisibility(VISIBLE);
        } else {
            binding.emptyReload.setVisibility(GONE);
        }
    }

    /**
     * 空页面内容
     */
    public static class EmptyItemBean {
        private int imageDrawableRes;
        private int tipsTextRes;
        private boolean showReload;
        private int reloadTextRes;
        private View.OnClickListener onReloadClick;

        public EmptyItemBean imageDrawableRes(int res) {
            this.imageDrawableRes = res;
            return this;
        }

        public EmptyItemBean tipsTextRes(int res) {
            this.tipsTextRes = res;
            return this;
        }

        public EmptyItemBean showReload(boolean showReload) {
            this.showReload = showReload;
            return this;
        }

        public EmptyItemBean reloadTextRes(int res) {
            this.reloadTextRes = res;
            return this;
        }

        public EmptyItemBean setOnReloadClick(View.OnClickListener listener) {
            this.onReloadClick = listener;
            return this;
        }
    }
}
