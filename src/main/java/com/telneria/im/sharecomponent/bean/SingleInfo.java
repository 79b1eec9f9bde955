/*
 * Parcelable target of a single share: id, name, head picture and an int scene, written and read
 * back in that same order.
 */
package com.telneria.im.sharecomponent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleInfo implements Parcelable {
    public String toId;//目标id

    public String toName;//目标名称

    public String toHeadPic;//目标头像

    public int scene;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toId);
        dest.writeString(this.toName);
        dest.writeString(this.toHeadPic);
        dest.writeInt(this.scene);
    }

    /**
     * Public no-arg constructor for building a target field by field; all fields start null or 0.
     */
    public SingleInfo(){

    }
    /**
     * Must read in the same order writeToParcel writes; swapping two String reads would silently
     * swap their values.
     */
    protected SingleInfo(Parcel in) {
        this.toId = in.readString();
        this.toName = in.readString();
        this.toHeadPic = in.readString();
        this.scene = in.readInt();
    }

    public static final Creator<SingleInfo> CREATOR = new Creator<SingleInfo>() {
        @Override
        public SingleInfo createFromParcel(Parcel source) {
            return new SingleInfo(source);
        }

        @Override
        public SingleInfo[] newArray(int size) {
            return new SingleInfo[size];
        }
    };
}
