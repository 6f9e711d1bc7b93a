package com.norsavel.lib_commons.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON conversion through one shared Gson: request beans to text, reply text to beans and lists.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    /** Object (bean, list, map) to JSON text. */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /** JSON object text to a bean of the given class. */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /** JSON array text to a list whose elements are of the given class. */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return gson.fromJson(gsonString, type);
    }

    /** Same as GsonToList. */
    public static <T> List<T> parseString2List(String json, Class<T> cls) {
        return GsonToList(json, cls);
    }

    /** Same as GsonToList. */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return GsonToList(json, cls);
    }
}
