/*
 * Describes one selectable map type as a name, an icon resource and an AMap type constant, and
 * supplies the fixed list of four choices.
 */
package com.elvitro.earthquake.bean;

import com.amap.api.maps.AMap;
import com.elvitro.earthquake.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图类型
 */
public class MapTypeBean {

    private String mapName;
    private int mapIcon;
    private int mapType;

    public MapTypeBean() {
    }

    public MapTypeBean(String mapName, int mapIcon, int mapType) {
        this.mapName = mapName;
        this.mapIcon = mapIcon;
        this.mapType = mapType;
    }

    /**
     * Builds a new list on every call, in the order normal, satellite, night, navigation. It is an
     * instance method, so callers first create an empty bean with the no-argument constructor.
     */
    public List<MapTypeBean> getMapTypeList() {
        List<MapTypeBean> list = new ArrayList<>();
        list.add(new MapTypeBean("标准地图", R.drawable.icon_map_normal, AMap.MAP_TYPE_NORMAL));
        list.add(new MapTypeBean("卫星地图", R.drawable.icon_map_satellite, AMap.MAP_TYPE_SATELLITE));
        list.add(new MapTypeBean("夜间地图", R.drawable.icon_map_night, AMap.MAP_TYPE_NIGHT));
        list.add(new MapTypeBean("导航地图", R.drawable.icon_map_navi, AMap.MAP_TYPE_NAVI));
        return list;
    }

    public String getMapName() {
        return mapName;
    }

    public int getMapIcon() {
        return mapIcon;
    }

    public int getMapType() {
        return mapType;
    }
}
