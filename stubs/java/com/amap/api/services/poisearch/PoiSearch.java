// Stand-in for the AMap (Gaode) SDK (not served by a registry): only the members this app calls.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// POI search over a small list of places the stand-in holds around the device's fix (the location
// setting): a keyword matches name or address, a bound keeps the places within its radius (nearest
// first when asked), a city other than the fix's finds nothing, and pages are cut by pageNum and
// pageSize (page 0 first). Without a fix there are no places.
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        /**
         * The category is stored but never read, so places are not filtered by type as the AMap
         * SDK's category argument does; only keyword, city and bound narrow the list.
         */
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    // name, address, metres north and east of the fix
    private static final Object[][] PLACES = {
            {"便民超市", "中心路12号", 120, 80},
            {"星光咖啡馆", "中心路20号", -90, 150},
            {"地铁站A口", "中心路与长安街交叉口", 300, -40},
            {"中心公园", "公园路1号", -450, -300},
            {"国际大厦", "长安街88号", 650, 420},
            {"人民医院", "健康路5号", -800, 700},
            {"第一中学", "学府路9号", 1100, -600},
            {"万达广场", "建设路66号", -1300, 1200},
            {"城市图书馆", "文化路3号", 1600, 900},
            {"中石化加油站", "环城路101号", -2000, -1500},
            {"锦江酒店", "迎宾路18号", 2600, 2100},
            {"工商银行", "金融街7号", -3200, 2800},
    };
    private static final double METRES_PER_DEGREE = 111320;

    private final Query query;
    private final AMapLocationClient client;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
        client = new AMapLocationClient(context);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        AMapLocation fix = client.getLastKnownLocation();
        if (fix.getErrorCode() != 0
                || (query.city != null && !query.city.isEmpty() && !query.city.equals(fix.getCity()))) {
            return found;
        }
        final List<Float> distances = new ArrayList<Float>();
        for (int i = 0; i < PLACES.length; i++) {
            Object[] p = PLACES[i];
            double lat = fix.getLatitude() + ((Integer) p[2]) / METRES_PER_DEGREE;
            double lng = fix.getLongitude() + ((Integer) p[3]) / (METRES_PER_DEGREE * Math.cos(Math.toRadians(fix.getLatitude())));
            String address = fix.getCity() + p[1];
            if (query.keyword != null && !query.keyword.isEmpty()
                    && !((String) p[0]).contains(query.keyword) && !address.contains(query.keyword)) {
                continue;
            }
            float d = bound == null ? 0 : AMapUtils.calculateLineDistance(
                    new LatLng(bound.center.getLatitude(), bound.center.getLongitude()), new LatLng(lat, lng));
            if (bound != null && d > bound.radiusInMeters) {
                continue;
            }
            // The id is "stub" plus the place's index in PLACES, not an AMap POI id, so the same
            // place keeps the same id across searches.
            PoiItem item = new PoiItem("stub" + i, new LatLonPoint(lat, lng), (String) p[0], address);
            item.setCityName(fix.getCity());
            found.add(item);
            distances.add(d);
        }
        if (bound != null && bound.isDistanceSort) {
            final List<PoiItem> unsorted = new ArrayList<PoiItem>(found);
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(distances.get(unsorted.indexOf(a)), distances.get(unsorted.indexOf(b)));
                }
            });
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    /**
     * The location read and the search run at once on the calling thread, and only the callback is
     * posted to the main thread; the AMap SDK does the search itself in the background.
     */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = search();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, pois),
                            AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
