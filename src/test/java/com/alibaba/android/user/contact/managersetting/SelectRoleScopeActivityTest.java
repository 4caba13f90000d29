/*
 * Checks that SelectRoleScopeActivity, opened with scope type 1, stays open when the
 * all-departments cell is clicked. When the current-department cell is clicked instead, it
 * finishes with RESULT_OK and type 2.
 */
package com.alibaba.android.user.contact.managersetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectRoleScopeActivityTest {

    @Test
    public void choosingAnotherScopeReturnsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRoleScopeActivity.class).putExtra("intent_key_choosen_type", 1);
        SelectRoleScopeActivity activity = Robolectric.buildActivity(SelectRoleScopeActivity.class, intent).setup().get();

        activity.findViewById(R.id.cell_all_dept).performClick();
        // Clicking the cell for the type already passed in, 1, is expected to leave the screen
        // open.
        assertEquals(false, activity.isFinishing());

        activity.findViewById(R.id.cell_current_dept).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("intent_key_choosen_type", -1));
    }
}
