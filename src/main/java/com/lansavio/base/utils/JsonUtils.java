package com.lansavio.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON 工具（fastjson），解析失败时返回 null
 */
public class JsonUtils {

    private static JsonUtils instance;

    public static JsonUtils getInstance() {
        if (instance == null) {
            synchronized (JsonUtils.class) {
                if (instance == null) {
                    instance = new JsonUtils();
                }
            }
        }
        return instance;
    }

    public String toJSON(Object object) {
        return JSON.toJSONString(object);
    }

    public JSONObject toJSONObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            L.e("toJSONObject error: " + e.getMessage());
            return null;
        }
    }

    public JSONArray toJSONArray(String json) {
        try {
            return JSON.parseArray(json);
        } catch (Exception e) {
            L.e("toJSONArray error: " + e.getMessage());
            return null;
        }
    }
}
