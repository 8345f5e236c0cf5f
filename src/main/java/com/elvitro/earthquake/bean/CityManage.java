/*
 * LitePal-persisted row for one saved weather city, with plain getters and setters for a display
 * name, a coordinates string, the city, the province, the street and a location marker.
 */
package com.elvitro.earthquake.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 保存的城市
 */
public class CityManage extends LitePalSupport {
    private String showCityName;
    private String locationLatLng;
    private String cityName;
    private String provinces;
    private String street;
    /**
     * When non-empty, WeatherDBOperate.saveCityManage matches rows on this value, so saving again
     * with the same value updates that row instead of adding another; an empty value makes every
     * save insert a new row.
     */
    private String location;

    public String getShowCityName() {
        return showCityName;
    }

    public void setShowCityName(String showCityName) {
        this.showCityName = showCityName;
    }

    public String getLocationLatLng() {
        return locationLatLng;
    }

    public void setLocationLatLng(String locationLatLng) {
        this.locationLatLng = locationLatLng;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
