/*
 * Opens the sub-manager entry of OrgManagerSettingActivity for org 6, follows the started intent
 * into ManagerRoleGroupActivity, and checks the single role row built from a stubbed
 * listManagerRoles reply. The row is expected to show the members joined by ", ", the granted
 * resource name and the scope's department name.
 */
package com.alibaba.android.user.contact.managersetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagerRoleGroupActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void theOrgSettingsOpenTheSubManagerRolesWithTheirMembersAndScope() {
        BackEnd.clear();
        // The role has two members, one resource and scope type 3 with one department, Sales,
        // which the third text of the row is expected to show.
        BackEnd.answer("OrgManagerIService.listManagerRoles", "{\"hasMore\": false, \"nextCursor\": 0, \"roles\": [{\"roleId\": 1,"
                + " \"members\": [{\"uid\": 3, \"name\": \"Ann\"}, {\"uid\": 4, \"name\": \"Bob\"}],"
                + " \"grantResources\": [{\"resourceId\": 2, \"name\": \"Contacts\"}],"
                + " \"scope\": {\"type\": 3, \"depts\": [{\"deptId\": 9, \"deptName\": \"Sales\"}]}}]}");
        Intent start = new Intent().putExtra("org_id", 6L);
        OrgManagerSettingActivity settings = Robolectric.buildActivity(OrgManagerSettingActivity.class, start).setup().get();
        settings.findViewById(R.id.item_sub_manager_settings).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ManagerRoleGroupActivity.class.getName(), settings.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        Activity roles = Robolectric.buildActivity(ManagerRoleGroupActivity.class, next).setup().get();
        // Idling delivers the stubbed reply so the list is filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = roles.findViewById(R.id.lv_manager_roles);
        // The adapter count includes footer views, so they are subtracted to leave role rows only:
        // one role gives 1.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        // The row's children are read by index: 0 for members, 1 for resources, 2 for scope.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals("Ann, Bob", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("Contacts", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("Sales", ((TextView) row.getChildAt(2)).getText().toString());
    }
}
