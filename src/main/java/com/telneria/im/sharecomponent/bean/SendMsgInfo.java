/*
 * Parcelable message to send or forward, carrying text or image content plus share-card source,
 * description, picture and count. The two query methods decide the kind of message from forwardId
 * and msgType.
 */
package com.telneria.im.sharecomponent.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SendMsgInfo implements Parcelable {
    public String forwardId;
    public String msgContent;
    /**
     * 1-文本消息
     * 2-图片消息
     */
    public int msgType;
    public static final int TEXT_TYPE=1;
    public static final int IMAGE_TYPE=2;

    public String shareBusinessLineSource;
    public String shareBusinessLineDesc;
    public String shareBusinessLinePic;
    public int shareBusinessSourceNum;

    /**
     * True only when forwardId is non-null and non-empty; TextUtils.isEmpty treats null as empty,
     * so an unset forwardId gives false.
     */
    public boolean isTranspondMsg() {
        return ! TextUtils.isEmpty(forwardId);
    }

    /**
     * Only msgType 2 counts; the default 0 and every other value give false.
     */
    public boolean isImageType() {
        return IMAGE_TYPE == msgType;
    }

    public SendMsgInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field for
        // field.
        dest.writeString(this.forwardId);
        dest.writeString(this.msgContent);
        dest.writeInt(this.msgType);
        dest.writeString(this.shareBusinessLineSource);
        dest.writeString(this.shareBusinessLineDesc);
        dest.writeString(this.shareBusinessLinePic);
        dest.writeInt(this.shareBusinessSourceNum);
    }

    protected SendMsgInfo(Parcel in) {
        this.forwardId = in.readString();
        this.msgContent = in.readString();
        this.msgType = in.readInt();
        this.shareBusinessLineSource = in.readString();
        this.shareBusinessLineDesc = in.readString();
        this.shareBusinessLinePic = in.readString();
        this.shareBusinessSourceNum = in.readInt();
    }

    public static final Creator<SendMsgInfo> CREATOR = new Creator<SendMsgInfo>() {
        @Override
        public SendMsgInfo createFromParcel(Parcel source) {
            return new SendMsgInfo(source);
        }

        @Override
        public SendMsgInfo[] newArray(int size) {
            return new SendMsgInfo[size];
        }
    };
}
