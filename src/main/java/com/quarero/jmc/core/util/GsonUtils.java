/*
 * Thin static wrappers that convert objects to and from JSON through one shared Gson instance.
 */
package com.quarero.jmc.core.util;

import com.google.gson.Gson;

/**
 * JSON conversion with one shared Gson instance.
 */
public class GsonUtils {

    /**
     * Gson instances are thread-safe, so this one object serves every caller.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
