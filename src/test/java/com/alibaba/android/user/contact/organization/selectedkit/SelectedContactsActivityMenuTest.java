/*
 * Robolectric test for the add menu of SelectedContactsActivity. The test stores a signed-in
 * profile with one employee record for org 5 and opens the screen with a request that displays org
 * 5. It then taps the add icon and finds the menu's ListView inside the latest dialog. Picking the
 * third entry must start an activity tagged "SelectedContactsAddStaff". The stored profile is
 * cleared after each test.
 */
package com.alibaba.android.user.contact.organization.selectedkit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.SelectedContactsRequest;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class SelectedContactsActivityMenuTest {

    @After
    public void clear() {
        // UserAccountManager is a singleton, so the profile set below would otherwise leak into
        // later tests.
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void anAdminsAddMenuOffersANewContact() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        // The employee record belongs to org 5, the same org that the request displays. The test
        // name calls this profile an admin.
        employee.role = 2;
        me.orgEmployees = new ArrayList<>();
        me.orgEmployees.add(employee);
        UserAccountManager.getInstance().setUserProfile(me);
        ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
        builder.setChooseMode(1).setTitle("Chosen").setDisplayOrgId(5L);
        // The request travels under the extra key that the activity reads, wrapped in a
        // SelectedContactsRequest.
        Intent intent = new Intent().putExtra("intent_key_contact_choose_request", new SelectedContactsRequest(builder.request, 2));
        SelectedContactsActivity activity = Robolectric.buildActivity(SelectedContactsActivity.class, intent).setup().get();

        activity.findViewById(R.id.ic_add).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = findList(menu.getWindow().getDecorView());
        // choose from contacts, add from phone contacts, new contact
        assertEquals(3, items.getAdapter().getCount());
        // Position 2 is the third entry. A null view is passed because only the position is
        // needed.
        items.performItemClick(null, 2, 0L);

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started activity is identified by its "activity_identify" extra, not by its class.
        assertEquals("SelectedContactsAddStaff", started.getStringExtra("activity_identify"));
    }

    /**
     * Depth-first search that returns the first ListView found under the view, checking a view
     * before its children. It returns null when there is none, so callers would fail later with a
     * NullPointerException.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
