/*
 * Shares one Gson that writes null fields as JSON null and leaves characters such as <, > and &
 * unescaped.
 */
package com.dratetia.sdobu.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonUtil {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping()
            .serializeNulls().create();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

}
