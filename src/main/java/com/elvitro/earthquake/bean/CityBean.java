/*
 * Read-only pair of a province name and one of its city names; WeatherDBOperate.getCityBeans
 * creates one for each city listed in city.json.
 */
package com.elvitro.earthquake.bean;

/**
 * 城市列表中的一个城市
 */
public class CityBean {
    private String provinceZh;
    private String cityZh;

    public CityBean(String provinceZh, String cityZh) {
        this.provinceZh = provinceZh;
        this.cityZh = cityZh;
    }

    public String getProvinceZh() {
        return provinceZh;
    }

    public String getCityZh() {
        return cityZh;
    }
}
