/*
 * Tests the beacon list fragment hosted in a plain FragmentActivity. The test feeds beacons
 * straight to the listener the fragment registered with the shared BeaconDeviceManager, then
 * checks the rows in its list. It also checks that destroying the host removes that listener.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.altbeacon.beacon.BleBeacon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import unnamed.BeaconDeviceManager;
import unnamed.BeaconListener;

@RunWith(RobolectricTestRunner.class)
public class BeaconTestFragmentTest {

    @Test
    public void listsTheBeaconsThatTheManagerDeliversUntilTheFragmentGoes() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        BeaconTestFragment fragment = new BeaconTestFragment();
        // commitNow attaches the fragment synchronously, so its view and its listener exist before
        // the next lines read them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        // listeners is shared singleton state and may still hold entries from elsewhere, so the
        // fragment's listener is taken as the one added last.
        List<BeaconListener> listeners = BeaconDeviceManager.getInstance().listeners;
        BeaconListener listener = listeners.get(listeners.size() - 1);
        BleBeacon beacon = new BleBeacon();
        beacon.major = 7;
        beacon.minor = 9;
        // The same beacon is delivered twice and the list still ends with one row, so a repeat
        // beacon updates a row rather than adding one.
        listener.onBeacon(beacon);
        listener.onBeacon(beacon);

        ListView list = (ListView) fragment.mRootView.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // Builds row 0 through the adapter, so its text is read without laying out the ListView.
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text);
        assertTrue(row.getText().toString(), row.getText().toString().contains("major:7 minor:9"));
        // The log area stays hidden while beacons are only listed.
        assertEquals(View.GONE, fragment.mRootView.findViewById(R.id.log_layout).getVisibility());

        // Size is taken just before teardown, so the check counts exactly one removal caused by
        // destroy.
        int before = listeners.size();
        controller.pause().stop().destroy();
        assertEquals(before - 1, BeaconDeviceManager.getInstance().listeners.size());
    }
}
