package com.alibaba.lightapp.runtime.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The map browser for places outside the AMap data area. The Google map SDK is not served for this
 * support-library build, so it shows the place on the same map view as MapBrowserFragment.
 */
public class GMapBrowserFragment extends MapBrowserFragment {

    public static Fragment newInstance() {
        GMapBrowserFragment fragment = new GMapBrowserFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
