/*
 * Base activity that reports page visits to Umeng. onCreate tells PushAgent the app started, and
 * onResume and onPause call MobclickAgent in step with the lifecycle while logging the page name.
 * Subclasses override getUmPageName to report another name; by default it is the class's simple
 * name.
 */
package com.telneria.lib_common.base.umeng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telneria.lib_common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * describe：Umeng页面统计父类
 */

public class UmengActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        LogUtil.i("umeng", ">>>统计： Activity onResume -> " + getUmPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        LogUtil.i("umeng", ">>>统计： Activity onPause -> " + getUmPageName());
    }

    protected String getUmPageName() {
        return getClass().getSimpleName(); // 默认页面名
    }
}
