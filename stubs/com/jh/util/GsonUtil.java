// Stand-in for the framework's JSON helper, handed on to Gson.
package com.jh.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseMessage(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String format(Object object) {
        return gson.toJson(object);
    }
}
