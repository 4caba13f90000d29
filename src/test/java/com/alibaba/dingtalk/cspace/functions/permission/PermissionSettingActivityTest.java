/*
 * Opens the permission screen for a folder through
 * SpaceMenuEditInviteHandler.dispatchPermissionSetting and checks how listAcl entries become rows.
 * The canned reply holds three entries with typeInfo values 1003, 5001 and 1004. Only two rows are
 * expected, so one of the three entries does not appear in the list. The second row must show Bob
 * with the inherited form of the viewer role. The header must show the folder name taken from the
 * arguments.
 */
package com.alibaba.dingtalk.cspace.functions.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SpaceMenuEditInviteHandler;

@RunWith(RobolectricTestRunner.class)
public class PermissionSettingActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void aFoldersPermissionsListTheMembersOfItsMemberEntries() {
        BackEnd.clear();
        // Bob's entry is marked inherited with roleType 1. The assertion below expects this to
        // appear as the viewer role wrapped in the inherited format.
        BackEnd.answer("CSpaceAclService.listAcl", "{\"code\": 0, \"value\": ["
                + "{\"typeInfo\": {\"value\": 1003}, \"aclId\": 8, \"inherited\": false, \"detail\": \"Team\","
                + " \"roles\": [{\"memberId\": \"1\", \"name\": \"Ann\", \"roleType\": 2}]},"
                + "{\"typeInfo\": {\"value\": 5001}, \"aclId\": 9, \"roles\": [{\"memberId\": \"2\", \"name\": \"Safe\"}]},"
                + "{\"typeInfo\": {\"value\": 1004}, \"aclId\": 10, \"inherited\": true,"
                + " \"roles\": [{\"memberId\": \"3\", \"name\": \"Bob\", \"roleType\": 1}]}]}");
        PermissionSettingArgs args = new PermissionSettingArgs();
        args.spaceId = "5";
        args.dentryId = "40";
        args.dentryType = "folder";
        args.dentryName = "Plans";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing null as the second argument still has to start PermissionSettingActivity, as the
        // next assertion requires.
        SpaceMenuEditInviteHandler.dispatchPermissionSetting(host, null, args);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionSettingActivity.class.getName(), intent.getComponent().getClassName());

        PermissionSettingActivity activity = Robolectric.buildActivity(PermissionSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Builds row 1 straight from the adapter, so the check does not depend on layout or
        // scrolling.
        View bob = list.getAdapter().getView(1, null, list);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_member_name)).getText().toString());
        // The expected text is built from the same string resources, with dt_cspace_role_viewer
        // inserted into dt_cspace_role_inherited, so the comparison holds in any locale.
        assertEquals(activity.getString(R.string.dt_cspace_role_inherited, activity.getString(R.string.dt_cspace_role_viewer)),
                ((TextView) bob.findViewById(R.id.tv_member_role)).getText().toString());
        assertEquals("Plans", ((TextView) activity.findViewById(R.id.tv_dentry_name)).getText().toString());
    }
}
