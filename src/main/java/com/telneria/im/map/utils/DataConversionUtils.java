/*
 * Turns a reverse-geocode result or a location fix into a PoiItem with a fixed placeholder title
 * and the city as both snippet and city name. The id string records which source the item came
 * from.
 */
package com.telneria.im.map.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 逆地理编码结果 / 定位结果 转为列表首项 PoiItem
 */
public class DataConversionUtils {

    public static PoiItem changeToPoiItem(RegeocodeResult result) {
        // The point is taken from the original query, not from the returned address.
        LatLonPoint point = result.getRegeocodeQuery().getPoint();
        // A missing address gives an empty city rather than a null one.
        String city = result.getRegeocodeAddress() == null ? "" : result.getRegeocodeAddress().getCity();
        PoiItem poiItem = new PoiItem("regeo", point, "[位置]", city);
        poiItem.setCityName(city);
        return poiItem;
    }

    public static PoiItem changeToPoiItem(AMapLocation location) {
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        String city = location.getCity();
        PoiItem poiItem = new PoiItem("location", point, "[位置]", city);
        poiItem.setCityName(city);
        return poiItem;
    }
}
