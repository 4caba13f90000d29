// Stand-in for the recorder SDK's orientation listener: the device's orientation, in degrees, goes to the listener.
package com.taobao.taopai.business.util;

import android.app.Activity;
import android.view.OrientationEventListener;

public class TPScreenOrientationListenerImpl extends OrientationEventListener {
    public interface OrientationCustomListener {
        void onOrientationChanged(int orientation);
    }

    private final OrientationCustomListener listener;

    public TPScreenOrientationListenerImpl(Activity activity, OrientationCustomListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN && listener != null) {
            listener.onOrientationChanged(orientation);
        }
    }
}
