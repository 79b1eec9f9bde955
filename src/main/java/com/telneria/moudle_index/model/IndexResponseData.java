/*
 * Models the home-page response: data wraps four lists, banner, navigation, recommend and advert.
 * Banner, navigation and recommend entries extend BaseJumpBean and so carry the link type and URL
 * used to open them; an advert block is not jumpable itself but holds a name, a style and a list
 * of jumpable detail pictures. DataBean and AdvertBean implement Serializable, and every element
 * class is serializable through BaseJumpBean or directly. Each list and field may be null when it
 * was not set.
 */
package com.telneria.moudle_index.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import com.telneria.moudle_xfete_common.BaseJumpBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：banner、功能导航、推荐、专题
 */
public class IndexResponseData extends BaseJsonData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing this block also serializes the List objects it holds, so they must be
     * serializable themselves, as ArrayList is.
     */
    public static class DataBean implements Serializable {
        private List<BannerBean> banner;
        private List<NavigationBean> navigation;
        private List<RecommendBean> recommend;
        private List<AdvertBean> advert;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<NavigationBean> getNavigation() {
            return navigation;
        }

        public void setNavigation(List<NavigationBean> navigation) {
            this.navigation = navigation;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public List<AdvertBean> getAdvert() {
            return advert;
        }

        public void setAdvert(List<AdvertBean> advert) {
            this.advert = advert;
        }

        /**
         * A banner slide: an id, a picture URL and a separate background image string, with its
         * jump target taken from the inherited BaseJumpBean fields.
         */
        public static class BannerBean extends BaseJumpBean {
            private String id;
            private String picUrl;
            private String backgroundImage;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getBackgroundImage() {
                return backgroundImage;
            }

            public void setBackgroundImage(String backgroundImage) {
                this.backgroundImage = backgroundImage;
            }
        }

        /**
         * A navigation entry; applicationId and applicationUrl are stored alongside, and apart
         * from, the inherited linkUrl.
         */
        public static class NavigationBean extends BaseJumpBean {
            private String applicationId;
            private String applicationUrl;

            public NavigationBean() {
            }

            public String getApplicationId() {
                return applicationId;
            }

            public void setApplicationId(String applicationId) {
                this.applicationId = applicationId;
            }

            public String getApplicationUrl() {
                return applicationUrl;
            }

            public void setApplicationUrl(String applicationUrl) {
                this.applicationUrl = applicationUrl;
            }
        }

        /**
         * A recommendation tile that adds only a picture URL to the inherited jump fields.
         */
        public static class RecommendBean extends BaseJumpBean {
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }

        /**
         * A topic block; only its advertDetails items are jumpable. advertStyle is a primitive
         * int, so a missing value reads as style 0.
         */
        public static class AdvertBean implements Serializable {
            /**
             * 专题样式：0、1、2
             */
            private int advertStyle;
            private String name;
            private List<AdvertDetailsBean> advertDetails;

            public int getAdvertStyle() {
                return advertStyle;
            }

            public void setAdvertStyle(int advertStyle) {
                this.advertStyle = advertStyle;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<AdvertDetailsBean> getAdvertDetails() {
                return advertDetails;
            }

            public void setAdvertDetails(List<AdvertDetailsBean> advertDetails) {
                this.advertDetails = advertDetails;
            }

            /**
             * One picture inside a topic block, opened through the inherited BaseJumpBean fields.
             */
            public static class AdvertDetailsBean extends BaseJumpBean {
                private String picUrl;

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }
            }
        }
    }
}
