/*
 * Carries one location (coordinates, title, address text, a navigation string and a flag) as a
 * Parcelable, so it can be passed between components.
 */
package com.telneria.im.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 位置消息详情（与 H5 以 JSON 交换）
 */
public class LocationDetails implements Parcelable {

    public double latitude;
    public double longitude;
    public String title;
    public String snippet;
    public String androidOfficialNavStr;
    public boolean isShowOfficialCarNav;

    public LocationDetails() {
    }

    protected LocationDetails(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Changing one side without
        // the other shifts every later value.
        latitude = in.readDouble();
        longitude = in.readDouble();
        title = in.readString();
        snippet = in.readString();
        androidOfficialNavStr = in.readString();
        isShowOfficialCarNav = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(androidOfficialNavStr);
        // The boolean is stored as a byte, 1 for true and 0 for false, and any non-zero byte is
        // read back as true.
        dest.writeByte((byte) (isShowOfficialCarNav ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationDetails> CREATOR = new Creator<LocationDetails>() {
        @Override
        public LocationDetails createFromParcel(Parcel in) {
            return new LocationDetails(in);
        }

        @Override
        public LocationDetails[] newArray(int size) {
            return new LocationDetails[size];
        }
    };
}
