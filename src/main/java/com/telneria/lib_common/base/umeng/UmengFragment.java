/*
 * Reports fragment visibility to Umeng analytics: each resume starts a page under getUmPageName
 * and each pause ends it. A subclass that overrides the name must return the same value at both
 * points, or the start and end will not pair up.
 */
package com.telneria.lib_common.base.umeng;

import android.support.v4.app.Fragment;

import com.telneria.lib_common.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * describe：Umeng页面统计父类（Fragment）
 */
public class UmengFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getUmPageName());
        LogUtil.i("umeng", ">>>统计： Fragment onResume -> " + getUmPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getUmPageName());
        LogUtil.i("umeng", ">>>统计： Fragment onPause -> " + getUmPageName());
    }

    protected String getUmPageName() {
        return getClass().getSimpleName(); // 默认页面名
    }
}
