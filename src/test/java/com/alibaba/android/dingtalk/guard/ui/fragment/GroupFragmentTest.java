/*
 * Opens the group step of the Bluetooth flow for a user who has no organisation and may not create
 * one. It checks that the finish button is disabled and that a dialog explains why.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.alibaba.android.dingtalk.guard.ui.activity.DeviceBindActivity;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

    @Test
    public void aUserWithNoOrganisationWhoMayNotCreateOneIsToldSo() {
        DeviceBindActivity activity = BindSteps.open("group");
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());
        // ShadowDialog tracks the last dialog shown. android.R.id.message is the standard message
        // view of an alert dialog.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.create_org_unable_toast), message.getText().toString());
    }
}
