/*
 * Holds an icon resource id and a title with getters only, and no constructor or setter assigns
 * them.
 */
package com.elvitro.earthquake.bean;

/**
 * 生活服务
 */
public class LifeServiceBean {
    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
