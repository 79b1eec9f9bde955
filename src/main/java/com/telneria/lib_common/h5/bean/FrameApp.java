/*
 * Serializable record of one H5 app sent by the server: code, display name, icon address, version,
 * package download address, and grouping, display and jump options. Only getters are present, so
 * nothing in this class changes a value after it is filled.
 */
package com.telneria.lib_common.h5.bean;

import java.io.Serializable;

/**
 * 服务端下发的 H5 应用（保存到 h5_data 表）
 */
public class FrameApp implements Serializable {

    /**
     * 包名
     */
    private String code;
    private String name;
    private String iocUrl;
    /**
     * Kept as a string, and no comparison logic lives in this class.
     */
    private String version;
    /**
     * 压缩包下载地址
     */
    private String url;
    private String group;
    private String showType;
    private String msgCode;
    private String jumpType;
    private String remark;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIocUrl() {
        return iocUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getGroup() {
        return group;
    }

    public String getShowType() {
        return showType;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getRemark() {
        return remark;
    }
}
