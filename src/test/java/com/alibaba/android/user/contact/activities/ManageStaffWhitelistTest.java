/*
 * Checks the whitelist of managers on the staff screen from two sides. In one test the test sets
 * managerStaffIds on the screen, clicks the whitelist entry, and checks the staff-id lookup call
 * and the users preselected in the chooser request. In the other it hands a record straight to the
 * screen's nested callback class ManageStaffActivity$18 and checks that the list and its count
 * text come from that record. BackEnd is cleared after each test.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.OrgOperatorImpl;

/** The manager mode's whitelist: its staff are looked up and preselected in the org contact chooser. */
@RunWith(RobolectricTestRunner.class)
public class ManageStaffWhitelistTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void theWhitelistedStaffArePreselectedInTheChooser() {
        // The answer maps both staff ids to uids 31 and 32 in the order the ids are set below, so
        // the first preselected user should be uid 31.
        BackEnd.answer("OrgEmployeeIService.getUserIdentitiesByStaffIds", "[{\"uid\": 31, \"staffId\": \"s31\"}, {\"uid\": 32, \"staffId\": \"s32\"}]");
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        new OrgOperatorImpl().addEmployee(contacts, null, 5L);
        ManageStaffActivity activity = Robolectric.buildActivity(ManageStaffActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        // Set on the field after setup, so the click works on exactly these two ids whatever the
        // screen loaded.
        activity.managerStaffIds = Arrays.asList("s31", "s32");

        activity.findViewById(R.id.manager_whitelist).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The staff ids are passed unchanged, in order, as the lookup's first argument.
        assertEquals(Arrays.asList("s31", "s32"), TestCalls.last("getUserIdentitiesByStaffIds").args[0]);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        ContactChooseRequest request = (ContactChooseRequest) chooser.getSerializableExtra("intent_key_contact_choose_request");
        assertEquals(2, request.getSelectedUserList().size());
        assertEquals(31L, request.getSelectedUserList().get(0).uid);
    }

    @Test
    public void theWhitelistOfALoadedRecordWithoutExtraFieldsIsShown() {
        // The record loaded at start has neither whitelist ids nor other extra fields.
        BackEnd.answer("OrgEmployeeIService.getOrgEmployeeExtension", "{\"uid\": 31, \"orgId\": 5}");
        Intent intent = new Intent().putExtra("user_id", 31L).putExtra("org_id", 5L);
        ManageStaffActivity activity = Robolectric.buildActivity(ManageStaffActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OrgEmployeeExtensionObject record = new OrgEmployeeExtensionObject();
        record.superUserPermitStaffIds = Arrays.asList("s31", "s32");

        // The nested class is built with the activity and given the record directly, the same way
        // a load's answer would reach it.
        new ManageStaffActivity$18(activity).onDataReceived(record);

        // assertEquals compares list contents, so this holds for a copy too; the tip text is the
        // count string formatted with 2, the number of ids.
        assertEquals(record.superUserPermitStaffIds, activity.managerStaffIds);
        assertEquals(activity.getString(R.string.dt_manager_mode_people_set_num, 2),
                ((TextView) activity.findViewById(R.id.tv_manager_mode_whitelist_tip)).getText().toString());
    }
}
