/*
 * Checks that the calendar navigation helper starts an intent that resolves to the calendar
 * settings screen. It also checks that the screen built from that intent stays open.
 */
package com.alibaba.android.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CalendarNavUtil;

@RunWith(RobolectricTestRunner.class)
public class CalendarSettingActivityTest {

    @Test
    public void drawerSettingLinkOpensTheCalendarSettings() {
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarNavUtil.openCalendarSetting(drawer);
        // Resolving through the package manager checks where the intent really lands, whatever way
        // it names its target.
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        assertEquals(CalendarSettingActivity.class.getName(), 
                drawer.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        CalendarSettingActivity settings = Robolectric.buildActivity(CalendarSettingActivity.class, intent).setup().get();
        // The settings screen must not close itself during setup when opened this way.
        assertFalse(settings.isFinishing());
    }
}
