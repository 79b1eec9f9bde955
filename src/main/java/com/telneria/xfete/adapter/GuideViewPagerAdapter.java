/*
 * Pager adapter that shows one full-width image per resource id, loading each with Glide and
 * aligning it to the bottom. Tapping the last page calls the listener's onFinishActivity. Each
 * page view is created fresh in instantiateItem and removed in destroyItem. The view itself serves
 * as the page key that isViewFromObject compares by identity.
 */
package com.telneria.xfete.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.telneria.xfete.contract.IGuideListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来加载ViewPager资源id的适配器
 */
public class GuideViewPagerAdapter extends PagerAdapter {
    private final String TAG = "LocalImageAdapter";
    /**
     * The constructor replaces this empty list with its argument, so a null list passed in makes
     * getCount throw.
     */
    private List<Integer> resourceIds = new ArrayList<>();
    private Context context;
    private IGuideListener iGuideListener;

    public GuideViewPagerAdapter(Context context,List<Integer> resourceIds, IGuideListener iGuideListener) {
        this.context = context;
        this.resourceIds = resourceIds;
        this.iGuideListener = iGuideListener;
    }

    @Override
    public int getCount() {
        if (resourceIds.size() == 0) {
            return 0;
        }
        return resourceIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (resourceIds.size() == 0) {
            return false;
        }
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (resourceIds.size() > 0) {
            // The position is wrapped into range. With 3 ids, position 4 becomes 1, and -1 stays
            // -1 after the modulo and then becomes 2 below. With an empty list no wrapping happens
            // and the get call below throws.
            position %= resourceIds.size();
        }
        if (position < 0) {
            position += resourceIds.size();
        }
        final Integer resource = resourceIds.get(position);

        final ImageView imageView = new ImageView(context);

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //ScaleType.FIT_END表示居下显示
        imageView.setScaleType(ImageView.ScaleType.FIT_END);

        //加载资源id
        Glide.with(context).load(resource).into(imageView);
        //锁定最后一张图片设置点击事件
        if (position == resourceIds.size()-1){
            // The listener is attached only when the wrapped position is the last index, so any
            // position that maps onto the last image gets it.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击最后一张图片时通知结束引导页
                    if (null != iGuideListener) {
                        // A null listener is allowed; tapping then does nothing.
                        iGuideListener.onFinishActivity();
                    }
                }
            });
        }


        ViewParent parent = imageView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(imageView);
        }

        // The same view added to the container is returned as the key, which destroyItem later
        // removes.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //页面视图从容器中移除
        container.removeView((View) object);
    }

}
