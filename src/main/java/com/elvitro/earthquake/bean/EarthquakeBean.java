/*
 * Serializable holder for earthquake and warning records, with plain getters and setters. It has
 * two field families: typed fields (magnitude, coordinates, depth, epoch time) and string fields
 * named in Chinese. The values and data lists nest more beans of the same type, so one instance
 * can wrap a list of records. setDistance is overloaded: the String form stores text unchanged,
 * while the double form formats metres into a string with a unit and logs it.
 */
package com.elvitro.earthquake.bean;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地震速报实体类
 */
public class EarthquakeBean implements Serializable {
    private boolean ring;
    private float mag;                  //数值
    private double longitude;           //经度
    private double latitude;            //纬度
    private double depth;               //深度
    private String eqid;                //ID
    private long time;                  //时间
    private String distance;            //距离
    private String loc_province;        //所属省
    private String loc_name;            //位置名称
    private String eq_type;
    private String result;
    /**
     * The Chinese-named fields stay as text. 震级, 经度, 纬度 and 深度 are separate from mag, longitude,
     * latitude and depth, and no method here converts between them.
     */
    private String 等级;
    private String 发布地区;
    private String 发布单位;
    private String 预警内容;
    private String 预警等级;
    private String 预警类型;
    private String 预警链接;
    private String 标题;
    private String 类型;
    private String 震级;
    private String 位置;
    private String 经度;
    private String 纬度;
    private String 深度;
    private String 发布时间;
    private String 影响地区编码;
    private String 影响地区;

    /**
     * values and data both hold nested beans of this type. Java serialization walks the whole
     * nested tree, and either list stays null until it is set.
     */
    private ArrayList<EarthquakeBean> values;
    private ArrayList<EarthquakeBean> data;

    public String get预警内容() {
        return 预警内容;
    }

    public void set预警内容(String 预警内容) {
        this.预警内容 = 预警内容;
    }

    public String get预警等级() {
        return 预警等级;
    }

    public void set预警等级(String 预警等级) {
        this.预警等级 = 预警等级;
    }

    public String get预警类型() {
        return 预警类型;
    }

    public void set预警类型(String 预警类型) {
        this.预警类型 = 预警类型;
    }

    public String get预警链接() {
        return 预警链接;
    }

    public void set预警链接(String 预警链接) {
        this.预警链接 = 预警链接;
    }

    public String get发布单位() {
        return 发布单位;
    }

    public void set发布单位(String 发布单位) {
        this.发布单位 = 发布单位;
    }

    public String get标题() {
        return 标题;
    }

    public void set标题(String 标题) {
        this.标题 = 标题;
    }

    public String get类型() {
        return 类型;
    }

    public void set类型(String 类型) {
        this.类型 = 类型;
    }

    public String get等级() {
        return 等级;
    }

    public void set等级(String 等级) {
        this.等级 = 等级;
    }

    public String get发布地区() {
        return 发布地区;
    }

    public void set发布地区(String 发布地区) {
        this.发布地区 = 发布地区;
    }

    public String get影响地区编码() {
        return 影响地区编码;
    }

    public void set影响地区编码(String 影响地区编码) {
        this.影响地区编码 = 影响地区编码;
    }

    public String get影响地区() {
        return 影响地区;
    }

    public void set影响地区(String 影响地区) {
        this.影响地区 = 影响地区;
    }

    public ArrayList<EarthquakeBean> getData() {
        return data;
    }

    public void setData(ArrayList<EarthquakeBean> data) {
        this.data = data;
    }

    /**
     * Stores the text as given, unlike setDistance(double), which builds the text with a unit
     * suffix.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String get震级() {
        return 震级;
    }

    public void set震级(String 震级) {
        this.震级 = 震级;
    }

    public String get位置() {
        return 位置;
    }

    public void set位置(String 位置) {
        this.位置 = 位置;
    }

    public String get经度() {
        return 经度;
    }

    public void set经度(String 经度) {
        this.经度 = 经度;
    }

    public String get纬度() {
        return 纬度;
    }

    public void set纬度(String 纬度) {
        this.纬度 = 纬度;
    }

    public String get深度() {
        return 深度;
    }

    public void set深度(String 深度) {
        this.深度 = 深度;
    }

    public String get发布时间() {
        return 发布时间;
    }

    public void set发布时间(String 发布时间) {
        this.发布时间 = 发布时间;
    }

    /**
     * Fields start at Java defaults: null references, zero numbers and false for ring.
     */
    public EarthquakeBean() {
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Below 1000 the raw double is joined to 米, so 532.0 becomes 532.0米. From 1000 up it divides
     * by 1000 and rounds half up to whole kilometres, so 1499.0 gives 1公里 and 1500.0 gives 2公里.
     */
    public void setDistance(double dis) {
        if (dis < 1000) {
            this.distance = dis + "米";
        } else {
            this.distance = Math.round(dis / 1000) + "公里";
        }
        // Logs every formatted distance at error level under the tag setDistance.
        Log.e("setDistance", this.distance);
    }

    public String getEqid() {
        return eqid;
    }

    public void setEqid(String eqid) {
        this.eqid = eqid;
    }

    public String getLoc_province() {
        return loc_province;
    }

    public void setLoc_province(String loc_province) {
        this.loc_province = loc_province;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getEq_type() {
        return eq_type;
    }

    public void setEq_type(String eq_type) {
        this.eq_type = eq_type;
    }

    public boolean isRing() {
        return ring;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public ArrayList<EarthquakeBean> getValues() {
        return values;
    }

    public void setValues(ArrayList<EarthquakeBean> values) {
        this.values = values;
    }

    public String getLoc_name() {
        return loc_name;
    }

    public void setLoc_name(String loc_name) {
        this.loc_name = loc_name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getMag() {
        return mag;
    }

    public void setMag(float mag) {
        this.mag = mag;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getDepth() {
        return depth;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }
}
