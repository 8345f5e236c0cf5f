/*
 * One life index from the forecast reply, holding title, level and description strings, plus two
 * static arrays of six icons and six titles.
 */
package com.elvitro.earthquake.bean;

import com.elvitro.earthquake.R;

import java.io.Serializable;

/**
 * 生活指数，按位置对应 indexIcon 和 indexTitle
 */
public class WeatherLifeIndex implements Serializable {
    /**
     * Both arrays hold six entries, so positions 0 to 5 are valid in each.
     */
    public static int[] indexIcon = new int[]{
            R.drawable.icon_index_uv, R.drawable.icon_index_sport, R.drawable.icon_index_sugar,
            R.drawable.icon_index_clothes, R.drawable.icon_index_car, R.drawable.icon_index_air};
    public static String[] indexTitle = new String[]{"紫外线", "运动", "血糖", "穿衣", "洗车", "空气扩散"};

    private String title;
    private String level;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }
}
