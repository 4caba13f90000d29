package com.alibaba.android.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.rimet.R;
import com.alibaba.android.track.TrackInterface;
import com.alibaba.android.track.TrackInterfaceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.TrackConfig;

@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    @Test
    public void homeShowsItsListsAndTheSettingsSwitchTurnsTrackingOnAndOff() {
        assertTrue(TrackInterface.getInterfaceImpl() instanceof TrackInterfaceImpl);
        TrackActivity activity = Robolectric.buildActivity(TrackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.rv_recent));
        // Tracking has not started: every list is empty, so the home page says so.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.track_home_empty).getVisibility());

        activity.findViewById(R.id.track_home_settings).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        CompoundButton functionSwitch = (CompoundButton) activity.findViewById(R.id.track_setting_switch);
        boolean before = TrackConfig.isTrackFunctionOn();
        assertEquals(before, functionSwitch.isChecked());
        functionSwitch.setChecked(!before);
        assertEquals(!before, TrackConfig.isTrackFunctionOn());
        assertEquals(!before, TrackInterface.getInterfaceImpl().getFunctionSwitch());

        // Back on the settings page returns to home instead of leaving.
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(!activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.track_home_settings).getVisibility());
    }

    @Test
    public void afterARotationOneHomePageShowsAndItsSettingsButtonStillOpensSettings() {
        ActivityController<TrackActivity> controller = Robolectric.buildActivity(TrackActivity.class).setup();
        controller.recreate();
        TrackActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        activity.findViewById(R.id.track_home_settings).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.findViewById(R.id.track_setting_switch));
    }
}
