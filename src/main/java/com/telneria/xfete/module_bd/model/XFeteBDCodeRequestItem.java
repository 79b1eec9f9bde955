/*
 * Request body that XFeteBDModel.getCode posts to the getPayCode URL, answered by
 * XFeteBDCodeResponseItem. All four fields are Strings with plain accessors and no validation;
 * bizKind and iousCode share names with fields of the BaiTiaoBean classes.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

public class XFeteBDCodeRequestItem  extends BaseJsonPost {
    private String banquetId;
    private String bizKind;
    private String iousCode;
    private String shopId;

    public String getBanquetId() {
        return banquetId;
    }

    public void setBanquetId(String banquetId) {
        this.banquetId = banquetId;
    }

    public String getBizKind() {
        return bizKind;
    }

    public void setBizKind(String bizKind) {
        this.bizKind = bizKind;
    }

    public String getIousCode() {
        return iousCode;
    }

    public void setIousCode(String iousCode) {
        this.iousCode = iousCode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
