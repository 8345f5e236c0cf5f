/*
 * Converts raw weather values into display text: an air-quality index to a level and color,
 * wind-speed text to a Beaufort name, week names, and the hour to day or night.
 */
package com.elvitro.earthquake.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 天气相关的等级、名称换算
 */
public class WeatherManager {

    /**
     * Indexed by getAirLevel, 0 to 5; AIR_COLOR holds the background for the same index.
     */
    private static final String[] AIR_LEVEL = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final int[] AIR_COLOR = {0xFF2E9E44, 0xFFB8860B, 0xFFE8710A, 0xFFD93025, 0xFF8E24AA, 0xFF7E0023};
    private static final String[] WIND_NAME = {"无风", "软风", "轻风", "微风", "和风", "清风", "强风", "疾风", "大风", "烈风", "狂风", "暴风", "飓风"};

    /**
     * 18点到次日6点为夜间
     */
    public static boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 18 to 23 and 0 to 5 count as night, by the device clock and time zone.
        return hour >= 18 || hour < 6;
    }

    /**
     * 空气质量指数对应的等级：0优 1良 2轻度 3中度 4重度 5严重
     */
    public static int getAirLevel(float aqi) {
        // Bounds are inclusive: 50 gives 0, 50.5 gives 1, 120 gives 2.
        if (aqi <= 50) {
            return 0;
        } else if (aqi <= 100) {
            return 1;
        } else if (aqi <= 150) {
            return 2;
        } else if (aqi <= 200) {
            return 3;
        } else if (aqi <= 300) {
            return 4;
        }
        // Reached above 300, and also for NaN, since every comparison with NaN is false.
        return 5;
    }

    public static String getQirLevel(float aqi) {
        return AIR_LEVEL[getAirLevel(aqi)];
    }

    /**
     * 写入空气等级，背景色随等级变化；不是数字时清空
     */
    public static void setAirStation(TextView textView, String aqi) {
        float value;
        try {
            value = Float.parseFloat(aqi);
        } catch (Exception e) {
            textView.setText("");
            textView.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        int level = getAirLevel(value);
        textView.setText(AIR_LEVEL[level]);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(AIR_COLOR[level]);
    }

    /**
     * 风速如 "3-4级"、"<3级" 取第一个数字作为蒲福风级，返回其名称
     */
    public static String getWindLevel(String winSpeed) {
        if (TextUtils.isEmpty(winSpeed)) {
            return "";
        }
        // Keeps the first run of digits: "3-4级" and "<3级" both become "3"; text without a digit
        // does not match and stays whole.
        String number = winSpeed.replaceAll("^\\D*(\\d+).*$", "$1");
        if (!TextUtils.isDigitsOnly(number)) {
            return winSpeed;
        }
        // Forces above 12 map to the last name, e.g. "17级" gives index 12.
        return WIND_NAME[Math.min(Integer.parseInt(number), WIND_NAME.length - 1)];
    }

    /**
     * "星期三" 换成 "周三"
     */
    public static String getWeek(Context context, String week) {
        return week == null ? null : week.replace("星期", "周");
    }
}
