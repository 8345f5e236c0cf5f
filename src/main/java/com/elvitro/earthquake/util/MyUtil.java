/*
 * Maps the weather-icon codes from weather replies to drawables and trims administrative suffixes
 * from city and province names for display.
 */
package com.elvitro.earthquake.util;

import android.text.TextUtils;

import com.elvitro.earthquake.R;

/**
 * 天气图标与城市名称格式化
 */
public class MyUtil {

    /**
     * 天气图标，weaImg 为 qing/yun/yin/yu/lei/xue/wu/shachen/bingbao
     */
    public static int getWeatherImage(String weaImg, boolean isNight) {
        // Checked first because switching on a null String throws NullPointerException.
        if (weaImg == null) {
            return R.drawable.weather_unknown;
        }
        switch (weaImg) {
            // Only qing and yun have night variants; the other codes ignore isNight.
            case "qing":
                return isNight ? R.drawable.weather_qing_night : R.drawable.weather_qing;
            case "yun":
                return isNight ? R.drawable.weather_yun_night : R.drawable.weather_yun;
            case "yin":
                return R.drawable.weather_yin;
            case "yu":
                return R.drawable.weather_yu;
            case "lei":
                return R.drawable.weather_lei;
            case "xue":
                return R.drawable.weather_xue;
            case "wu":
                return R.drawable.weather_wu;
            case "shachen":
                return R.drawable.weather_shachen;
            case "bingbao":
                return R.drawable.weather_bingbao;
            default:
                return R.drawable.weather_unknown;
        }
    }

    /**
     * 城市名去掉行政区划后缀：district 不为空时用 district，如 "海淀区" 得 "海淀"、"北京市" 得 "北京"
     */
    public static String formatCity(String city, String district) {
        String name = TextUtils.isEmpty(district) ? city : district;
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.endsWith("自治州")) {
            // Cuts from the first listed ethnic name to the end, e.g. "延边朝鲜族自治州" gives "延边"; a
            // name containing none of them is returned whole.
            return name.replaceAll("(朝鲜|土家|苗|藏|彝|布依|哈尼|壮|傣|白|景颇|傈僳|回|蒙古|哈萨克|柯尔克孜|羌|侗).*$", "");
        }
        // Checked before the one-character suffixes so "阿里地区" gives "阿里", not "阿里地"; the length
        // test keeps a two-character name whole.
        if (name.length() > 2 && name.endsWith("地区")) {
            return name.substring(0, name.length() - 2);
        }
        if (name.length() > 2 && (name.endsWith("市") || name.endsWith("区") || name.endsWith("县"))) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }

    /**
     * 省名去掉后缀："广东省" 得 "广东"，"广西壮族自治区" 得 "广西"，"内蒙古自治区" 得 "内蒙古"
     */
    public static String formatProvince(String province) {
        if (TextUtils.isEmpty(province)) {
            return "";
        }
        if (province.endsWith("自治区")) {
            // Other autonomous regions keep their first two characters, e.g. "新疆维吾尔自治区" gives
            // "新疆".
            return province.startsWith("内蒙古") ? "内蒙古" : province.substring(0, 2);
        }
        if (province.endsWith("特别行政区")) {
            // Strips the five characters of the suffix: "香港特别行政区" gives "香港".
            return province.substring(0, province.length() - 5);
        }
        // Municipalities lose 市 here too: "上海市" gives "上海".
        if (province.length() > 2 && (province.endsWith("省") || province.endsWith("市"))) {
            return province.substring(0, province.length() - 1);
        }
        return province;
    }
}
