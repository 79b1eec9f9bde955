/*
 * Holds a shared location request code and a city request key.
 */
package com.telneria.moudle_xfete_common;

public class XFeteConstant {
    //获取定位的requestCode
    public static int REQUEST_lOCATION_CODE = 10002;
    //请求城市的key
    public static String REQUEST_CITY_KEY = "xfete_city_info";
}
