/*
 * Ties EventBus registration to the fragment's view: it registers after the superclass's
 * onViewCreated and unregisters before the superclass's onDestroyView, so events are delivered
 * only while the view exists. A count from XFeteMessEvent reaches subclasses through
 * updateMessageCount; both it and initMessageCount do nothing here and take effect only when
 * overridden.
 */
package com.telneria.moudle_xfete_common;

import android.os.Bundle;
import android.view.View;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.moudle_xfete_common.event.XFeteMessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面 tab 的 fragment 基类
 * <p>
 * 在 TabBaseFragment 的基础上，视图创建后注册 EventBus（子类的 @Subscribe 方法随之生效），
 * 并接收消息数量：宿主页面调用 initMessageCount 传入初始数量，XFeteMessEvent 到来时调用 updateMessageCount
 */
public abstract class TabFragment<V extends IBaseView, P extends BasePresenter<V>> extends TabBaseFragment<V, P> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps a recreated view from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops onEventMainThread from calling
        // updateMessageCount after the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * 消息数量变化：数量大于 0 时传入数量文字，否则传入空串
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XFeteMessEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so overrides of updateMessageCount may
        // touch views directly.
        if (event == null) {
            return;
        }
        // Example: a count of 3 becomes "3"; 0 or a negative count becomes "".
        updateMessageCount(event.getCount() > 0 ? String.valueOf(event.getCount()) : "");
    }

    /**
     * 宿主页面传入初始的消息数量
     */
    public void initMessageCount(String count) {
    }

    /**
     * 消息数量更新
     */
    protected void updateMessageCount(String count) {
    }
}
