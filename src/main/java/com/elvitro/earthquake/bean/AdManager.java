/*
 * Exposes one mutable public static string that holds an application ID for ads.
 */
package com.elvitro.earthquake.bean;

public class AdManager {
    // 小米代码
    public static String XIAO_MI_APPID = "YOUR_XIAOMI_APP_ID";

}
