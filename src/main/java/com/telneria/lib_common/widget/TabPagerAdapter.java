/*
 * Pages a list of Fragments, one per position. The list is held by reference, so the caller's list
 * order decides page order.
 */
package com.telneria.lib_common.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每页一个Fragment的ViewPager适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already
        // attached, so later changes to the list do not replace existing pages.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
