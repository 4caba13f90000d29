// Stand-in for the map vendor's Circle: a circle on the map.
package com.amap.api.maps.model;

public final class Circle {

    private LatLng center;
    private double radius;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
