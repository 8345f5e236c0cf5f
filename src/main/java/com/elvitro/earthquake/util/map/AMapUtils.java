/*
 * Turns the app's longitude-first LngLat into the SDK's latitude-first LatLng, so the SDK can
 * compute the distance.
 */
package com.elvitro.earthquake.util.map;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {

    /**
     * Great-circle distance between two points, in metres.
     */
    public static double calculateLineDistance(LngLat a, LngLat b) {
        return com.amap.api.maps.AMapUtils.calculateLineDistance(new LatLng(a.latitude, a.longitude),
                new LatLng(b.latitude, b.longitude));
    }
}
