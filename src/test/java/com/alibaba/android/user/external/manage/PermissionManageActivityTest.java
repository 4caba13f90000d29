/*
 * Robolectric tests for the screen that manages who an external contact is shared with. Each test
 * starts the screen with a contact record passed as an intent extra. Removal is driven by a long
 * press and a confirmation, and addition by a contact-chooser broadcast. The tests then read the
 * request that TestCalls captured. Each test stubs updateEmployeeExtension with the record it
 * expects back, and the stubs are cleared after every test.
 */
package com.alibaba.android.user.external.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.alibaba.fastjson.JSON;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionManageActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void aSharedPersonIsTakenOffAndTheSavedContactIsShown() {
        // The record is shared with permission type 1 and two permits, department Sales (id 9) and
        // employee Ann (uid 42); Bob is the follower.
        String shared = "{\"orgId\": 5, \"uid\": 100, \"orgUserName\": \"Client\", \"follower\": {\"uid\": 7, \"orgUserName\": \"Bob\"},"
                + " \"permission\": {\"canEdit\": true, \"permissionType\": 1, \"permits\": ["
                + "{\"nodeType\": \"DEPT\", \"deptObject\": {\"deptId\": 9, \"deptName\": \"Sales\", \"memberCount\": 3}},"
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 42, \"orgUserName\": \"Ann\"}}]}}";
        OrgEmployeeExtensionObject employee = JSON.parseObject(shared, OrgEmployeeExtensionObject.class);
        BackEnd.clear();
        // The stubbed answer is the same JSON with Ann's permit cut out, so the reply matches the
        // record after the removal.
        BackEnd.answer("ExternalContactIService.updateEmployeeExtension", shared.replace(
                ",{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 42, \"orgUserName\": \"Ann\"}}", ""));

        PermissionManageActivity activity = Robolectric.buildActivity(PermissionManageActivity.class,
                new Intent().putExtra("employee_info", employee)).setup().get();
        ListView list = activity.findViewById(R.id.group_list);
        // Follower header, Bob, share header, Sales, a blank separator, Ann.
        assertEquals(6, list.getAdapter().getCount());
        // getView is called directly on the adapter to inspect row 1 without laying out the list.
        View bob = list.getAdapter().getView(1, null, list);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_contact_name)).getText().toString());

        View ann = list.getAdapter().getView(5, null, list);
        // Row 5 is Ann. A long press on her row raises a confirmation dialog, whose button1 is the
        // positive button.
        ann.findViewById(R.id.ll_contact_item).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((Button) confirm.findViewById(android.R.id.button1)).performClick();
        // Idling runs the posted work, so the update is sent and its answer applied before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The record sent to the back end keeps only the department permit.
        OrgEmployeeExtensionObject sent = (OrgEmployeeExtensionObject) TestCalls.last("updateEmployeeExtension").args[0];
        assertEquals(1, sent.permission.permits.size());
        assertEquals(9L, sent.permission.permits.get(0).deptObject.deptId);
        // The original record stays as it was until the answer replaces it.
        assertEquals(2, employee.permission.permits.size());
        // Once the answer replaces the shown record, the list is rebuilt and drops from six rows
        // to four.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void peopleChosenForAnUnsharedContactAreSavedAsShares() {
        // Permission type 0 with no permits is the unshared starting state.
        String unshared = "{\"orgId\": 5, \"uid\": 100, \"orgUserName\": \"Client\","
                + " \"permission\": {\"canEdit\": true, \"permissionType\": 0}}";
        BackEnd.clear();
        BackEnd.answer("ExternalContactIService.updateEmployeeExtension", unshared);
        PermissionManageActivity activity = Robolectric.buildActivity(PermissionManageActivity.class,
                new Intent().putExtra("employee_info", JSON.parseObject(unshared, OrgEmployeeExtensionObject.class))).setup().get();

        // Only the uid is set; the chosen person is passed as a parcelable identity.
        UserIdentityObject ann = new UserIdentityObject();
        ann.uid = 42L;
        // The activity_identify value marks this broadcast as the share choice for this screen.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.choose.people.from.contact")
                .putExtra("activity_identify", "IDENTIFY_EXTERNAL_PERM_SHARE")
                .putParcelableArrayListExtra("choose_user_identities", new ArrayList<>(Collections.singletonList(ann))));
        shadowOf(Looper.getMainLooper()).idle();

        OrgEmployeeExtensionObject sent = (OrgEmployeeExtensionObject) TestCalls.last("updateEmployeeExtension").args[0];
        // Choosing people moves the type from 0 to 1 and adds Ann as an employee permit.
        assertEquals(1, sent.permission.permissionType);
        assertEquals(42L, sent.permission.permits.get(0).employeeObject.uid);
    }
}
