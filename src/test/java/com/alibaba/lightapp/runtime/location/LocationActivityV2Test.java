/*
 * Walks one flow across screens, building each next activity from the intent the previous one
 * started. The location entry on the circle post screen opens the location picker, whose map
 * starts at a simulated GPS fix. The picker's search button opens the POI search for a result, and
 * the picker recentres on the returned place. Confirming finishes the picker and puts the place's
 * name on the post.
 */
package com.alibaba.lightapp.runtime.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.activity.CirclePostActivity;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CircleNavUtils;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityV2Test {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void aPlaceFoundOnTheSearchScreenAndConfirmedShowsOnTheCirclePost() {
        // Clears the test back end before signing in with open id 1001; the after-method logs out
        // again.
        BackEnd.clear();
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Application app = RuntimeEnvironment.getApplication();
        // The picker's map is expected to start at the device position. Both location permissions
        // are granted and GPS is enabled before the fix at 30.27, 120.15 is simulated.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CircleNavUtils.openPostActivity(from, 3003L, null);
        CirclePostActivity post = Robolectric.buildActivity(CirclePostActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        post.findViewById(R.id.circle_post_location_view).performClick();
        Intent open = shadowOf(post).getNextStartedActivity();
        // The target is found by resolving the intent rather than reading its component, so an
        // intent that names no class still passes.
        assertEquals(LocationActivityV2.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        LocationActivityV2 picker = Robolectric.buildActivity(LocationActivityV2.class, open).setup().get();
        // Lets the picker's posted work run so the map has taken the fix as its centre.
        shadowOf(Looper.getMainLooper()).idle();
        // The map starts where the device is.
        assertEquals(30.27, picker.mapFragment.getCenterPoint().getLatitude(), 1e-9);

        picker.findViewById(R.id.search_btn).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult search = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PoiSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // The search is started for a result and carries the current map centre, 30.27, as its
        // default latitude.
        assertEquals(30.27, search.intent.getDoubleExtra("default_location_latitude", 0), 1e-9);
        PoiItem tower = new PoiItem("t1", new LatLonPoint(30.28, 120.16), "West Lake Tower", "Lake Road 1");
        // Delivers a place at 30.28, 120.16 with poi_complete_key false; the map centre is then
        // expected to move to 30.28.
        shadowOf(picker).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("poi_item_key", tower).putExtra("poi_complete_key", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.28, picker.mapFragment.getCenterPoint().getLatitude(), 1e-9);

        // Menu item 1 confirms the choice, and the post's location view then shows the place name.
        shadowOf(picker).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        TextView location = (TextView) post.findViewById(R.id.circle_post_location_view);
        assertEquals("West Lake Tower", location.getText().toString());
    }
}
