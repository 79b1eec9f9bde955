// Stand-in for the AMap (Gaode) SDK (not served by a registry): only the members this app calls.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

// A point of interest; Parcelable because the app passes it through Intents.
public class PoiItem implements Parcelable {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String cityName;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    /**
     * Reads fields in writeToParcel's order: id, a 1/0 flag before latitude and longitude, title,
     * snippet, city; the real PoiItem parcels many more fields, so the two formats don't mix.
     */
    protected PoiItem(Parcel in) {
        poiId = in.readString();
        if (in.readInt() == 1) {
            double lat = in.readDouble();
            double lng = in.readDouble();
            latLonPoint = new LatLonPoint(lat, lng);
        } else {
            latLonPoint = null;
        }
        title = in.readString();
        snippet = in.readString();
        cityName = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        if (latLonPoint != null) {
            dest.writeInt(1);
            dest.writeDouble(latLonPoint.getLatitude());
            dest.writeDouble(latLonPoint.getLongitude());
        } else {
            dest.writeInt(0);
        }
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(cityName);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
