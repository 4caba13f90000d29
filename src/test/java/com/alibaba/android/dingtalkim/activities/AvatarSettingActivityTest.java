/*
 * Robolectric test of the avatar settings screen when an enterprise name and icon are supplied. It
 * clicks the first checkbox found in the fragment's views, then selects the menu item with id 1.
 * It expects the screen to finish with RESULT_OK, return the avatar it was given unchanged, and
 * set use_enterprise_icon to true.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.android.dingtalkim.fragments.AvatarSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AvatarSettingActivityTest {

    @Test
    public void switchingToTheEnterpriseIconIsReturnedWhenDone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarSettingActivity.class);
        // The current avatar, the enterprise name and the enterprise icon are all passed in as
        // intent extras.
        intent.putExtra("avatar", "@old");
        intent.putExtra("enterprise_name", "Acme");
        intent.putExtra("enterprise_icon", "@acme");
        ActivityController<AvatarSettingActivity> controller =
                Robolectric.buildActivity(AvatarSettingActivity.class, intent).setup();
        AvatarSettingActivity activity = controller.get();
        // The test reads the screen's fragment field directly to reach the views inside it.
        AvatarSettingFragment fragment = activity.fragment;

        // The switch is found by walking the view tree, not by id. The first checkbox found is
        // taken to be the enterprise switch.
        CheckBox enterpriseSwitch = findCheckBox(fragment.getView());
        enterpriseSwitch.performClick();
        // Selecting the menu item with id 1 is expected to set the result and finish the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(1));

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The "avatar" extra still holds the value passed in. Choosing the enterprise icon is
        // reported through a separate boolean extra.
        assertEquals("@old", shadow.getResultIntent().getStringExtra("avatar"));
        assertTrue(shadow.getResultIntent().getBooleanExtra("use_enterprise_icon", false));
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first CheckBox in pre-order: the view itself, then each
     * child from left to right. It returns null when the tree has none, including when the view is
     * null.
     */
    private static CheckBox findCheckBox(android.view.View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CheckBox found = findCheckBox(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
