/*
 * Serializable description of one preview image: original URL, optional thumbnail URL, a forward
 * id and QR text read from the image. ImagePreviewActivity loads originUrl and, under the Default
 * strategy, thumbnailUrl first.
 */
package com.telneria.im.imagepreview.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    private String originUrl;
    private String thumbnailUrl;
    private String forwardID;
    /**
     * 图片中识别出的二维码内容
     */
    private String imageQrcodeStr;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getForwardID() {
        return forwardID;
    }

    public void setForwardID(String forwardID) {
        this.forwardID = forwardID;
    }

    public String getImageQrcodeStr() {
        return imageQrcodeStr;
    }
}
