/*
 * Immutable coordinate pair; its constructor takes longitude before latitude, the reverse of
 * LatLng.
 */
package com.elvitro.earthquake.util.map;

public class LngLat {

    public final double longitude;
    public final double latitude;

    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
