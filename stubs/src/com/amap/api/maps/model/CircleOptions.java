// Stand-in for AMap's CircleOptions: a circle of a radius in metres around a centre (its look is
// not drawn here).
package com.amap.api.maps.model;

public class CircleOptions {

    private double radius;

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        return this;
    }

    public double getRadius() {
        return radius;
    }
}
