/*
 * Turns JSON text into maps through Gson. The TypeToken subclasses supply the generic map type,
 * and a parse failure returns null instead of throwing.
 */
package com.pelrimex.xlpay.sdk.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON转化工具类
 */
public final class JsonUtil {
    /**
     * 将JSON串转化为Map<String, String>
     */
    public static Map<String, String> parseStringMap(String jsonStr) {
        Gson gson = new Gson();
        Type type = new StringMapTypeToken().getType();
        Map<String, String> stringMap = null;
        try {
            // Malformed JSON, or values that are not strings, make Gson throw, and null is
            // returned.
            stringMap = (Map<String, String>) gson.fromJson(jsonStr, type);
        } catch (Exception e) {
        }
        return stringMap;
    }

    /**
     * 将JSON串转化为Map<String, Object>
     */
    public static Map<String, Object> parseObjectMap(String jsonStr) {
        Gson gson = new Gson();
        Type type = new ObjectMapTypeToken().getType();
        Map<String, Object> objectMap = null;
        boolean flag;
        try {
            // With Object as the value type, Gson produces a Double for each JSON number and
            // nested maps for objects. A null or blank input yields no map, and the method returns
            // null.
            objectMap = (Map<String, Object>) gson.fromJson(jsonStr, type);
            flag = objectMap.containsKey("msg");
            if (flag) {
                Object msg = objectMap.get("msg");
                String timeoutMsg = "sessionTimeout";
                msg.equals(timeoutMsg);
            }
        } catch (Exception e) {
        }
        return objectMap;
    }
}
