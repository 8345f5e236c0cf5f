/*
 * Read-only holder of one health tip: an icon resource, a title and a text, created by
 * AirFragment.setAir once for each title of the chosen air level.
 */
package com.elvitro.earthquake.bean;

/**
 * 空气质量下的健康建议
 */
public class AirBean {
    private int icon;
    private String title;
    private String content;

    public AirBean(int icon, String title, String content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
