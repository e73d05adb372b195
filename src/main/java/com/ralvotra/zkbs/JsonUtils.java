package com.ralvotra.zkbs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 解析
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    /**
     * 取出对象中某个键的值: a string comes back as it is, an object or array as its JSON text, and
     * a missing key or unreadable JSON as "".
     */
    public static String getJsonParam(String json, String key) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return "";
            }
            JsonElement value = ((JsonObject) element).get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * JSON 数组转为列表; null when the text is not such an array.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        try {
            return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * JSON 对象转为实体; null when the text is not such an object.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
