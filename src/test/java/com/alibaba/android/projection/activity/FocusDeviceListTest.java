/*
 * Drives the projection screen's device picker against a canned back-end list of two devices in
 * organisation 42. A picked device moves from the per-organisation cache into the chosen list and
 * its list view, becomes the share target on submit, and moves back when the add control is
 * pressed after the share stops.
 */
package com.alibaba.android.projection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ScreenShareManager;

@RunWith(RobolectricTestRunner.class)
public class FocusDeviceListTest {

    @After
    public void clearBackEnd() {
        // Canned back-end answers are shared between tests, so each test ends by dropping them.
        BackEnd.clear();
    }

    @Test
    public void theOrganisationsDevicesArePickedFromTheListAndRemovedAgain() {
        BackEnd.answer("ServerCodeIService.queryAllDevices", "[{\"groupId\": 42, \"items\": ["
                + "{\"castCode\": \"AB12\", \"deviceModel\": {\"uid\": 7, \"orgId\": 42, \"nick\": \"Room A\"}},"
                + "{\"castCode\": \"CD34\", \"deviceModel\": {\"uid\": 8, \"orgId\": 42, \"nick\": \"Room B\"}}]}]");
        ActivityController<FocusProjectionActivity> controller = Robolectric.buildActivity(FocusProjectionActivity.class).setup();
        FocusProjectionActivity screen = controller.get();
        // The group id 42 from the reply becomes the cache key as the string "42", which holds
        // both items before any pick.
        assertEquals(2, screen.deviceCache.devicesByOrg.get("42").size());

        screen.findViewById(R.id.focus_add_device).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, picker.getListView().getAdapter().getCount());
        // Item 1 is tapped, but the uid check below accepts 7 or 8, so the test does not depend on
        // the picker's order.
        shadowOf(picker).clickOnItem(1);
        // Runs the work the tap posted to the main looper before the lists are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // the picked device is listed and leaves the choices
        FocusDeviceObject picked = (FocusDeviceObject) screen.chosenDevices.get(0);
        assertEquals(1, screen.chosenDevices.size());
        ListView list = (ListView) screen.findViewById(R.id.focus_device_list);
        assertEquals(1, list.getAdapter().getCount());
        // Picking moves the device rather than copying it: the cache for "42" drops from 2 to 1
        // while the chosen list gains 1.
        assertEquals(1, screen.deviceCache.devicesByOrg.get("42").size());
        assertTrue(picked.deviceUid == 7 || picked.deviceUid == 8);

        // submitting without a typed code shares to the picked device
        screen.submitButton.performClick();
        assertSame(picked, ScreenShareManager.getInstance().shareDevice);

        // the add button now removes the device, which goes back to the choices
        FocusInterface.getInstance().stopProjectionReq();
        screen.refreshShareView();
        screen.findViewById(R.id.focus_add_device).performClick();
        assertTrue(screen.chosenDevices.isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(2, screen.deviceCache.devicesByOrg.get("42").size());
        controller.destroy();
    }
}
