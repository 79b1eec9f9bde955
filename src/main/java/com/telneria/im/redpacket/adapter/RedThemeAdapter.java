/*
 * Pager adapter that shows one image per page, building a new ImageView for each page from a
 * drawable resource id in the list.
 */
package com.telneria.im.redpacket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 红包主题卡片：每页一张主题背景图
 */
public class RedThemeAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<Integer> mImageIds;

    public RedThemeAdapter(Context context, List<Integer> imageIds) {
        mContext = context;
        mImageIds = imageIds;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an error.
        return mImageIds == null ? 0 : mImageIds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so matching is plain identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(mImageIds.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the ImageView made in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
