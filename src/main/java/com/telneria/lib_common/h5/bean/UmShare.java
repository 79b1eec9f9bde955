/*
 * Builds share requests that group a title, content, link and image in a nested Data object,
 * together with an optional array of Umeng SHARE_MEDIA targets. Each static factory creates a new
 * instance, fills Data from its arguments and sets the targets, which are either passed in
 * directly or resolved from names. toString prints both parts for logging.
 */
package com.telneria.lib_common.h5.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.Arrays;

public class UmShare implements Serializable {

    private SHARE_MEDIA[] platform;
    private Data data;

    public SHARE_MEDIA[] getPlatform() {
        return platform;
    }

    public void setPlatform(SHARE_MEDIA[] platform) {
        this.platform = platform;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Delegates with a null image and null targets, so the result has no platform array.
     */
    public static UmShare getUmShare(String title, String content, String url) {
        return getUmShare(title, content, url, null, null);
    }

    public static UmShare getUmShare(String title, String content, String url, String imageUrl,
                                     SHARE_MEDIA[] shareMedias) {
        UmShare umShare = new UmShare();

        Data data = new Data();
        data.setTitle(title);
        data.setContent(content);
        data.setUrl(url);
        data.setImage(imageUrl);
        umShare.setData(data);

        // The array is stored as passed, so a null here leaves the targets unset.
        umShare.setPlatform(shareMedias);

        return umShare;
    }

    /**
     * Like getUmShare, but takes platform names that are resolved to SHARE_MEDIA constants.
     */
    public static UmShare getUmShare2(String title, String content, String url,
                                      String imageurl, String[] platformStr) {
        UmShare umShare = new UmShare();
        // If the names are null or empty, platform stays null, which matches the result of the
        // three-argument factory.
        if (null != platformStr && platformStr.length != 0) {
            SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[platformStr.length];
            for (int i = 0; i < shareMedias.length; i++) {
                // valueOf needs the exact, case-sensitive constant name. An unknown name throws
                // IllegalArgumentException and a null entry throws NullPointerException, so one
                // bad entry ends the call before Data is built.
                shareMedias[i] = SHARE_MEDIA.valueOf(platformStr[i]);
            }
            umShare.setPlatform(shareMedias);
        }

        Data data = new Data();
        data.setTitle(title);
        data.setContent(content);
        data.setUrl(url);
        data.setImage(imageurl);

        umShare.setData(data);
        return umShare;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null when no targets were set.
        return "UmShare{" +
                "data=" + data +
                ", shareMedias=" + Arrays.toString(platform) +
                '}';
    }

    public static class Data {

        private String title;
        private String content;
        private String url;
        private String image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, and an unset field prints as 'null'.
            return "Data{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    ", image='" + image + '\'' +
                    '}';
        }
    }
}
