/*
 * Holds a coordinate-conversion reply: a status code and the converted points as x and y values.
 */
package com.telneria.im.map.bean;

import java.util.List;

/**
 * 百度坐标转换接口（geoconv）返回
 */
public class BaiduLatlngRes {

    public int status;
    public List<BaiduLatlng> result;

    public static class BaiduLatlng {
        public double x;
        public double y;
    }
}
