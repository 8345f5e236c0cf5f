/*
 * Holds two strings with getters only, and no constructor or setter assigns them.
 */
package com.elvitro.earthquake.bean;

/**
 * 黄历：宜、忌
 */
public class CalendarBean {
    private String yi;
    private String ji;

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }
}
