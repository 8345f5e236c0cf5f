package com.elvitro.earthquake.http;

import java.util.List;

public class DataUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * "45.6" 得 "46"；不是数字时原样返回
     */
    public static String formatIntegerNumber(String number) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(number)));
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }
}
