/*
 * LitePal-persisted map settings that DBOperate reads and writes as one row; each int flag is
 * reported as a boolean by comparing it with 0.
 */
package com.elvitro.earthquake.bean;

import com.amap.api.maps.AMap;

import org.litepal.crud.LitePalSupport;

/**
 * 地图设置（路况、缩放按钮、倾斜手势、AR导航、地图类型），int 标志 0 为开启，1 为关闭
 */
public class IntelligentNavigation extends LitePalSupport {

    /**
     * Row id that DBOperate.saveIN uses as the saveOrUpdate key; it is 0 on a new object.
     */
    private long id;
    /**
     * Defaults to 1, so traffic starts off, while showMapScale and tiltGesturesEnabled default to
     * 0 and start on.
     */
    private int trafficEnabled = 1;
    private int showMapScale;
    private int tiltGesturesEnabled;
    private boolean openArDirection;
    /**
     * Holds an AMap map-type constant, the same kind of value listed by
     * MapTypeBean.getMapTypeList.
     */
    private int mapType = AMap.MAP_TYPE_NORMAL;

    public long getId() {
        return id;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled == 0;
    }

    public void setTrafficEnabled(int trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
    }

    public boolean isShowMapScale() {
        return showMapScale == 0;
    }

    public void setShowMapScale(int showMapScale) {
        this.showMapScale = showMapScale;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled == 0;
    }

    public boolean isOpenArDirection() {
        return openArDirection;
    }

    public void setOpenArDirection(boolean openArDirection) {
        this.openArDirection = openArDirection;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }
}
