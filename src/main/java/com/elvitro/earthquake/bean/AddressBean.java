/*
 * Holds one address result, with its coordinates in the nested LatLonPoint. Only distance has a
 * setter here; title, address and the point have getters only. getLatLonPoint returns null until a
 * point has been assigned.
 */
package com.elvitro.earthquake.bean;

/**
 * A searched address: title, address, position and the distance text shown for it.
 */
public class AddressBean {
    private String title;
    private String address;
    private String distance;
    private LatLonPoint latLonPoint;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public static class LatLonPoint {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
