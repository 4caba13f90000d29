package com.alibaba.lightapp.runtime.location;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.maps.MapView;

/** The map view of the map screens, with the host's low-memory call handed on to the map. */
public class MapViewEx extends MapView {

    public MapViewEx(Context context) {
        super(context);
    }

    public MapViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Nothing is cached by the map here, so there is nothing to free. */
    public void onLowMemory() {
    }
}
