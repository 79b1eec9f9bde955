/*
 * Shows a full-screen pager of images, one per page, starting at a given index, with a
 * "current/total" label kept in step with the page. initParams reads the image URL list and the
 * start index from the intent. initViews then builds a ViewPager whose adapter creates one
 * ImageView per page, loaded through GlideUtils, and tapping any image closes the screen. The
 * label is refreshed by the page-change listener and once more after the initial jump, because
 * jumping to the page that is already current, such as page 0, does not fire onPageSelected.
 */
package com.telneria.xfete.module_bd.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telneria.lib_common.base.BaseActivity;
import com.telneria.lib_common.config.ConstantArouter;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.xfete.module_bd.R;

import java.util.ArrayList;

/**
 * 大图：IMAGES 中的图片一页一张，从 POSITION 那张开始；点图片关闭。
 * 由店铺横幅、菜品详情的图片和 XFeteBDImageAdapter 打开。
 */
@Route(path = ConstantArouter.PATH_FORGET_XFETE_BIG_PIC_ACTIVITY)
public class XFeteBDBigPicActivity extends BaseActivity {
    private ArrayList<String> images;
    private int position;
    private TextView indexText;

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_bd_big_pic_activity;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        // A missing extra becomes an empty list, so getCount and showIndex never see null. The
        // pager then has no pages and the label stays blank.
        images = getIntent().getStringArrayListExtra("IMAGES");
        if (images == null) {
            images = new ArrayList<>();
        }
        // Defaults to the first image. ViewPager clamps an index past the end, which is why the
        // label reads getCurrentItem rather than this value.
        position = getIntent().getIntExtra("POSITION", 0);
    }

    @Override
    protected void initViews() {
        ViewPager pager = findViewById(R.id.xfete_bd_big_pic_pager);
        indexText = findViewById(R.id.xfete_bd_big_pic_index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int pos) {
                // Each page gets a new ImageView and destroyItem removes it from the container, so
                // views are not reused between pages.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtils.loadImage(imageView, images.get(pos), R.mipmap.xfete_goods_default, R.mipmap.xfete_goods_default);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                showIndex(pos);
            }
        });
        // Passing false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(position, false);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int pos) {
        // Positions are zero-based, so the third of five pages shows "3/5". An empty list shows an
        // empty label instead of "1/0".
        indexText.setText(images.isEmpty() ? "" : (pos + 1) + "/" + images.size());
    }

    @Override
    protected void initData() {
    }
}
