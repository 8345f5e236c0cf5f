/*
 * Static helpers for handling replies: null-safe list emptiness, JSON text to Map, and rounding
 * numeric text.
 */
package com.elvitro.earthquake.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Map;

public class DataUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 配置等 JSON 对象转为 Map；空内容或不是 JSON 对象时为 null
     */
    public static Map toMap(String body) {
        try {
            return new Gson().fromJson(body, Map.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * "45.6" 得 "46"；不是数字时原样返回
     */
    public static String formatIntegerNumber(String number) {
        try {
            // Math.round rounds halves upward, so "-45.5" gives "-45"; exponent text is accepted
            // too, "1e3" giving "1000".
            return String.valueOf(Math.round(Double.parseDouble(number)));
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }
}
