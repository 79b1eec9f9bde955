/*
 * Binds the home page's mixed list: each row carries an item type, and convert routes it to one
 * binder. The binders fill a banner carousel, a grid of up to eight navigation entries, up to four
 * recommendation tiles, three topic blocks with five or four goods slots, or a single shop row.
 * Tile and goods-slot taps go through IndexItemViewOnClickListener, which picks the bean at its
 * slot index and passes it to XFeteCommonMethod.jumpByTypeAndUrl; banner taps make the same call
 * directly and also send a click record through DataUtil. The banner, slot and shop-row click
 * handlers here share one AntiShake instance, which screens each tap before anything runs. The
 * banner also posts a sticky XFeteIndexBgEvent with each selected page's background image, and the
 * banner view bound last is kept in a field that callers can read.
 */
package com.telneria.moudle_index.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.ui.custom.view.RoundedImageView;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_index.R;
import com.telneria.moudle_index.XFeteIndexBgEvent;
import com.telneria.moudle_index.model.IndexMultipleItem;
import com.telneria.moudle_index.model.IndexResponseData;
import com.telneria.moudle_xfete_common.BaseJumpBean;
import com.telneria.moudle_xfete_common.DataUtil;
import com.telneria.moudle_xfete_common.XFeteCommonMethod;
import com.telneria.moudle_xfete_common.shop_list.XFeteTagsAdapter;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.banner.Transformer;
import com.ms.banner.XfeteBanner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * convert binds only the seven item types registered in the constructor, and each binder reads
 * just the part of IndexMultipleItem that matches its type (banner list, navigation list,
 * recommend list, advert or records).
 */
public class IndexListAdapter extends BaseMultiItemQuickAdapter<IndexMultipleItem, BaseViewHolder> {

    /**
     * Context given by the caller, used for the screen width, the navigation grid's layout manager
     * and every jump call.
     */
    private Context mContext;
    //点击事件的节流阀
    private AntiShake mAntiShake = new AntiShake();
    /**
     * Assigned on every banner bind, so it holds the banner view bound most recently, and it stays
     * null until a BANNER_TOP row has been bound.
     */
    private XfeteBanner mBannerView;

    /**
     * Returns null until the first banner row is bound; after that, the view from the latest bind.
     */
    public XfeteBanner getBannerView() {
        return mBannerView;
    }

    /**
     * Registers one layout per item type; the base adapter picks a row's layout by the type its
     * item reports, so a new type needs an addItemType entry here and a matching case in convert.
     */
    public IndexListAdapter(List<IndexMultipleItem> data, Context mContext) {
        super(data);

        this.mContext = mContext;
        //设置子item布局
        addItemType(IndexMultipleItem.BANNER_TOP, R.layout.xfete_index_item_index_banner);
        addItemType(IndexMultipleItem.FUNCTION, R.layout.xfete_index_item_navigation_layout);
        addItemType(IndexMultipleItem.RECOMMEND, R.layout.xfete_index_item_recommond_layout);
        addItemType(IndexMultipleItem.TOPIC1, R.layout.xfete_index_item_topic1);
        addItemType(IndexMultipleItem.TOPIC2, R.layout.xfete_index_item_topic2);
        addItemType(IndexMultipleItem.TOPIC3, R.layout.xfete_index_item_topic3);
        addItemType(IndexMultipleItem.SHOP_LIST, R.layout.xfete_common_shoplist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexMultipleItem item) {
        // Dispatches on the holder's view type, which comes from the item's type; a type with no
        // case here leaves the row as inflated or as last bound.
        switch (helper.getItemViewType()) {
            case IndexMultipleItem.BANNER_TOP:
                setBanner(helper, item);
                break;
            case IndexMultipleItem.FUNCTION:
                setFunction(helper, item);
                break;
            case IndexMultipleItem.RECOMMEND:
                setRecommond(helper, item);
                break;
            case IndexMultipleItem.TOPIC1:
                setTopic1(helper, item);
                break;
            case IndexMultipleItem.TOPIC2:
                setTopic2(helper, item);
                break;
            case IndexMultipleItem.TOPIC3:
                setTopic3(helper, item);
                break;
            case IndexMultipleItem.SHOP_LIST:
                setShopList(helper, item);
                break;
        }
    }

    private void setBanner(final BaseViewHolder helper, IndexMultipleItem item) {
        // The container gets the full screen width and 40% of it as height, e.g. a 1080 px screen
        // gives 1080 x 432; the int cast drops any fraction, so 1081 gives 432 rather than 432.4.
        FrameLayout bannerView = helper.getView(R.id.layout_banner);
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = (int) (params.width * 0.4);
        bannerView.setLayoutParams(params);
        // The local and the field both hold the same view, which is why getBannerView returns the
        // banner from the latest bind.
        XfeteBanner banner = mBannerView = helper.getView(R.id.xbanner);
        final List<IndexResponseData.DataBean.BannerBean> data = item.getBanner();
        // The offscreen page limit equals the number of banners, so every page is kept attached.
        // The same final data list backs the pages, the click handler and the page-change handler,
        // so a page position indexes straight into it.
        banner.setAutoPlay(true).setOffscreenPageLimit(data.size())
                .setPages(data, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        // A new holder is created for each page.
                        return new BannerTopViewHolder();
                    }
                }).setBannerStyle(6).setDelayTime(3000)
                .setIndicatorRes(R.drawable.xfete_shape_banner_selected, R.drawable.xfete_shape_banner_unselected)
                //设置banner动画效果
                .setBannerAnimation(Transformer.Default)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // The tap is dropped when the shared throttle reports true for this page
                        // position.
                        if (mAntiShake.check(position)) {
                            return;
                        }
                        // Opens the tapped banner's target, then records the click with the
                        // banner's id under the bannerid key.
                        XFeteCommonMethod.getInstance().jumpByTypeAndUrl(mContext, data.get(position));

                        Map<String, Object> map = new HashMap<>();
                        map.put("bannerid", data.get(position).getId());

                        DataUtil.uploadData("banquet_index_banner_ck", "click", "首页Banner", map);
                    }
                }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Posts the selected page's background image as a sticky event, so a subscriber
                // that registers after the page change still receives the latest one; i indexes
                // the same list the pages were built from.
                EventBus.getDefault().postSticky(new XFeteIndexBgEvent(data.get(i).getBackgroundImage()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        }).start();
    }


    private void setFunction(BaseViewHolder helper, IndexMultipleItem item) {
        // count ends as the smaller of the list size and 8: 11 entries show the first 8, 5 entries
        // show all 5, and an empty list gives an empty grid. subList is a view on the item's list,
        // not a copy.
        int count = 8;
        if (item.getNavigation().size() > 8) {
            count = 8;
        } else {
            count = item.getNavigation().size();
        }
        // A new adapter is built on every bind and replaces the previous one further down.
        NavigationListAdapter adapter = new NavigationListAdapter(R.layout.xfete_index_item_navigation,
                item.getNavigation().subList(0, count));

        RecyclerView navigationListView = helper.getView(R.id.rcv_navigation_data_list);

        // The tag marks a RecyclerView that has already been set up. A recycled row keeps its tag,
        // so the layout manager and the 15 dp bottom spacing are added once per view rather than a
        // fresh decoration stacking up on each bind.
        if (navigationListView.getTag() == null) {
            navigationListView.setTag(item.getItemType());
            // Four columns, so a full set of eight entries fills two rows.
            GridLayoutManager mgr = new GridLayoutManager(mContext, 4);
            navigationListView.setLayoutManager(mgr);
            navigationListView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    //中间的间隔
                    outRect.bottom = ScreenUtils.dp2px(15);
                }
            });

        }

        navigationListView.setAdapter(adapter);

    }

    private void setRecommond(BaseViewHolder helper, IndexMultipleItem item) {
        // With no item or no recommend list the method returns at once, and the row keeps whatever
        // visibility it was inflated or last bound with.
        if (item == null || item.getRecommend() == null) {
            return;
        }

        int len = item.getRecommend().size();
        // Title and background are shown for any non-empty list; only the len == 0 branch hides
        // them again.
        if (len > 0) {
            (helper.getView(R.id.xfete_rc_title)).setVisibility(View.VISIBLE);
            (helper.getView(R.id.xfete_index_rc_bg)).setVisibility(View.VISIBLE);
        }
        //当len 为4时 则全部可见
        if (len >= 4) {

            // Four or more entries fill all four tiles from entries 0 to 3, and anything past
            // index 3 is not shown. Each tile gets its picture URL with the recommend default
            // picture passed for both fallback slots, plus a caption that shows only when the name
            // is non-empty.
            XFeteLogUtil.e("len == 4");
            (helper.getView(R.id.riv_index_recommond1)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond1),
                    item.getRecommend().get(0).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            // The null test and the empty test form a pair with the next block: an empty or null
            // name hides the caption, while a non-empty one shows it with the name, so a recycled
            // tile never keeps an earlier caption.
            if (item.getRecommend().get(0).getName() == null || TextUtils.isEmpty(item.getRecommend().get(0).getName())) {
                (helper.getView(R.id.riv_index_recommond1_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(0).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(0).getName())) {
                (helper.getView(R.id.riv_index_recommond1_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond1_content, item.getRecommend().get(0).getName());
            }

            XFeteLogUtil.e("get(0) visible");


            (helper.getView(R.id.riv_index_recommond2)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond2),
                    item.getRecommend().get(1).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            if (item.getRecommend().get(1).getName() == null || TextUtils.isEmpty(item.getRecommend().get(1).getName())) {
                (helper.getView(R.id.riv_index_recommond2_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(1).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(1).getName())) {
                (helper.getView(R.id.riv_index_recommond2_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond2_content, item.getRecommend().get(1).getName());
            }

            XFeteLogUtil.e("get(1) visable");


            (helper.getView(R.id.riv_index_recommond3)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond3),
                    item.getRecommend().get(2).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            if (item.getRecommend().get(2).getName() == null || TextUtils.isEmpty(item.getRecommend().get(2).getName())) {
                (helper.getView(R.id.riv_index_recommond3_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(2).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(2).getName())) {
                (helper.getView(R.id.riv_index_recommond3_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond3_content, item.getRecommend().get(2).getName());
            }

            XFeteLogUtil.e("get(2) visable");


            (helper.getView(R.id.riv_index_recommond4)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond4),
                    item.getRecommend().get(3).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            if (item.getRecommend().get(3).getName() == null || TextUtils.isEmpty(item.getRecommend().get(3).getName())) {
                (helper.getView(R.id.riv_index_recommond4_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(3).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(3).getName())) {
                (helper.getView(R.id.riv_index_recommond4_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond4_content, item.getRecommend().get(3).getName());
            }

            XFeteLogUtil.e("get(3) VISIBLE");

        }



        // Exactly three entries fill tiles 1 to 3 the same way and hide tile 4 with its caption,
        // so a recycled row that once showed four tiles drops the stale one.
        if (len == 3) {
            XFeteLogUtil.e("len == 3");
            (helper.getView(R.id.riv_index_recommond1)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond1),
                    item.getRecommend().get(0).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            if (item.getRecommend().get(0).getName() == null || TextUtils.isEmpty(item.getRecommend().get(0).getName())) {
                (helper.getView(R.id.riv_index_recommond1_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(0).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(0).getName())) {
                (helper.getView(R.id.riv_index_recommond1_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond1_content, item.getRecommend().get(0).getName());
            }

            XFeteLogUtil.e("get(0) visible");

            (helper.getView(R.id.riv_index_recommond2)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond2),
                    item.getRecommend().get(1).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            if (item.getRecommend().get(1).getName() == null || TextUtils.isEmpty(item.getRecommend().get(1).getName())) {
                (helper.getView(R.id.riv_index_recommond2_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(1).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(1).getName())) {
                (helper.getView(R.id.riv_index_recommond2_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond2_content, item.getRecommend().get(1).getName());
            }

            XFeteLogUtil.e("get(1) visable");

            (helper.getView(R.id.riv_index_recommond3)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond3),
                    item.getRecommend().get(2).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            if (item.getRecommend().get(2).getName() == null || TextUtils.isEmpty(item.getRecommend().get(2).getName())) {
                (helper.getView(R.id.riv_index_recommond3_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(2).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(2).getName())) {
                (helper.getView(R.id.riv_index_recommond3_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond3_content, item.getRecommend().get(2).getName());
            }

            XFeteLogUtil.e("get(2) visable");

            (helper.getView(R.id.riv_index_recommond4)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond4_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(3) gone");

        }

        // Two entries fill tiles 1 and 2 and hide tiles 3 and 4 with their captions.
        if (len == 2) {

            XFeteLogUtil.e("len == 2");
            (helper.getView(R.id.riv_index_recommond1)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond1),
                    item.getRecommend().get(0).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            if (item.getRecommend().get(0).getName() == null || TextUtils.isEmpty(item.getRecommend().get(0).getName())) {
                (helper.getView(R.id.riv_index_recommond1_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(0).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(0).getName())) {
                (helper.getView(R.id.riv_index_recommond1_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond1_content, item.getRecommend().get(0).getName());
            }

            XFeteLogUtil.e("get(0) visible");

            (helper.getView(R.id.riv_index_recommond2)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond2),
                    item.getRecommend().get(1).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            if (item.getRecommend().get(1).getName() == null || TextUtils.isEmpty(item.getRecommend().get(1).getName())) {
                (helper.getView(R.id.riv_index_recommond2_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(1).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(1).getName())) {
                (helper.getView(R.id.riv_index_recommond2_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond2_content, item.getRecommend().get(1).getName());
            }

            XFeteLogUtil.e("get(1) visable");

            (helper.getView(R.id.riv_index_recommond3)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond3_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(2) gone");

            (helper.getView(R.id.riv_index_recommond4)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond4_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(3) gone");

        }

        // One entry fills tile 1 only; tiles 2 to 4 and their captions are hidden.
        if (len == 1) {
            XFeteLogUtil.e("len == 1");
            (helper.getView(R.id.riv_index_recommond1)).setVisibility(View.VISIBLE);
            GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_recommond1),
                    item.getRecommend().get(0).getPicUrl(), R.mipmap.xfete_recommand_default, R.mipmap.xfete_recommand_default);

            if (item.getRecommend().get(0).getName() == null || TextUtils.isEmpty(item.getRecommend().get(0).getName())) {
                (helper.getView(R.id.riv_index_recommond1_content)).setVisibility(View.GONE);
            }

            if (item.getRecommend().get(0).getName() != null && !TextUtils.isEmpty(item.getRecommend().get(0).getName())) {
                (helper.getView(R.id.riv_index_recommond1_content)).setVisibility(View.VISIBLE);
                helper.setText(R.id.riv_index_recommond1_content, item.getRecommend().get(0).getName());
            }

            XFeteLogUtil.e("get(0) visible");

            (helper.getView(R.id.riv_index_recommond2)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond2_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(1) gone");

            (helper.getView(R.id.riv_index_recommond3)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond3_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(2) gone");

            (helper.getView(R.id.riv_index_recommond4)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond4_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(3) gone");

        }

        // An empty list hides all four tiles and captions and also the title and background that
        // the non-empty check above would have shown.
        if (len == 0) {
            (helper.getView(R.id.riv_index_recommond1)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond1_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(1) gone");

            (helper.getView(R.id.riv_index_recommond2)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond2_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(1) gone");

            (helper.getView(R.id.riv_index_recommond3)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond3_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(2) gone");

            (helper.getView(R.id.riv_index_recommond4)).setVisibility(View.GONE);
            (helper.getView(R.id.riv_index_recommond4_content)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(3) gone");

            (helper.getView(R.id.xfete_rc_title)).setVisibility(View.GONE);
            (helper.getView(R.id.xfete_index_rc_bg)).setVisibility(View.GONE);
            XFeteLogUtil.e("get(?) gone");
        }



        // Listeners go on all four tiles whatever len is. Each holds a reference to the item's
        // recommend list and a fixed index, and the listener's bounds check turns an index past
        // the list end into a null bean on click.
        helper.getView(R.id.riv_index_recommond1).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.RECOMMEND, 0, item.getRecommend()));
        helper.getView(R.id.riv_index_recommond2).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.RECOMMEND, 1, item.getRecommend()));
        helper.getView(R.id.riv_index_recommond3).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.RECOMMEND, 2, item.getRecommend()));
        helper.getView(R.id.riv_index_recommond4).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.RECOMMEND, 3, item.getRecommend()));


    }


    /**
     * Expects getAdvert() and its details list to be non-null. The five slots are filled by index,
     * and a slot past the list end gets an empty URL and an empty name; e.g. three details fill
     * slots 1 to 3, while slots 4 and 5 get an empty URL with the bottom default picture. Slots 1
     * and 2 pass the top default picture, slots 3 to 5 the bottom one.
     */
    private void setTopic1(BaseViewHolder helper, IndexMultipleItem item) {

        helper.setText(R.id.tv_index_topic1_title, item.getAdvert().getName());
        GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_topic1_goods1), item.getAdvert().getAdvertDetails().size() > 0 ? item.getAdvert().getAdvertDetails().get(0).getPicUrl() : "",
                R.mipmap.xfete_topic1_top_default, R.mipmap.xfete_topic1_top_default);
        GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_topic1_goods2), item.getAdvert().getAdvertDetails().size() > 1 ? item.getAdvert().getAdvertDetails().get(1).getPicUrl() : "",
                R.mipmap.xfete_topic1_top_default, R.mipmap.xfete_topic1_top_default);
        GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_topic1_goods3), item.getAdvert().getAdvertDetails().size() > 2 ? item.getAdvert().getAdvertDetails().get(2).getPicUrl() : "",
                R.mipmap.xfete_topic1_bottom_default, R.mipmap.xfete_topic1_bottom_default);
        GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_topic1_goods4), item.getAdvert().getAdvertDetails().size() > 3 ? item.getAdvert().getAdvertDetails().get(3).getPicUrl() : "",
                R.mipmap.xfete_topic1_bottom_default, R.mipmap.xfete_topic1_bottom_default);
        GlideUtils.loadImage((ImageView) helper.getView(R.id.riv_index_topic1_goods5), item.getAdvert().getAdvertDetails().size() > 4 ? item.getAdvert().getAdvertDetails().get(4).getPicUrl() : "",
                R.mipmap.xfete_topic1_bottom_default, R.mipmap.xfete_topic1_bottom_default);


        //商品名
        helper.setText(R.id.tv_index_topic1_goodsName1, (item.getAdvert().getAdvertDetails().size() > 0 ? item.getAdvert().getAdvertDetails().get(0).getName() : ""));
        helper.setText(R.id.tv_index_topic1_goodsName2, (item.getAdvert().getAdvertDetails().size() > 1 ? item.getAdvert().getAdvertDetails().get(1).getName() : ""));
        helper.setText(R.id.tv_index_topic1_goodsName3, (item.getAdvert().getAdvertDetails().size() > 2 ? item.getAdvert().getAdvertDetails().get(2).getName() : ""));
        helper.setText(R.id.tv_index_topic1_goodsName4, (item.getAdvert().getAdvertDetails().size() > 3 ? item.getAdvert().getAdvertDetails().get(3).getName() : ""));
        helper.setText(R.id.tv_index_topic1_goodsName5, (item.getAdvert().getAdvertDetails().size() > 4 ? item.getAdvert().getAdvertDetails().get(4).getName() : ""));


        // Each goods container gets a listener keyed by its slot index into the details list;
        // slots with no entry resolve to a null bean when tapped.
        helper.getView(R.id.ll_index_topic1_goods1).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC1, 0, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic1_goods2).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC1, 1, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic1_goods3).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC1, 2, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic1_goods4).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC1, 3, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic1_goods5).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC1, 4, item.getAdvert().getAdvertDetails()));
    }

    /**
     * Same pattern as setTopic1 with four slots and one default picture for all of them. The image
     * views are cast to RoundedImageView, so the topic2 layout must use that class for these ids.
     */
    private void setTopic2(BaseViewHolder helper, IndexMultipleItem item) {
        helper.setText(R.id.tv_index_topic2_title, item.getAdvert().getName());
        GlideUtils.loadImage((RoundedImageView) helper.getView(R.id.riv_index_topic2_goods1), item.getAdvert().getAdvertDetails().size() > 0 ? item.getAdvert().getAdvertDetails().get(0).getPicUrl() : "",
                R.mipmap.xfete_topic2_default, R.mipmap.xfete_topic2_default);
        GlideUtils.loadImage((RoundedImageView) helper.getView(R.id.riv_index_topic2_goods2), item.getAdvert().getAdvertDetails().size() > 1 ? item.getAdvert().getAdvertDetails().get(1).getPicUrl() : "",
                R.mipmap.xfete_topic2_default, R.mipmap.xfete_topic2_default);
        GlideUtils.loadImage((RoundedImageView) helper.getView(R.id.riv_index_topic2_goods3), item.getAdvert().getAdvertDetails().size() > 2 ? item.getAdvert().getAdvertDetails().get(2).getPicUrl() : "",
                R.mipmap.xfete_topic2_default, R.mipmap.xfete_topic2_default);
        GlideUtils.loadImage((RoundedImageView) helper.getView(R.id.riv_index_topic2_goods4), item.getAdvert().getAdvertDetails().size() > 3 ? item.getAdvert().getAdvertDetails().get(3).getPicUrl() : "",
                R.mipmap.xfete_topic2_default, R.mipmap.xfete_topic2_default);


        //商品名
        helper.setText(R.id.tv_index_topic2_goodsName1, (item.getAdvert().getAdvertDetails().size() > 0 ? item.getAdvert().getAdvertDetails().get(0).getName() : ""));
        helper.setText(R.id.tv_index_topic2_goodsName2, (item.getAdvert().getAdvertDetails().size() > 1 ? item.getAdvert().getAdvertDetails().get(1).getName() : ""));
        helper.setText(R.id.tv_index_topic2_goodsName3, (item.getAdvert().getAdvertDetails().size() > 2 ? item.getAdvert().getAdvertDetails().get(2).getName() : ""));
        helper.setText(R.id.tv_index_topic2_goodsName4, (item.getAdvert().getAdvertDetails().size() > 3 ? item.getAdvert().getAdvertDetails().get(3).getName() : ""));

        helper.getView(R.id.ll_index_topic2_goods1).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC2, 0, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic2_goods2).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC2, 1, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic2_goods3).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC2, 2, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic2_goods4).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC2, 3, item.getAdvert().getAdvertDetails()));
    }

    /**
     * Same shape as setTopic2, using the topic3 ids and default picture; getAdvert() and its
     * details list must be non-null here too.
     */
    private void setTopic3(BaseViewHolder helper, IndexMultipleItem item) {
        helper.setText(R.id.tv_index_topic3_title, item.getAdvert().getName());
        GlideUtils.loadImage((RoundedImageView) helper.getView(R.id.riv_index_topic3_goods1), item.getAdvert().getAdvertDetails().size() > 0 ? item.getAdvert().getAdvertDetails().get(0).getPicUrl() : "",
                R.mipmap.xfete_topic3_default, R.mipmap.xfete_topic3_default);
        GlideUtils.loadImage((RoundedImageView) helper.getView(R.id.riv_index_topic3_goods2), item.getAdvert().getAdvertDetails().size() > 1 ? item.getAdvert().getAdvertDetails().get(1).getPicUrl() : "",
                R.mipmap.xfete_topic3_default, R.mipmap.xfete_topic3_default);
        GlideUtils.loadImage((RoundedImageView) helper.getView(R.id.riv_index_topic3_goods3), item.getAdvert().getAdvertDetails().size() > 2 ? item.getAdvert().getAdvertDetails().get(2).getPicUrl() : "",
                R.mipmap.xfete_topic3_default, R.mipmap.xfete_topic3_default);
        GlideUtils.loadImage((RoundedImageView) helper.getView(R.id.riv_index_topic3_goods4), item.getAdvert().getAdvertDetails().size() > 3 ? item.getAdvert().getAdvertDetails().get(3).getPicUrl() : "",
                R.mipmap.xfete_topic3_default, R.mipmap.xfete_topic3_default);


        //商品名
        helper.setText(R.id.tv_index_topic3_goodsName1, (item.getAdvert().getAdvertDetails().size() > 0 ? item.getAdvert().getAdvertDetails().get(0).getName() : ""));
        helper.setText(R.id.tv_index_topic3_goodsName2, (item.getAdvert().getAdvertDetails().size() > 1 ? item.getAdvert().getAdvertDetails().get(1).getName() : ""));
        helper.setText(R.id.tv_index_topic3_goodsName3, (item.getAdvert().getAdvertDetails().size() > 2 ? item.getAdvert().getAdvertDetails().get(2).getName() : ""));
        helper.setText(R.id.tv_index_topic3_goodsName4, (item.getAdvert().getAdvertDetails().size() > 3 ? item.getAdvert().getAdvertDetails().get(3).getName() : ""));


        helper.getView(R.id.ll_index_topic3_goods1).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC3, 0, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic3_goods2).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC3, 1, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic3_goods3).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC3, 2, item.getAdvert().getAdvertDetails()));
        helper.getView(R.id.ll_index_topic3_goods4).setOnClickListener(new IndexItemViewOnClickListener(IndexMultipleItem.TOPIC3, 3, item.getAdvert().getAdvertDetails()));
    }

    /**
     * Fills one shop row from the item's records bean, which is expected to be non-null.
     */
    private void setShopList(BaseViewHolder helper, IndexMultipleItem item) {

        // The shop logo URL is passed with the shop-list default picture for both fallback slots.
        GlideUtils.loadImage((ImageView) helper.getView(R.id.xfete_common_shoplist_image), item.getRecords().getShopLogo(), R.mipmap.xfete_shoplist_default, R.mipmap.xfete_shoplist_default);
        helper.setText(R.id.xfete_common_shoplist_shop_name, item.getRecords().getShopName());
        // The per-person price is inserted unchanged after the currency sign; the distance string
        // goes through decodeDistance first.
        helper.setText(R.id.xfete_common_shoplist_shop_price, String.format("人均 ¥%s", item.getRecords().getPerMonetary()));
        helper.setText(R.id.xfete_common_shoplist_shop_distance, String.format("%s", decodeDistance(item.getRecords().getDistance())));
        // Distance and area are set visible on every bind rather than left to the layout's
        // default.
        helper.getView(R.id.xfete_common_shoplist_shop_distance).setVisibility(View.VISIBLE);
        helper.setText(R.id.xfete_common_shoplist_shop_area, String.format("%s", item.getRecords().getShopDistrictName()));
        helper.getView(R.id.xfete_common_shoplist_shop_area).setVisibility(View.VISIBLE);

        // A new tags adapter and layout manager are created on each bind and installed on the
        // row's tags list below.
        XFeteTagsAdapter tagsAdapter = new XFeteTagsAdapter();
        tagsAdapter.setTagnamesList(item.getRecords().getTagNames());
        // Horizontal tag line that cannot be scrolled sideways; it is built from the application
        // context, not mContext.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(BaseApplication.getApplication().getApplicationContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);


        // When the row layout has no tags list the method returns here, so the title visibility
        // and the row click listener below are not set for that row.
        RecyclerView tags = helper.getView(R.id.xfete_common_shoplist_tags_list);

        if (tags == null)
            return;

        tags.setLayoutManager(layoutmanager);
        // NoItemDecoration adds no left or right offset between tags.
        tags.addItemDecoration(new NoItemDecoration());
        tags.setAdapter(tagsAdapter);

        //判定标签是拼接还是单个出现
        if (item.getRecords().getJustTag() != null && item.getRecords().getJustTag().equals("XFETE_JUST_TAG_SINGLE")) {
            // Reached when justTag equals XFETE_JUST_TAG_SINGLE; XFETE_JUST_TAG_START also shows
            // the title, and null or any other value hides it.
            helper.getView(R.id.xfete_common_shoplist_title).setVisibility(View.VISIBLE);
        } else if (item.getRecords().getJustTag() != null && item.getRecords().getJustTag().equals("XFETE_JUST_TAG_START")) {
            helper.getView(R.id.xfete_common_shoplist_title).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.xfete_common_shoplist_title).setVisibility(View.GONE);
        }

        // A tap anywhere on the row opens the detail screen for the shop's id, with the records
        // bean as the throttle key. The listener reads item, so that parameter must stay
        // effectively final for this to compile.
        helper.getView(R.id.xfete_common_shoplist_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击事件的节流阀，为真时不执行事件
                if (mAntiShake.check(item.getRecords()))
                    return;
                //进入品牌详情页面
                RouterLauncher.viewXFeteBDActivity(item.getRecords().getShopId());
            }
        });
    }

    /**
     * Turns a numeric string into a one-decimal label. Values of 1000 or more are divided by 1000
     * and get km, smaller ones get m; e.g. 1534 gives 1.5km and 850 gives 850.0m. Null or
     * non-numeric input throws inside the try, is caught, and leaves d at 0, giving 0.0m.
     */
    public String decodeDistance(String distance) {
        // DecimalFormat rounds half-even and uses the default locale's symbols, so the decimal
        // mark can vary by device. 999.96 stays under the threshold yet prints as 1000.0m.
        DecimalFormat df = new DecimalFormat("0.0");
        double d = 0;
        try {
            d = Double.valueOf(distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d >= 1000 ?
                String.format("%skm", df.format(d / 1000))
                : String.format("%sm", df.format(d));
    }

    /**
     * Click handler for recommendation and topic slots. It keeps a slot type, an index and the
     * list that index points into, and resolves the bean only at click time, so it sees the list's
     * contents at that moment. Elements are cast to BaseJumpBean without a type check.
     */
    public class IndexItemViewOnClickListener implements View.OnClickListener {

        int type = 0;
        int position = 0;
        Object data;

        public IndexItemViewOnClickListener(int type, int position, Object data) {
            this.type = type;
            this.position = position;
            this.data = data;
        }

        /**
         * The clicked view's id is the throttle key, and a true result from the shared AntiShake
         * drops the tap.
         */
        @Override
        public void onClick(View v) {
            //点击事件的节流阀，当 mAntiShake 为真不执行事件  反之执行事件
            if (mAntiShake.check(v.getId()))
                return;

            // A null list ends the click with no jump.
            if (data == null) {
                return;
            }

            BaseJumpBean bean = null;

            // Every listed type does the same bounds-checked lookup, e.g. position 3 with a
            // three-element list gives null. For a type not listed, such as SHOP_LIST, bean stays
            // null. In every case the bean, null or not, is passed on to the jump call.
            switch (type) {
                case IndexMultipleItem.FUNCTION:
                    bean = (((List) data).size() > position) ? (BaseJumpBean) ((List) data).get(position) : null;
                    break;
                case IndexMultipleItem.RECOMMEND:
                    bean = (((List) data).size() > position) ? (BaseJumpBean) ((List) data).get(position) : null;
                    break;
                case IndexMultipleItem.TOPIC1:
                    bean = (((List) data).size() > position) ? (BaseJumpBean) ((List) data).get(position) : null;
                    break;
                case IndexMultipleItem.TOPIC2:
                    bean = (((List) data).size() > position) ? (BaseJumpBean) ((List) data).get(position) : null;
                    break;
                case IndexMultipleItem.TOPIC3:
                    bean = (((List) data).size() > position) ? (BaseJumpBean) ((List) data).get(position) : null;
                    break;
            }

            XFeteCommonMethod.getInstance().jumpByTypeAndUrl(mContext, bean);
        }
    }


    /**
     * Sets zero left and right offsets for the shop tags list, so this decoration adds no
     * horizontal gap between tags.
     */
    class NoItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //中间的间隔
            outRect.left = 0;
            outRect.right = 0;
        }
    }


}
