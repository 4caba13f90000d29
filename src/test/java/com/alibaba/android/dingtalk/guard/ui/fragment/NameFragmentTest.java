/*
 * Checks the device-name fragment. The name given to newInstance is cut to 20 characters for
 * display, and each edit is trimmed and stored in the data listener only when something remains.
 * Blank input also makes the fragment untrackable.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.dingtalk.alpha.AlphaManager;
import com.alibaba.android.dingtalk.guard.ui.activity.ManualMeshActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NameFragmentTest {

    @Test
    public void theDeviceNameIsCutTo20CharactersAndKeptOnlyWhenNotBlank() {
        AlphaManager.getInstance().init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualMeshActivity.class).putExtra("params_corp_id", "corp1");
        ManualMeshActivity activity = Robolectric.buildActivity(ManualMeshActivity.class, intent).setup().get();
        // The 29-character name keeps its first 20 characters: "Front door of the ma".
        NameFragment fragment = NameFragment.newInstance("Front door of the main office");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        EditText name = (EditText) activity.findViewById(R.id.uidic_forms_item_edittext);
        assertEquals("Front door of the ma", name.getText().toString());

        // Stored trimmed, as "Lab door", and the fragment becomes trackable.
        name.setText("  Lab door ");
        assertTrue(fragment.isTrackable());
        assertEquals("Lab door", activity.getDataListener().getDeviceName());

        // Whitespace only: the fragment is not trackable, and the last valid name stays stored.
        name.setText("   ");
        assertFalse(fragment.isTrackable());
        assertEquals("Lab door", activity.getDataListener().getDeviceName());
    }
}
