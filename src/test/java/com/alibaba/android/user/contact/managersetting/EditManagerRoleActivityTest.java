/*
 * Follows a manager role from the role list into its edit screen and back to the server.
 * ManagerRoleGroupActivity loads a stubbed listManagerRoles reply for org 6, and a click on its
 * first row gives the intent that builds EditManagerRoleActivity. The edit screen's cells are then
 * read through actionTitle. A local broadcast stands in for the member chooser's result. Menu item
 * 2 then saves, and TestCalls.last exposes the updateManagerRole call that carried the edited
 * role.
 */
package com.alibaba.android.user.contact.managersetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.model.OrgManagerRoleObject;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class EditManagerRoleActivityTest {

    @After
    public void clear() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    /**
     * Each row of the edit screen holds a view with the same inner id, tv_action_title, so the
     * cell id alone picks which row's text is returned.
     */
    private static String actionTitle(EditManagerRoleActivity activity, int cell) {
        return ((TextView) activity.findViewById(cell).findViewById(R.id.tv_action_title)).getText().toString();
    }

    @Test
    public void aRoleFromTheListIsEditedAndSentBack() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 6L;
        org.role = 1;
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        // The stubbed page holds one role, id 11, with member Ann, granted resource Contacts and
        // scope type 1, and says there is no further page.
        BackEnd.answer("OrgManagerIService.listManagerRoles", "{\"hasMore\": false, \"nextCursor\": 0, \"roles\": [{\"roleId\": 11,"
                + " \"members\": [{\"uid\": 3, \"name\": \"Ann\"}], \"grantResources\": [{\"resourceId\": 2, \"name\": \"Contacts\", \"isGrant\": true}],"
                + " \"scope\": {\"type\": 1}}]}");
        // A JSON null reply lets the save call complete without a body.
        BackEnd.answer("OrgManagerIService.updateManagerRole", "null");

        ManagerRoleGroupActivity roles = Robolectric.buildActivity(ManagerRoleGroupActivity.class,
                new Intent().putExtra("org_id", 6L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = roles.findViewById(R.id.lv_manager_roles);
        // performItemClick needs a row view. Because the ListView has not been laid out, the row
        // is built straight from the adapter for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent edit = shadowOf(roles).getNextStartedActivity();
        assertEquals(EditManagerRoleActivity.class.getName(), roles.getPackageManager().resolveActivity(edit, 0).activityInfo.name);

        ActivityController<EditManagerRoleActivity> controller = Robolectric.buildActivity(EditManagerRoleActivity.class, edit).setup();
        EditManagerRoleActivity activity = controller.get();
        assertEquals("Ann", actionTitle(activity, R.id.cell_members));
        // Scope type 1 from the reply is expected to show as the all-departments label.
        assertEquals(activity.getString(R.string.role_scope_all_depts), actionTitle(activity, R.id.cell_scope));
        assertEquals("Contacts", actionTitle(activity, R.id.cell_grant_resouces));

        // The member chooser hands back another member.
        UserIdentityObject bob = new UserIdentityObject();
        bob.uid = 4L;
        bob.oid = 6L;
        bob.nick = "Bob";
        // The action and the "CHOOSE_MEMBER" identify value are what the edit screen must accept
        // for its member cell to change from Ann to Bob.
        Intent chosen = new Intent("action_selected_contacts_result").putExtra("activity_identify", "CHOOSE_MEMBER")
                .putParcelableArrayListExtra("choose_user_identities", new ArrayList<>(Collections.singletonList(bob)));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(chosen);
        // Local broadcasts are delivered through the main looper, so it is idled before the cell
        // is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", actionTitle(activity, R.id.cell_members));
        // The member change alone is expected to mark the screen as having unsaved changes.
        assertTrue(activity.hasUnsavedChanges);

        // Clicking menu item id 2 is expected to save, send the role and finish the screen.
        shadowOf(activity).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        BackEnd.Call call = TestCalls.last("updateManagerRole");
        assertEquals("updateManagerRole", call.method);
        // Argument 1 of updateManagerRole is the role object. It keeps roleId 11 from the list,
        // while its first member is now uid 4.
        OrgManagerRoleObject sent = (OrgManagerRoleObject) call.args[1];
        assertEquals(11L, sent.roleId);
        assertEquals(4L, sent.members.get(0).uid);
    }
}
