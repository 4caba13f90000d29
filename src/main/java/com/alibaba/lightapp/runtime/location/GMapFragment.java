package com.alibaba.lightapp.runtime.location;

/**
 * The location-picking map outside the vendor's data area, where the app uses Google's maps. Their
 * renderer can't be had here: it is the same map as MapFragment.
 */
public class GMapFragment extends MapFragment {

    public static GMapFragment newInstance() {
        return new GMapFragment();
    }
}
