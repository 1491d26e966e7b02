/*
 * Static wrappers over one shared default Gson. It has none of the adapters registered in RtHttp,
 * so null strings stay null here.
 */
package com.brirofen.common.network.gson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具类：对象与 JSON 字符串互转
 */
public class GsonUtil {

    private static Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * 对象转成 JSON 字符串
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * JSON 字符串转成对象
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * JSON 数组字符串转成 list
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Each element is mapped to cls one by one, so the type erasure of List<T> does not
        // matter. Input that is not a JSON array throws IllegalStateException.
        JsonArray array = JsonParser.parseString(gsonString).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
