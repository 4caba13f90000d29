/*
 * Checks that picking an organisation in the service group screen, once confirmed in a dialog,
 * asks to upgrade the group and closes the screen. The test starts the screen with a conversation
 * id and a one-entry organisation list, checks that one row shows, loads a reply for
 * upgradeToServiceGroup, taps the row, presses the dialog's positive button and reads the call
 * recorded in TestCalls. The teardown clears BackEnd.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GroupServiceOrgSelectActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void aPickedOrgUpgradesTheGroupToAServiceGroupOnceConfirmed() {
        ArrayList<OrgIdNameObject> orgs = new ArrayList<>();
        OrgIdNameObject org = new OrgIdNameObject();
        org.orgId = 42L;
        org.orgName = "Acme";
        orgs.add(org);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupServiceOrgSelectActivity.class);
        intent.putExtra("cid", "c-9");
        // The screen's rows come from this parcelable list; with one organisation, the adapter
        // count below is 1.
        intent.putParcelableArrayListExtra("intent_key_group_org_owner", orgs);
        GroupServiceOrgSelectActivity screen = Robolectric.buildActivity(GroupServiceOrgSelectActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());

        // A reply of JSON null for the upgrade call is loaded before the tap so that it is in
        // place when the confirmed request goes out.
        BackEnd.answer("GroupIService.upgradeToServiceGroup", "null");
        // The tap alone does not send the request: the dialog it opens must be confirmed, and the
        // idle then runs the posted reply handling.
        list.performItemClick(list.getChildAt(0), 0, 42L);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("upgradeToServiceGroup");
        assertEquals("GroupIService.upgradeToServiceGroup", call.toString());
        // The call carries the conversation id from the "cid" extra first and then the picked
        // organisation's id, 42.
        assertEquals("c-9", call.args[0]);
        assertEquals(42L, call.args[1]);
        // After a successful upgrade the screen is expected to close itself.
        assertTrue(screen.isFinishing());
    }
}
