/*
 * Thin wrappers around Gson that turn objects into JSON text and parse JSON into maps or typed
 * objects; every call builds a new Gson.
 */
package com.telneria.im.redpacket.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.Map;

public class JsonUtils {

    public static String parseObj2Json(Object object){
        // Null input gives an empty string, not the JSON literal null.
        if (null==object){
            return "";
        }
        Gson gson = new GsonBuilder()
                .create();
        return gson.toJson(object, object.getClass());
    }

    public static String parseOriginalObj2Json(Object object){
        if (null==object){
            return "";
        }
        Gson gson = new GsonBuilder() .disableHtmlEscaping()
                .create();
        return gson.toJson(object, object.getClass());
    }

    public static Map<String, Object> parseJson2Map(String content){
        // Numbers in the map come back as Double, so 3 becomes 3.0; null content fails in the
        // StringReader constructor.
        return new GsonBuilder().create().fromJson(new JsonReader(new StringReader(content)), new TypeToken<Map<String, Object>>(){}.getType());
    }

    public static <T> T parseJson2Obj(String json, TypeToken<T> type){
        return new Gson().fromJson(json, type.getType());
    }

    public static <T> T parseJson2Ob(String json, Class<T> dClass){
        // Gson returns null for a null or empty json string.
        return new Gson().fromJson(json, dClass);
    }

    public static <T> T parseJson2Obj(String json, Class<T> dClass){
        return new Gson().fromJson(json, dClass);
    }
}
