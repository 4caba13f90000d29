/*
 * Robolectric test that the category do-not-disturb setting persists. It expects the setting to
 * start off, then clicks the toggle on a first screen and checks that the setting is on and the
 * tip text is visible. It then destroys that screen and opens a new one, whose toggle must start
 * checked. The setting is read through SessionFragmentFactory.isNoDisturbEnabled.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ToggleButton;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.SessionFragmentFactory;

@RunWith(RobolectricTestRunner.class)
public class CategoryNoDisturbSettingActivityTest {

    @Test
    public void toggleKeepsTheSettingAndShowsItOnTheNextVisit() {
        // Precondition: the setting starts off, so the click below turns it on.
        assertFalse(SessionFragmentFactory.isNoDisturbEnabled());
        ActivityController<CategoryNoDisturbSettingActivity> first = Robolectric.buildActivity(CategoryNoDisturbSettingActivity.class).setup();
        ToggleButton toggle = (ToggleButton) first.get().findViewById(R.id.uidic_forms_item_toggle);
        toggle.performClick();
        assertTrue(SessionFragmentFactory.isNoDisturbEnabled());
        // Turning the setting on also makes the tip text visible.
        assertTrue(first.get().findViewById(R.id.uidic_forms_item_tip_text).getVisibility() == View.VISIBLE);
        // The first screen is taken through pause, stop and destroy, so the second screen must
        // read the stored value and not reuse in-memory view state.
        first.pause().stop().destroy();

        CategoryNoDisturbSettingActivity second = Robolectric.buildActivity(CategoryNoDisturbSettingActivity.class).setup().get();
        // A fresh screen shows the toggle checked, which matches the stored setting.
        assertTrue(((ToggleButton) second.findViewById(R.id.uidic_forms_item_toggle)).isChecked());
    }
}
