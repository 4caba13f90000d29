/*
 * Checks that a shared place bundle passed to the runtime's reverse interface opens the location
 * browser. The browser must be titled with the place text and show a map fragment whose camera
 * target is the shared coordinates.
 */
package com.alibaba.lightapp.runtime.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationBrowserActivityTest {

    @Test
    public void sharedPlaceOpensOnTheMapCentredOnIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle place = new Bundle();
        place.putDouble("location_latitude", 30.28);
        place.putDouble("location_longitude", 120.02);
        place.putString("location_text", "West Lake");
        // The place is passed as a bundle of latitude, longitude and text, and the chat activity
        // is the one expected to start the browser.
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToLocationBrowserPage(chat, place);

        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(LocationBrowserActivity.class.getName(), next.getComponent().getClassName());
        LocationBrowserActivity browser = Robolectric.buildActivity(LocationBrowserActivity.class, next).setup().get();
        assertEquals("West Lake", browser.getTitle().toString());
        AbstractMapBrowserFragment map = (AbstractMapBrowserFragment) browser.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The fragment in the container is looked up by id as the abstract type; the test expects
        // the concrete MapBrowserFragment.
        assertTrue(map instanceof MapBrowserFragment);
        // The target is read from the map's camera inside the fragment, so the check covers where
        // the map is centred, not just the intent extras.
        LatLng target = ((MapViewEx) map.getView().findViewById(R.id.map_view)).getMap().getCameraPosition().target;
        assertEquals(30.28, target.latitude, 1e-9);
        assertEquals(120.02, target.longitude, 1e-9);
    }
}
