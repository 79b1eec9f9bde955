/*
 * Base class for screens that fixes the setup order: onCreate hides the title bar, inflates the
 * subclass layout, and then calls the view, data and listener hooks in that order. The activity is
 * itself the click listener for every view passed to setClickListeners. It finishes on the back
 * button id and hands any other id to the subclass onClick(View, int). setHeightAndPadding lets a
 * header reach under a translucent status bar.
 */
package com.telneria.im.redpacket.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telneria.im.R;
import com.telneria.im.redpacket.utils.StatusBarHelper;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because window features
        // can only be requested before the content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentLayoutId());
        // Views are set up before data so that initData can fill them, and listeners are attached
        // last, once both exist.
        initView(savedInstanceState);
        initData(savedInstanceState);
        initEventListener();
    }

    /**
     * 设置获取布局Id
     *
     * @return
     */
    protected abstract int getContentLayoutId();

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化事件监听
     */
    protected abstract void initEventListener();

    public void setHeightAndPadding(int viewId) {
        if (StatusBarHelper.supportTranslucent()) {
            //支持透明状态栏时，为状态栏留出高度和内边距
            View statusBarHeightView = findViewById(viewId);
            int statusbarHeight = StatusBarHelper.getStatusbarHeight(getApplicationContext());
            ViewGroup.LayoutParams params = statusBarHeightView.getLayoutParams();
            // Height and top padding grow by the same amount, so the content keeps its size and
            // sits just below the status bar. For example, a 48px header with a 24px status bar
            // becomes 72px tall with 24px more top padding. Each call adds the height again, so
            // call it once per view.
            params.height += statusbarHeight;
            statusBarHeightView.setPadding(statusBarHeightView.getPaddingLeft(), statusBarHeightView.getPaddingTop() + statusbarHeight, statusBarHeightView.getPaddingRight(), statusBarHeightView.getPaddingBottom());
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is handled here for every subclass and never reaches the subclass
        // onClick.
        if (v.getId() == R.id.im_btn_back) {
            finish();
        } else {
            onClick(v, v.getId());
        }
    }

    /**
     * 子类的点击事件
     *
     * @param view
     * @param resId
     */
    protected abstract void onClick(View view, int resId);

    protected void setClickListeners(int... resIds) {
        for (int resId : resIds) {
            // Each id must resolve in the current content view; otherwise findViewById returns
            // null and this line throws.
            findViewById(resId).setOnClickListener(this);
        }
    }

    protected void setClickListeners(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }
}
