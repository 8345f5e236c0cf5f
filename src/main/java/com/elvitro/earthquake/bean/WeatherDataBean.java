/*
 * Gson target for the real-time weather reply. Every value stays a string, and AirFragment parses
 * air as a number.
 */
package com.elvitro.earthquake.bean;

/**
 * 实时天气
 */
public class WeatherDataBean {
    private String city;
    private String tem;
    private String wea;
    private String wea_img;
    private String pressure;
    private String humidity;
    private String win;
    private String win_speed;
    private String air;

    /**
     * Static Celsius suffix for temperature text, independent of any reply.
     */
    public static String getTemSymbol() {
        return "℃";
    }

    public String getCity() {
        return city;
    }

    public String getTem() {
        return tem;
    }

    public String getWea() {
        return wea;
    }

    public String getWea_img() {
        return wea_img;
    }

    public String getPressure() {
        return pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWin() {
        return win;
    }

    public String getWin_speed() {
        return win_speed;
    }

    public String getAir() {
        return air;
    }
}
