/*
 * Describes compass skins and turns a bearing in degrees into Chinese direction labels.
 * getCompassList builds one bean per drawable in icons and tags each with a type code by its
 * index. get24Hour and getCompass are static lookups that split the circle into fixed sectors and
 * return a label. Each returns an empty string only for NaN, because its first branch also catches
 * every value outside 0–360.
 */
package com.elvitro.earthquake.bean;

import com.elvitro.earthquake.R;

import java.util.ArrayList;

public class CompassStyleBean {
    //指南针类型(普通/A指南针)
    public static int THE_COMPASS = 0;
    public static int A_COMPASS = 1;

    /**
     * Drawable resource IDs in display order. The index decides the type that getCompassList
     * assigns, so reordering or inserting entries changes which icons count as A_COMPASS.
     */
    public static int[] icons = new int[]{
            R.drawable.comp1, R.drawable.comp2, R.drawable.comp3, R.drawable.comp4,
            R.drawable.comp5, R.drawable.comp6, R.drawable.comp7, R.drawable.comp8,
            R.drawable.comp9, R.drawable.comp10, R.drawable.comp11, R.drawable.comp12};

    private String title;
    private int icon;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a new list on every call from the static icons array and ignores this instance's
     * fields. title is never set, so each item carries only an icon and a type.
     */
    public ArrayList<CompassStyleBean> getCompassList() {
        ArrayList<CompassStyleBean> templist = new ArrayList<CompassStyleBean>();
        for (int i = 0; i < icons.length; i++) {
            CompassStyleBean compassStyleBean = new CompassStyleBean();
            compassStyleBean.setIcon(icons[i]);
            // The cutoff is fixed at index 7 and does not follow the length of icons: with twelve
            // icons, indices 0–7 become THE_COMPASS and 8–11 become A_COMPASS.
            if (i > 7) {
                compassStyleBean.setType(A_COMPASS);
            } else {
                compassStyleBean.setType(THE_COMPASS);
            }
            templist.add(compassStyleBean);
        }
        return templist;
    }

    /**
     * Splits the circle into 24 sectors of 15 degrees, each centred on a multiple of 15, with the
     * lower bound exclusive and the upper inclusive. For example, 30.0 falls in (22.5, 37.5] and
     * returns 丑, 7.5 returns 子, and 7.6 returns 癸.
     */
    public static String get24Hour(float value) {
        // The north sector wraps past 0, so it is tested first with an OR. This branch also
        // catches negative values and values above 360.
        if (value > 352.5 || value <= 7.5) {
            return "子";
        } else if (value > 7.5 && value <= 22.5) {
            return "癸";
        } else if (value > 22.5 && value <= 37.5) {
            return "丑";
        } else if (value > 37.5 && value <= 52.5) {
            return "艮";
        } else if (value > 52.5 && value <= 67.5) {
            return "寅";
        } else if (value > 67.5 && value <= 82.5) {
            return "甲";
        } else if (value > 82.5 && value <= 97.5) {
            return "卯";
        } else if (value > 97.5 && value <= 112.5) {
            return "乙";
        } else if (value > 112.5 && value <= 127.5) {
            return "辰";
        } else if (value > 127.5 && value <= 142.5) {
            return "巽";
        } else if (value > 142.5 && value <= 157.5) {
            return "巳";
        } else if (value > 157.5 && value <= 172.5) {
            return "丙";
        } else if (value > 172.5 && value <= 187.5) {
            return "午";
        } else if (value > 187.5 && value <= 202.5) {
            return "丁";
        } else if (value > 202.5 && value <= 217.5) {
            return "未";
        } else if (value > 217.5 && value <= 232.5) {
            return "坤";
        } else if (value > 232.5 && value <= 247.5) {
            return "申";
        } else if (value > 247.5 && value <= 262.5) {
            return "庚";
        } else if (value > 262.5 && value <= 277.5) {
            return "酉";
        } else if (value > 277.5 && value <= 292.5) {
            return "辛";
        } else if (value > 292.5 && value <= 307.5) {
            return "戌";
        } else if (value > 307.5 && value <= 322.5) {
            return "乾";
        } else if (value > 322.5 && value <= 337.5) {
            return "亥";
        } else if (value > 337.5 && value <= 352.5) {
            return "壬";
        } else {
            return "";
        }

    }

    // 获得对应的方向
    public static String getCompass(float value) {
        // Uses eight sectors: the four cardinal ones are 30 degrees wide and the diagonals 60. For
        // example, 90 and 100 both give 东, while 110 gives 东南. Values below 0 or above 360 land
        // here as north.
        if (value <= 15 || value >= 345) {
            return "北";
        } else if (value > 15 && value <= 75) {
            return "东北";
        } else if (value > 75 && value <= 105) {
            return "东";
        } else if (value > 105 && value <= 165) {
            return "东南";
        } else if (value > 165 && value <= 195) {
            return "南";
        } else if (value > 195 && value <= 255) {
            return "西南";
        } else if (value > 255 && value <= 285) {
            return "西";
        } else if (value > 285 && value < 345) {
            return "西北";
        } else {
            return "";
        }
    }
}
