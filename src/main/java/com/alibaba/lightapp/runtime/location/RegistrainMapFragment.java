package com.alibaba.lightapp.runtime.location;

import com.amap.api.maps.model.LatLng;

/** The map for setting a custom location: the center carries the circle of the range it covers. */
public class RegistrainMapFragment extends MapFragment {

    public static RegistrainMapFragment newRegistrainInstance() {
        return new RegistrainMapFragment();
    }

    @Override
    protected void drawMarkers(LatLng centerPoint) {
        super.drawMarkers(centerPoint);
        drawRadius(centerPoint);
    }
}
