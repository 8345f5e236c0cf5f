/*
 * Gson target for the multi-day forecast, in which one class serves both for the reply and for
 * each day inside it. The outer object fills city and data, and each element of data fills the
 * per-day fields, its hourly list and its life indexes. It and the nested bean types it holds
 * implement Serializable.
 */
package com.elvitro.earthquake.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 多日天气：city 和 data 为整个回复，data 中每项为一天
 */
public class ManyWeatherDataBean implements Serializable {
    private String city;
    /**
     * Set only on the outer object; AirFragment reads element 0 for today's hours and hands the
     * whole list to the day adapter.
     */
    private List<ManyWeatherDataBean> data;

    private String date;
    private String week;
    private String weaDate;
    private String wea;
    private String wea_img;
    private String wea_day;
    private String wea_day_img;
    private String wea_night;
    private String wea_night_img;
    private String tem1;
    private String tem2;
    /**
     * Here win is a list of strings, unlike the single string in Weather24HoursBean and
     * WeatherDataBean.
     */
    private List<String> win;
    private String win_speed;
    private String air;
    private String sunrise;
    private String sunset;
    private String rain;
    private String humidity;
    private String uvDescription;
    /**
     * Hourly entries for this day; AirFragment shows only those of the first day.
     */
    private List<Weather24HoursBean> hours;
    private List<WeatherLifeIndex> index;
    /**
     * Starts at 0, and in this class it changes only through setSelectedPosition.
     */
    private int selectedPosition;

    public String getCity() {
        return city;
    }

    public List<ManyWeatherDataBean> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getWeaDate() {
        return weaDate;
    }

    public String getWea() {
        return wea;
    }

    public String getWea_img() {
        return wea_img;
    }

    public String getWea_day() {
        return wea_day;
    }

    public String getWea_day_img() {
        return wea_day_img;
    }

    public String getWea_night() {
        return wea_night;
    }

    public String getWea_night_img() {
        return wea_night_img;
    }

    public String getTem1() {
        return tem1;
    }

    public String getTem2() {
        return tem2;
    }

    public List<String> getWin() {
        return win;
    }

    public String getWin_speed() {
        return win_speed;
    }

    public String getAir() {
        return air;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getRain() {
        return rain;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getUvDescription() {
        return uvDescription;
    }

    public List<Weather24HoursBean> getHours() {
        return hours;
    }

    public List<WeatherLifeIndex> getIndex() {
        return index;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
