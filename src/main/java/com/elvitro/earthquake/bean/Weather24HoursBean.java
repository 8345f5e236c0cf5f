/*
 * One hourly forecast entry, filled by Gson from the hours list of a ManyWeatherDataBean day; only
 * the hour text has a setter.
 */
package com.elvitro.earthquake.bean;

import java.io.Serializable;

/**
 * 一小时的天气
 */
public class Weather24HoursBean implements Serializable {
    private String hours;
    private String wea;
    private String wea_img;
    private String tem;
    private String win;
    private String win_speed;
    private String aqinum;
    /**
     * Flags a night hour, and stays false when the reply leaves it out.
     */
    private boolean night;

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getWea() {
        return wea;
    }

    public String getWea_img() {
        return wea_img;
    }

    public String getTem() {
        return tem;
    }

    public String getWin() {
        return win;
    }

    public String getWin_speed() {
        return win_speed;
    }

    public String getAqinum() {
        return aqinum;
    }

    public boolean isNight() {
        return night;
    }
}
