/*
 * Lets the user pick one of the red packet background themes from a swipeable card pager that has
 * a strip of thumbnail tabs, and returns the chosen index to the calling screen. initView fills
 * the pager from mRedBgThemes and links the TabLayout so there is one tab per page. Each tab then
 * gets a custom view whose image is a selector built by getSelectorDrawable and getStateDrawable
 * from the matching entry of mRedSelectBgThemeContent. The choice stored under Select_Red_Theme is
 * restored on start, and the confirm button returns the pager's current index under the same key.
 */
package com.telneria.im.redpacket.redSend;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.telneria.im.R;
import com.telneria.im.redpacket.RedCardTransformer;
import com.telneria.im.redpacket.adapter.RedThemeAdapter;
import com.telneria.im.redpacket.base.BaseActivity;
import com.telneria.im.sharedpreferences.Remember;
import com.telneria.im.utils.DpAndPxUtils;

import java.util.LinkedList;
import java.util.List;

public class RedSelectThemeActivity extends BaseActivity {
    /**
     * Serves as both the preference key read in initView and the extra key of the result intent.
     */
    public static final String Select_Red_Theme = "SelectRedTheme";
    private ViewPager mRedThemeViewPager;
    private RedThemeAdapter mRedThemeAdapter;
    private TabLayout mRedTableLayout;

    /**
     * The length of this array sets the number of pages and therefore tabs, so
     * mRedSelectBgThemeContent needs an entry for every position here.
     */
    Integer[] mRedBgThemes = new Integer[]{
            R.mipmap.red_bg_theme0,
            R.mipmap.red_bg_theme1,
            R.mipmap.red_bg_theme2,
            R.mipmap.red_bg_theme3,
            R.mipmap.red_bg_theme4,
            R.mipmap.red_bg_theme5
    };

    Integer[] mRedSelectBgThemeContent = new Integer[]{
            R.mipmap.red_bg_theme0_content_selected,
            R.mipmap.red_bg_theme1_content_selected,
            R.mipmap.red_bg_theme2_content_selected,
            R.mipmap.red_bg_theme3_content_selected,
            R.mipmap.red_bg_theme4_content_selected,
            R.mipmap.red_bg_theme5_content_selected
    };

    List<Integer> mImageIdsData = new LinkedList<>();
    @Override
    protected int getContentLayoutId() {
        return R.layout.im_activity_red_select_theme;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRedThemeViewPager=(ViewPager)findViewById(R.id.redThemeViewPager);
        for (Integer id:mRedBgThemes)
        {
            mImageIdsData.add(id);
        }

        mRedThemeAdapter=new RedThemeAdapter(this,mImageIdsData);
        mRedThemeViewPager.setAdapter(mRedThemeAdapter);
        // Two pages are kept alive on each side, so the overlapping neighbour cards exist for the
        // transformer to draw.
        mRedThemeViewPager.setOffscreenPageLimit(2);
        // A negative margin pulls the neighbouring pages under the centre page, so the side cards
        // peek out beside it.
        mRedThemeViewPager.setPageMargin(DpAndPxUtils.dip2px(-50));
        mRedThemeViewPager.setPageTransformer(false,new RedCardTransformer());
        mRedTableLayout = (TabLayout)findViewById(R.id.redTableLayout);
        // This call creates one tab per adapter page, so getTabCount below equals the number of
        // themes only after it.
        mRedTableLayout.setupWithViewPager(mRedThemeViewPager);

        int tabCount = mRedTableLayout.getTabCount();
        for (int i = 0; i < tabCount; i++){
            TabLayout.Tab tab = mRedTableLayout.getTabAt(i);
            tab.setCustomView(R.layout.im_red_select_theme_tab_item);
            ImageView iv_content = (ImageView) tab.getCustomView().findViewById(R.id.iv_content);
            iv_content.setImageDrawable(getSelectorDrawable(i));
        }
        // Falls back to the first theme when nothing has been stored yet.
        final int prePosition = Remember.getInt(Select_Red_Theme, 0);
        // First lands one page before the stored one, clamped at 0 (stored 3 gives 2, stored 0
        // gives 0). The posted runnable then jumps to the stored page without animation once the
        // UI thread has finished the current work.
        mRedThemeViewPager.setCurrentItem(Math.max(0,prePosition-1));
        mRedTableLayout.post(new Runnable() {
            @Override
            public void run() {
                mRedThemeViewPager.setCurrentItem(prePosition,false);
            }
        });
    }

    @Override
    protected void initData(Bundle intentData) {

    }

    @Override
    protected void initEventListener() {
        setClickListeners(R.id.im_btn_back,R.id.btn_confirm);

    }

    @Override
    protected void onClick(View v, int id) {
        if(id == R.id.btn_confirm){
            Intent intent = new Intent();
            // The pager position is the same index used in both theme arrays, so callers can look
            // the theme up by it.
            intent.putExtra(Select_Red_Theme,mRedThemeViewPager.getCurrentItem());
            setResult(11012,intent);
            finish();
        }
    }

    public StateListDrawable getSelectorDrawable(int position) {
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the selected entry has to
        // come before the catch-all empty state set.
        bg.addState(new int[]{android.R.attr.state_selected}, getStateDrawable(position,android.R.attr.state_selected));
        bg.addState(new int[]{}, getStateDrawable(position,android.R.attr.state_enabled));
        return bg;
    }
    /**
     * Both branches decode the same content image; any event other than state_selected gets alpha
     * 40 of 255, so unselected thumbnails look faint. Each call decodes a new bitmap.
     */
    public BitmapDrawable getStateDrawable(int position,int event) {
        BitmapDrawable drawable = null;
        switch (event){
            case android.R.attr.state_selected:
                drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), mRedSelectBgThemeContent[position]));
                break;
            default:
                drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), mRedSelectBgThemeContent[position]));
                drawable.setAlpha(40);
                break;
        }
        return drawable;
    }
}
