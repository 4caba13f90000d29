// Stand-in for the map vendor's BitmapDescriptor: the image (a drawable resource) of a marker.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
