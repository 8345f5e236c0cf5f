/*
 * Holds one day of the multi-day forecast as plain fields. The text fields are shown as they are
 * by WeatherItemView, the icon codes are resolved through MyUtil.getWeatherImage, and the two
 * integer temperatures are plotted by ZzWeatherView. Nothing is checked on set. Unset strings stay
 * null and unset temperatures stay 0, and a 0 still counts toward the curve's range.
 */
package com.elvitro.earthquake.view.weather;

/**
 * 曲线天气中一天的数据
 */
public class WeatherModel {
    private String week;
    private String date;
    private String dayWeather;
    /**
     * This is an icon code, not a resource id; WeatherItemView turns it into a drawable with the
     * day flag.
     */
    private String dayWeatherImage;
    private String nightWeather;
    private String nightWeatherImage;
    /**
     * Day and night temperatures share one scale in ZzWeatherView. The highest and lowest values
     * over all days and both fields set the top and bottom of the curves.
     */
    private int dayTemp;
    private int nightTemp;
    private String windOrientation;
    private String windLevel;
    /**
     * Kept as text and passed unchanged to WeatherManager.setAirStation.
     */
    private String aqi;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public String getDayWeatherImage() {
        return dayWeatherImage;
    }

    public void setDayWeatherImage(String dayWeatherImage) {
        this.dayWeatherImage = dayWeatherImage;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public String getNightWeatherImage() {
        return nightWeatherImage;
    }

    public void setNightWeatherImage(String nightWeatherImage) {
        this.nightWeatherImage = nightWeatherImage;
    }

    public int getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(int dayTemp) {
        this.dayTemp = dayTemp;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(int nightTemp) {
        this.nightTemp = nightTemp;
    }

    public String getWindOrientation() {
        return windOrientation;
    }

    public void setWindOrientation(String windOrientation) {
        this.windOrientation = windOrientation;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }
}
