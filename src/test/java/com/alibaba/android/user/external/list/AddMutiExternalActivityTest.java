/*
 * Checks AddMutiExternalActivity, which lists several external contacts for org 5 and submits them
 * together. The first test passes two contacts in employee_info. It shows that the save menu item
 * does nothing until a label list arrives by local broadcast, then inspects the arguments recorded
 * for the addExternalContacts call. The second test opens the screen with no contacts and fills it
 * from a contact-picker broadcast. The logged-in profile and BackEnd answers are shared statics,
 * so @After clears both.
 */
package com.alibaba.android.user.external.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class AddMutiExternalActivityTest {

    @After
    public void clear() {
        // Clearing the profile keeps the org record set by the first test out of later tests.
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    /**
     * Only name and mobile are set; the test later checks fields such as follower and labels that
     * the activity must fill in itself.
     */
    private static OrgEmployeeExtensionObject contact(String name, String mobile) {
        OrgEmployeeExtensionObject contact = new OrgEmployeeExtensionObject();
        contact.orgUserName = name;
        contact.orgUserMobile = mobile;
        return contact;
    }

    @Test
    public void theListedContactsAreAddedOnceALabelIsChosen() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        // This staff id is what the activity is expected to copy into a sent contact's follower,
        // as the final asserts check.
        org.orgStaffId = "staff-1";
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        // getContactFields gets an empty object so setup has a reply. addExternalContacts gets
        // "null" because the test reads only the recorded call, not the reply.
        BackEnd.answer("ExternalContactIService.getContactFields", "{}");
        BackEnd.answer("ExternalContactIService.addExternalContacts", "null");

        ArrayList<OrgEmployeeExtensionObject> contacts = new ArrayList<>();
        contacts.add(contact("Ann", "13800000001"));
        contacts.add(contact("Bob", "13800000002"));
        AddMutiExternalActivity activity = Robolectric.buildActivity(AddMutiExternalActivity.class,
                new Intent().putExtra("employee_info", contacts).putExtra("org_id", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        // The adapter count includes list header and footer views, so they are subtracted to count
        // contact rows only: 2 here.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Labels are required: without one nothing is sent.
        shadowOf(activity).clickMenuItem(1);
        // Menu item 1 is the submit action; with no label chosen yet the activity must stay open.
        assertFalse(activity.isFinishing());

        LabelObject label = new LabelObject();
        label.name = "VIP";
        label.color = 0x3296FA;
        // This broadcast plays the label picker's reply. Its activity_identify is the activity's
        // own CLASS_NAME, so the reply is addressed to this screen.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_key_select_labels")
                .putExtra("activity_identify", AddMutiExternalActivity.CLASS_NAME)
                .putParcelableArrayListExtra("intent_key_label_list", new ArrayList<>(Collections.singletonList(label))));
        shadowOf(Looper.getMainLooper()).idle();
        // With a label now held, the same menu item should send the request and close the screen.
        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // TestCalls.last returns the most recent recorded call for the method; args[1] holds the
        // list of contacts sent.
        BackEnd.Call call = TestCalls.last("addExternalContacts");
        assertEquals("addExternalContacts", call.method);
        @SuppressWarnings("unchecked")
        List<OrgEmployeeExtensionObject> sent = (List<OrgEmployeeExtensionObject>) call.args[1];
        assertEquals(2, sent.size());
        // Follower is checked on the first contact and the picked label on the second.
        assertEquals("staff-1", sent.get(0).follower.orgStaffId);
        assertEquals("VIP", sent.get(1).labels.get(0).name);
    }

    @Test
    public void peopleChosenFromContactsAreListedWhenTheScreenOpenedWithNone() {
        // No profile is set in this test; only the contact-fields call used during setup is
        // answered.
        BackEnd.answer("ExternalContactIService.getContactFields", "{}");
        AddMutiExternalActivity activity = Robolectric.buildActivity(AddMutiExternalActivity.class,
                new Intent().putExtra("org_id", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        UserIdentityObject ann = new UserIdentityObject();
        ann.uid = 42L;
        ann.displayName = "Ann";
        ann.mobile = "13800000001";
        // The picker's reply uses the fixed identifier string rather than CLASS_NAME as
        // activity_identify.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.choose.people.from.contact")
                .putExtra("activity_identify", "IDENTIFIY_ADD_MUTI_EXTERNAL")
                .putParcelableArrayListExtra("choose_user_identities", new ArrayList<>(Collections.singletonList(ann))));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list_view);
        // One chosen identity becomes one contact row once header and footer views are subtracted.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
