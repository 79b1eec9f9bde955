/*
 * Extends the view-model activity with a toolbar. bindView asks the subclass to adjust a preset
 * toolbar builder, places the built toolbar above the content in the shared frame and makes it the
 * support action bar. initSystemBar then registers the toolbar with SystemBar, which works because
 * onCreate runs bindView first. A null builder leaves the activity without a toolbar and uses the
 * parent layout.
 */
package com.lansavio.base.base.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lansavio.base.R;
import com.lansavio.base.base.IBaseViewModel;
import com.lansavio.base.systembar.SystemBar;
import com.lansavio.base.utils.ContextUtil;
import com.lansavio.base.view.BaseToolbar;

/**
 * description 需要标题栏时继承
 */
public abstract class BaseToolbarActivity<B extends ViewDataBinding, VM extends IBaseViewModel> extends BaseActivity<B, VM> {

    protected LinearLayout toolbarLayout;
    protected BaseToolbar mBaseToolbar;

    @Override
    public void bindView() {
        // The builder arrives preset with the back icon, a primary-colour background and bold
        // white title and subtitle text. Returning null from setToolbar selects the plain layout.
        BaseToolbar.Builder builder = setToolbar(new BaseToolbar.Builder(getContext())
                .setBackButton(R.mipmap.back_icon)
                .setBackgroundColor(ContextUtil.getColor(getContext(), R.color.colorPrimary))
                .setSubTextColor(Color.WHITE)
                .setTitleTextBold(true)
                .setTitleTextColor(Color.WHITE));

        if (builder != null) mBaseToolbar = builder.build();
        if (mBaseToolbar != null) {
            ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_frame_layout, null);
            contentLayout = rootView.findViewById(R.id.frame_layout);
            toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
            toolbarLayout.addView(mBaseToolbar);
            // Same inflation as the parent bindView, except the frame's toolbar_layout also
            // receives the toolbar.
            binder = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), contentLayout, true);
            setContentView(rootView);
            setSupportActionBar(mBaseToolbar);
        } else {
            super.bindView();
        }
    }

    @Override
    protected void initSystemBar() {
        // The parent chain has already applied its own settings. This pass repeats the colour and
        // font setup and adds titleBar with the toolbar when one exists.
        super.initSystemBar();
        SystemBar sb = SystemBar.with(this);
        sb.fitsSystemWindows(true);
        sb.statusBarColor(getStatusBarTintColor());
        if (SystemBar.hasNavigationBar(this)) {
            sb.navigationBarColor(getNavigationBarColor());
        }
        if (isDarkMode()
                && SystemBar.isSupportStatusBarDarkFont()) {
            sb.statusBarDarkFont(true);
        } else {
            sb.autoDarkModeEnable(true, 0.2f);
        }
        if (mBaseToolbar != null) sb.titleBar(mBaseToolbar);
        sb.init();
    }

    /**
     * 设置标题栏
     *
     * @return 自己设置标题栏
     */
    protected abstract BaseToolbar.Builder setToolbar(BaseToolbar.Builder builder);

    /**
     * 获取标题栏
     *
     * @return 标题栏
     */
    public BaseToolbar getToolbar() {
        return mBaseToolbar;
    }

    /**
     * Both visibility methods do nothing when no toolbar was built.
     */
    public void showToolbar() {
        if (mBaseToolbar != null) {
            mBaseToolbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbar() {
        if (mBaseToolbar != null) {
            mBaseToolbar.setVisibility(View.GONE);
        }
    }
}
