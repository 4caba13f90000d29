package com.alibaba.lightapp.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.location.LocationBrowserActivity;

/** The light-app runtime's entry points that other modules call: its pages, opened with the given extras. */
public class LightAppRuntimeReverseInterfaceImpl extends LightAppRuntimeReverseInterface {

    /** Shows a shared place on the map (extras: location_latitude, location_longitude, location_text, ...). */
    @Override
    public void navToLocationBrowserPage(Activity activity, Bundle args) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LocationBrowserActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }
}
