/*
 * Holds one row of the index page's multi-type list. itemType tells the list which kind of row
 * this is, and the other fields hold that row's data slice.
 */
package com.telneria.moudle_index.model;

import com.telneria.moudle_xfete_common.shop_list.XFeteShopListPartItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance works only if the list elements, advert and records are serializable as
 * well, otherwise it fails at runtime.
 */
public class IndexMultipleItem implements MultiItemEntity, Serializable {

    /**
     * These codes are what getItemType returns, and a BaseRecyclerViewAdapterHelper multi-item
     * adapter picks the row layout from that value.
     */
    public static final int BANNER_TOP = 0;//banner栏
    public static final int FUNCTION = 1;//功能导航
    public static final int RECOMMEND = 2;//推荐栏
    public static final int TOPIC1 = 3;//第一个专题（显示一图）
    public static final int TOPIC2 = 4;//第二个专题（显示一图）
    public static final int TOPIC3 = 5;//第3个专题（显示一图）
    public static final int SHOP_LIST = 6;//推荐商家列表

    /**
     * If this is never set it stays 0, so the row is treated as BANNER_TOP.
     */
    private int itemType;
    /**
     * Nothing here checks that the data field that is set matches itemType, and a row can carry
     * several of them or none.
     */
    private List<IndexResponseData.DataBean.BannerBean> banner;
    private List<IndexResponseData.DataBean.NavigationBean> navigation;
    private List<IndexResponseData.DataBean.RecommendBean> recommend;
    private IndexResponseData.DataBean.AdvertBean advert;
    /**
     * This is the one data field whose type does not come from IndexResponseData.
     */
    private XFeteShopListPartItem records;

    /**
     * Rows are built empty and then filled through the setters.
     */
    public IndexMultipleItem() {
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public XFeteShopListPartItem getRecords() {
        return records;
    }

    public void setRecords(XFeteShopListPartItem records) {
        this.records = records;
    }

    public List<IndexResponseData.DataBean.BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<IndexResponseData.DataBean.BannerBean> banner) {
        this.banner = banner;
    }

    public List<IndexResponseData.DataBean.NavigationBean> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<IndexResponseData.DataBean.NavigationBean> navigation) {
        this.navigation = navigation;
    }

    public List<IndexResponseData.DataBean.RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<IndexResponseData.DataBean.RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public IndexResponseData.DataBean.AdvertBean getAdvert() {
        return advert;
    }

    public void setAdvert(IndexResponseData.DataBean.AdvertBean advert) {
        this.advert = advert;
    }
}
