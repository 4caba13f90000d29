package com.alibaba.lightapp.runtime.location;

/** The location-picking map of the map vendor the app uses in its data area. */
public class MapFragment extends AbstractMapFragment {

    public static MapFragment newInstance() {
        return new MapFragment();
    }
}
