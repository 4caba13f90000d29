/*
 * Repeats the add flow of ManageExternalActivityTest with the save-to-local-contact preference on.
 * It checks the ContentProviderOperations recorded under the contacts authority: there must be
 * four, with a raw-contact insert first and a data insert at index 2. Because the write completes
 * later than the menu click, the test polls the main looper until the activity finishes before it
 * reads the recorded operations.
 */
package com.alibaba.android.user.external.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ManageExternalSaveToPhoneTest {

    @After
    public void clear() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void anAddedExternalContactIsSavedToThePhoneContactsAndThePageCloses() throws Exception {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        org.orgName = "Acme Org";
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        BackEnd.answer("ExternalContactIService.getContactFields", "{}");
        BackEnd.answer("ExternalContactIService.addExternalContact",
                "{\"orgId\": 5, \"orgStaffId\": \"e1\", \"orgUserName\": \"Client\", \"orgUserMobile\": \"13800000001\"}");
        PreferenceStore.putBoolean("ext_send_friend_request_tip_flag", true);
        // true turns on the phone-contact write that this test checks.
        PreferenceStore.putBoolean("pref_key_save_to_local_contact_while_add_external", true);

        OrgEmployeeExtensionObject contact = new OrgEmployeeExtensionObject();
        contact.orgUserName = "Client";
        contact.orgUserMobile = "13800000001";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterface.getInstance().addExternalContact(caller, 5L, contact, "from-test");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ManageExternalActivity activity = Robolectric.buildActivity(ManageExternalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.comp_name)).setText("Client Co");
        LabelObject label = new LabelObject();
        label.name = "VIP";
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_key_select_labels")
                .putExtra("activity_identify", ManageExternalActivity.className)
                .putParcelableArrayListExtra("intent_key_label_list", new ArrayList<>(Collections.singletonList(label))));
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(activity).clickMenuItem(1);
        // Up to 100 rounds of 50 ms, about five seconds, each sleeping and then idling the main
        // looper; the loop stops as soon as the activity is finishing. Sleeping gives work outside
        // the main looper time to progress, which a single idle would not.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The operations come from the shadow of the content resolver of Doraemon.getContext(),
        // which must be the resolver the activity writes through.
        List<ContentProviderOperation> ops = shadowOf(Doraemon.getContext().getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);

        // If the loop ran out of rounds before the activity finished, the test fails here.
        assertTrue(activity.isFinishing());
        // the raw contact, its name, the mobile number and the company
        assertEquals(4, ops.size());
        // Index 0 inserts the raw contact and index 2 a Data row; the operations at indexes 1 and
        // 3 are counted but their URIs are not checked.
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, ops.get(0).getUri());
        assertEquals(ContactsContract.Data.CONTENT_URI, ops.get(2).getUri());
    }
}
