/*
 * Follows one contact from ContactInterface.addExternalContact to the addExternalContact back-end
 * call. The caller activity records the intent the interface starts, and the test builds
 * ManageExternalActivity from that intent, so the extras are exactly the ones the interface sets.
 * After the name is checked, a company name is typed and a label is delivered by broadcast. The
 * save menu item must then send a contact for org 5 with both values. The activity must return
 * RESULT_OK with the contact from the back end's reply.
 */
package com.alibaba.android.user.external.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ManageExternalActivityTest {

    @After
    public void clear() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void aNewExternalContactWithALabelIsAddedToTheOrganisation() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        org.orgName = "Acme Org";
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        // The profile lists one org, id 5 with a name, matching the org id passed to
        // addExternalContact below.
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        BackEnd.answer("ExternalContactIService.getContactFields", "{}");
        BackEnd.answer("ExternalContactIService.addExternalContact", "{\"orgId\": 5, \"orgStaffId\": \"e1\", \"orgUserName\": \"Client\"}");
        // Both preferences are preset so the save path is the same on every run;
        // ManageExternalSaveToPhoneTest sets the second to true to cover writing to the phone
        // contacts.
        PreferenceStore.putBoolean("ext_send_friend_request_tip_flag", true);
        PreferenceStore.putBoolean("pref_key_save_to_local_contact_while_add_external", false);

        OrgEmployeeExtensionObject contact = new OrgEmployeeExtensionObject();
        contact.orgUserName = "Client";
        contact.orgUserMobile = "13800000001";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterface.getInstance().addExternalContact(caller, 5L, contact, "from-test");
        // The interface starts the screen through the caller, so the recorded intent holds the org
        // id and contact extras it builds.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ManageExternalActivity activity = Robolectric.buildActivity(ManageExternalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Client", ((EditText) activity.findViewById(R.id.name)).getText().toString());
        ((EditText) activity.findViewById(R.id.comp_name)).setText("Client Co");
        LabelObject label = new LabelObject();
        label.name = "VIP";
        // activity_identify is the screen's className, so the label reply is addressed to this
        // activity.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_key_select_labels")
                .putExtra("activity_identify", ManageExternalActivity.className)
                .putParcelableArrayListExtra("intent_key_label_list", new ArrayList<>(Collections.singletonList(label))));
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("addExternalContact");
        assertEquals("addExternalContact", call.method);
        // args[0] is the contact sent; its org id, company name and label show what the form and
        // the broadcast contributed.
        OrgEmployeeExtensionObject sent = (OrgEmployeeExtensionObject) call.args[0];
        assertEquals(5L, sent.orgId);
        assertEquals("Client Co", sent.companyName);
        assertEquals("VIP", sent.labels.get(0).name);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // orgStaffId "e1" exists only in the canned reply, so the result carries the back end's
        // copy of the contact, not the one typed in.
        assertEquals("e1", ((OrgEmployeeExtensionObject) shadowOf(activity).getResultIntent()
                .getSerializableExtra("employee_info")).orgStaffId);
    }
}
