/*
 * Carries the launch settings for an H5 web page as a Parcelable so they can travel inside an
 * Intent. Plain setters and getters fill and read the fields. writeToParcel flattens all twelve
 * fields. The Parcel constructor, reached through CREATOR, rebuilds them in the same order.
 */
package com.lansavio.library.h5.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打开 H5JSWebViewActivity 的配置（Intent extra "H5ModuleBean"）
 */
public class H5ModuleBean implements Parcelable {

    // 跳转类型，"h5" 时加载 h5url
    private String jumpType;
    private String h5url;
    // 是否需要先获取票据再加载
    private boolean needTicket;
    // 获取票据时的目标，-1000 时不获取
    private int target;
    private String companyId;
    private String userId;
    private String token;
    private String baseUrl;
    private String title;
    private String statusBarColor;
    private boolean immersionStatus;
    private boolean showTitleBar;

    public H5ModuleBean() {
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public boolean isNeedTicket() {
        return needTicket;
    }

    public void setNeedTicket(boolean needTicket) {
        this.needTicket = needTicket;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public boolean isImmersionStatus() {
        return immersionStatus;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor must read the same types in
        // the same sequence, or every later field is misread. Each boolean goes out as a single
        // byte, 1 for true and 0 for false.
        dest.writeString(jumpType);
        dest.writeString(h5url);
        dest.writeByte(needTicket ? (byte) 1 : (byte) 0);
        dest.writeInt(target);
        dest.writeString(companyId);
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(baseUrl);
        dest.writeString(title);
        dest.writeString(statusBarColor);
        dest.writeByte(immersionStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(showTitleBar ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel field for field, and any nonzero byte reads back as true. A new field
     * has to be added at the same position in both methods.
     */
    protected H5ModuleBean(Parcel in) {
        jumpType = in.readString();
        h5url = in.readString();
        needTicket = in.readByte() != 0;
        target = in.readInt();
        companyId = in.readString();
        userId = in.readString();
        token = in.readString();
        baseUrl = in.readString();
        title = in.readString();
        statusBarColor = in.readString();
        immersionStatus = in.readByte() != 0;
        showTitleBar = in.readByte() != 0;
    }

    /**
     * Android's unparcelling looks up this static field to rebuild instances, for example when the
     * receiving Activity calls getParcelableExtra.
     */
    public static final Creator<H5ModuleBean> CREATOR = new Creator<H5ModuleBean>() {
        @Override
        public H5ModuleBean createFromParcel(Parcel source) {
            return new H5ModuleBean(source);
        }

        @Override
        public H5ModuleBean[] newArray(int size) {
            return new H5ModuleBean[size];
        }
    };
}
