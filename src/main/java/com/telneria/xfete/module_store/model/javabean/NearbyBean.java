/*
 * Wraps one distance choice in kilometres and gives the display label for it.
 */
package com.telneria.xfete.module_store.model.javabean;

public class NearbyBean {

    public static final int DISTANCE_1 = 1;

    public static final int DISTANCE_3 = 3;

    public static final int DISTANCE_5 = 5;

    public static final int DISTANCE_10 = 10;

    /**
     * -1 stands for the open range above 10 km, which is labelled 10km以上.
     */
    public static final int DISTANCE_10_P = -1;

    private int mDistance;

    public NearbyBean(int distance) {
        mDistance = distance;
    }

    public int getDistance() {
        return mDistance;
    }

    /**
     * Any distance other than the five constants, such as 2, gives an empty label.
     */
    public String getName() {
        switch (mDistance) {
            case DISTANCE_1:
                return "1km";
            case DISTANCE_3:
                return "3km";
            case DISTANCE_5:
                return "5km";
            case DISTANCE_10:
                return "10km";
            case DISTANCE_10_P:
                return "10km以上";
            default:
                return "";
        }
    }
}
