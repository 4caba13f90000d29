package com.alibaba.lightapp.runtime.location;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the map browser fragments: inflates getLayoutResId() into rootView and takes, from the
 * browser activity, the location to show, its text, markers, radius and zoom.
 */
public abstract class AbstractMapBrowserFragment extends Fragment {
    protected View rootView;
    protected Context context;

    protected abstract int getLayoutResId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    public abstract void setZoomLevel(float zoom);

    public abstract void setCurrentMarker(int resId, float anchorX, float anchorY);

    public abstract void setSelectMarker(int resId, float anchorX, float anchorY);

    public abstract void setMarkerRadius(double radius);

    public abstract void setLocation(double latitude, double longitude);

    public abstract void setLocationText(String text);
}
