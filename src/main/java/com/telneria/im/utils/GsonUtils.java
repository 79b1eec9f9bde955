/*
 * Holds one shared Gson instance built in a static initializer with a lenient String adapter.
 * Reflection reads the builder's private instanceCreators map so that a
 * CollectionTypeAdapterFactory can be registered with it. The String overloads of fromJson turn a
 * JsonParseException into null. The JsonElement overloads and toJson let exceptions propagate.
 */
package com.telneria.im.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtils {
    private static Gson mGson = null;

    /**
     * Writing keeps a null String as JSON null, but reading turns JSON null into "", so a null
     * field does not survive a round trip.
     */
    private static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        public void write(JsonWriter writer, String value) throws IOException {
            try {
                if (value == null) {
                    writer.nullValue();
                }else{
                    writer.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String read(JsonReader reader) {
            try {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return "";
                }
                // A number comes back in its text form; objects, arrays and booleans make
                // nextString throw, which leads to the catch below.
                return reader.nextString();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Consume the value that could not be read as a string, so the reader stays in step.
                    reader.skipValue();
                } catch (Exception ignored) {
                }
                // For example, {"name": {"a": 1}} read into a String field gives "" instead of
                // failing the whole parse.
                return "";
            }
        }
    };

    static{
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, STRING);

        try {
            // Depends on GsonBuilder having a private field with this exact name; if it is absent,
            // the exception is printed and the builder is created without the extra factory.
            final Field factoriesField = builder.getClass().getDeclaredField("instanceCreators");
            factoriesField.setAccessible(true);
            final Map<Type, InstanceCreator<?>> instanceCreators = (Map<Type, InstanceCreator<?>>) factoriesField.get(builder);

            // The collection factory builds instances through the builder's own instance-creator
            // map; factories registered on the builder are consulted before Gson's built-in ones.
            builder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new ConstructorConstructor(instanceCreators)));
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        mGson = builder.create();
    }

    public static <T> T fromJson(JsonElement json, Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonElement json, Class<T> typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }

    /**
     * 不是合法 JSON（如 H5 传来的坏数据）时返回 null，调用方按 null 处理
     */
    public static <T> T fromJson(String json, Type classOfT){
        try {
            return mGson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT){
        try {
            return mGson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object src){
        return mGson.toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc){
        return mGson.toJson(src,typeOfSrc);
    }

    public static String toJson(JsonElement jsonElement){
        return mGson.toJson(jsonElement);
    }
}
