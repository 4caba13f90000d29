/*
 * Checks the common department manager switch in OrgManagerSettingActivity for org 6. With a
 * stubbed listOrgNodeItems reply containing one department, the switch row is visible. Turning it
 * on sends setCommonDeptManageSwitch and updates the org settings held by UserAccountManager. The
 * profile gives org 6 an empty settings object, so getOrganizationSettings(6L) has something to
 * read back afterwards.
 */
package com.alibaba.android.user.contact.managersetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgSettingsObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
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

@RunWith(RobolectricTestRunner.class)
public class OrgManagerSettingActivityTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void turningOnDepartmentManagersIsSavedForAnOrgWithDepartments() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 6L;
        // orgDetail and its settingsObject are filled in so that settings for org 6 exist before
        // the switch is turned on; commonDeptManager starts at its default.
        org.orgDetail = new OrgInfoObject();
        org.orgDetail.settingsObject = new OrgSettingsObject();
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        // The single DEPT node is what the test relies on for the row to be visible.
        BackEnd.answer("ContactIService.listOrgNodeItems", "{\"orgNodeItemObjectList\": [{\"nodeType\": \"DEPT\", \"deptObject\": {\"deptId\": 3, \"deptName\": \"Sales\"}}]}");
        BackEnd.answer("ContactIService.setCommonDeptManageSwitch", "null");

        Intent intent = new Intent().putExtra("org_id", 6L);
        OrgManagerSettingActivity activity = Robolectric.buildActivity(OrgManagerSettingActivity.class, intent).setup().get();
        DtCommonListItemView item = activity.findViewById(R.id.item_setting_common_dept_manage);
        assertEquals(View.VISIBLE, item.getVisibility());

        item.getSwitch().performClick();
        // Idling lets the stubbed null reply arrive, which the test relies on before the local
        // settings are checked.
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("setCommonDeptManageSwitch");
        assertEquals("setCommonDeptManageSwitch", call.method);
        // Argument 1 of the call is the new switch value, true after one click from off.
        assertEquals(true, call.args[1]);
        assertTrue(UserAccountManager.getInstance().getOrganizationSettings(6L).commonDeptManager);
    }
}
