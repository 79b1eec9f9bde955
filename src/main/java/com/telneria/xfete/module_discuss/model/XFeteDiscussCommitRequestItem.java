/*
 * Carries the POST fields for submitting a review: user and order identifiers, star level, text,
 * per-person amount, and the uploaded image URLs with their count. Every field is a string except
 * the URL list, and no setter checks or derives a value.
 */
package com.telneria.xfete.module_discuss.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;
import java.util.List;

/**
 * 提交评价的请求参数；level 为星级（1-5）
 */
public class XFeteDiscussCommitRequestItem extends BaseJsonPost {

    private String userId;
    private String orderSn;
    private String level;
    private String content;
    /**
     * Kept as a string, exactly as the caller supplies it.
     */
    private String personPerAmount;
    /**
     * Nothing here keeps this in step with imgUrls. Three URLs go out with imgCount "3" only if
     * the caller sets it that way.
     */
    private String imgCount;
    private List<String> imgUrls;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPersonPerAmount() {
        return personPerAmount;
    }

    public void setPersonPerAmount(String personPerAmount) {
        this.personPerAmount = personPerAmount;
    }

    public String getImgCount() {
        return imgCount;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
