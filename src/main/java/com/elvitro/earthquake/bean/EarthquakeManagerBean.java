/*
 * Keeps one LitePal-stored record of API strings, the last fetched payload for each feed as raw
 * text, and the time each payload was stored. getEarthquakeManager returns the first stored row,
 * creating and saving an empty one when none exist, so callers share one record. The four timeout
 * checks compare the current wall-clock time with a stored timestamp, using the static outTime
 * window that all of them share. Timestamps default to 0, so each feed reads as timed out until
 * its time is set.
 */
package com.elvitro.earthquake.bean;

import com.elvitro.adlibrary.http.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 地震速报数据存储
 */
public class EarthquakeManagerBean extends LitePalSupport implements Serializable {

    /**
     * Maps to the table's id column in LitePal.
     */
    private long id;                //id
    private String dzyjApi;
    private String earthquakeApi;   //地震速报
    private String disasterApi;     //全国灾害预警
    private String breakOutApi;     //突发事件预警

    private String earthquakeApiCode;   //地震速报的类型
    /**
     * Epoch milliseconds, compared against System.currentTimeMillis(). Like the other timestamps,
     * 0 means nothing was stored yet and reports as timed out under the default window.
     */
    private long earthquakeTime;        //地震速报更新时间
    private String earthquakeData;      //地震速报

    private long disasterTime;     //全国灾害预警更新时间
    private String disasterData;    //全国灾害预警
    private long breakOutTime;     //突发事件预警更新时间
    private String breakOutData;    //突发事件预警

    private String everydayApi;
    private String everydayData;
    private long everydayTime;

    /*      过期判断的间隔      */
    public static long outTime = 10 * 60 * 1000;

    /**
     * Both flags read false on a freshly created row.
     */
    private boolean openDisasterBreak;
    private boolean startNewEarthquake;

    public boolean isStartNewEarthquake() {
        return startNewEarthquake;
    }

    public void setStartNewEarthquake(boolean startNewEarthquake) {
        this.startNewEarthquake = startNewEarthquake;
    }

    /**
     * 过期判断
     */
    public boolean isDisasterTimeOut() {
        // The comparison is strict, so an entry exactly outTime old still counts as fresh. With
        // the default window, stored at t and checked at t + 600001 ms gives true, while t +
        // 600000 gives false. If the clock moves backwards, the difference turns negative and the
        // entry looks fresh.
        return (System.currentTimeMillis() - disasterTime) > outTime;
    }

    public boolean isEarthquakeTimeOut() {
        return (System.currentTimeMillis() - earthquakeTime) > outTime;
    }

    public boolean isEverydayTimeOut() {
        return (System.currentTimeMillis() - everydayTime) > outTime;
    }

    public boolean isBreakOutTimeOut() {
        return (System.currentTimeMillis() - breakOutTime) > outTime;
    }

    public String getEverydayApi() {
        return everydayApi;
    }

    public void setEverydayApi(String everydayApi) {
        this.everydayApi = everydayApi;
    }

    public String getEverydayData() {
        return everydayData;
    }

    public void setEverydayData(String everydayData) {
        this.everydayData = everydayData;
    }

    public long getEverydayTime() {
        return everydayTime;
    }

    public void setEverydayTime(long everydayTime) {
        this.everydayTime = everydayTime;
    }

    public boolean isOpenDisasterBreak() {
        return openDisasterBreak;
    }

    public void setOpenDisasterBreak(boolean openDisasterBreak) {
        this.openDisasterBreak = openDisasterBreak;
    }

    public static long getOutTime() {
        return outTime;
    }

    /**
     * Writes the shared static, not a field of this object, so the change reaches every instance
     * at once.
     */
    public static void setOutTime(long outTime) {
        EarthquakeManagerBean.outTime = outTime;
    }

    public String getEarthquakeData() {
        return earthquakeData;
    }

    public void setEarthquakeData(String earthquakeData) {
        this.earthquakeData = earthquakeData;
    }

    public String getDisasterData() {
        return disasterData;
    }

    public void setDisasterData(String disasterData) {
        this.disasterData = disasterData;
    }

    public String getBreakOutData() {
        return breakOutData;
    }

    public void setBreakOutData(String breakOutData) {
        this.breakOutData = breakOutData;
    }

    public long getEarthquakeTime() {
        return earthquakeTime;
    }

    public void setEarthquakeTime(long earthquakeTime) {
        this.earthquakeTime = earthquakeTime;
    }

    public long getDisasterTime() {
        return disasterTime;
    }

    public void setDisasterTime(long disasterTime) {
        this.disasterTime = disasterTime;
    }

    public long getBreakOutTime() {
        return breakOutTime;
    }

    public void setBreakOutTime(long breakOutTime) {
        this.breakOutTime = breakOutTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDzyjApi() {
        return dzyjApi;
    }

    public void setDzyjApi(String dzyjApi) {
        this.dzyjApi = dzyjApi;
    }

    public String getEarthquakeApi() {
        return earthquakeApi;
    }

    public void setEarthquakeApi(String earthquakeApi) {
        this.earthquakeApi = earthquakeApi;
    }

    public String getDisasterApi() {
        return disasterApi;
    }

    public void setDisasterApi(String disasterApi) {
        this.disasterApi = disasterApi;
    }

    public String getBreakOutApi() {
        return breakOutApi;
    }

    public void setBreakOutApi(String breakOutApi) {
        this.breakOutApi = breakOutApi;
    }

    public String getEarthquakeApiCode() {
        return earthquakeApiCode;
    }

    public void setEarthquakeApiCode(String earthquakeApiCode) {
        this.earthquakeApiCode = earthquakeApiCode;
    }

    public static EarthquakeManagerBean getEarthquakeManager() {
        // Loads every row but only index 0 is ever returned.
        ArrayList<EarthquakeManagerBean> all = (ArrayList<EarthquakeManagerBean>) LitePal.findAll(EarthquakeManagerBean.class);
        // The new bean is saved right away, so the next call finds it instead of creating another
        // row.
        if (DataUtils.isListEmpty(all)) {
            EarthquakeManagerBean earthquakeManagerBean = new EarthquakeManagerBean();
            // The row is saved with null strings, zero timestamps and false flags, so every
            // timeout check reports true for it.
            earthquakeManagerBean.save();
            return earthquakeManagerBean;
        } else {
            return all.get(0);
        }
    }
}
