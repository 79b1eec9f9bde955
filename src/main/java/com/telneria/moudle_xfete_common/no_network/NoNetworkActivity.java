/*
 * Shows a no-network screen that hands control back to the screen that opened it. The opener posts
 * a sticky NoNetworkevent, and onEnentN stores its callback, tag and arguments, then removes the
 * event. Refresh calls the callback with the stored arguments and closes, but only when the
 * network is available. Return or back with the tag initTag calls the callback with finish_self
 * instead, then closes.
 */
package com.telneria.moudle_xfete_common.no_network;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.NetworkUtils;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.moudle_xfete_common.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/p_fete_no_network/XFETE_NO_NETWROK")
public class NoNetworkActivity extends BaseActivity {

    /**
     * Filled only by onEnentN, so the event must arrive before the user taps return or refresh.
     */
    private NoNetWorkInterface.RefreshRequestByParams refreshRequestByParams;
    private Object[] params;

    private String methodTag;

    public void click(View view){
            if(view.getId() == R.id.xfete_no_network_return){
                    if("initTag".equals(methodTag)){
                        refreshRequestByParams.refreshRequest(methodTag,"finish_self");
                    }
                    finish();
            }else if(view.getId() == R.id.xfete_no_network_refresh){
                showProgressDialog();
                // This thread only hides the dialog after one second; the network check below runs
                // at once, not after the delay.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            hideProgressDialog();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // If the network is still down, nothing is called and the screen stays open.
                if(NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())){
                    refreshRequestByParams.refreshRequest(methodTag,params);
                    finish();
                }

            }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if("initTag".equals(methodTag)){
            refreshRequestByParams.refreshRequest(methodTag,"finish_self");
        }
        finish();
    }


    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_no_network;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        // Sticky events are delivered when registration happens, so an event already posted
        // reaches onEnentN on the main thread during setup.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getActionBarId() {
        return R.id.xfete_no_network_title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Removing the sticky event keeps a later registration from receiving the same callback again.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEnentN(NoNetworkevent event){
        EventBus.getDefault().removeStickyEvent(event);
        refreshRequestByParams = event.getRefreshRequestByParams();
        methodTag = event.getMethodTag();
        params = event.getParams();
    }
}
