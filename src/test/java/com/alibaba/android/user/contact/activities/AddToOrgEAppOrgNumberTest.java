/*
 * Robolectric test linking the org management screen to the add-to-org screen. With canned backend
 * answers, clicking the open-org-number row on ManagerOrgActivity creates number "J-5150" for org
 * 51. The add-to-org screen opened for corp-51 then shows "Acme" plus that number as its action
 * bar subtitle. The profile's one employee record is then switched to org 52 to check a name-only
 * subtitle. BackEnd and the account manager are shared singletons and are reset after each test.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.orgmanager.ManagerOrgActivity;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class AddToOrgEAppOrgNumberTest {

    @After
    public void clear() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void theJoinNumberSetUpOnTheManagementPageShowsWhenMembersAreAdded() {
        // Clears answers left by any earlier test before registering this test's replies, which
        // are keyed by service and method name.
        BackEnd.clear();
        BackEnd.answer("OrgManageIService.getOrgManageInfo", "{\"orgId\": 51, \"memberCount\": 3}");
        BackEnd.answer("OrgManageIService.createOrgNumber", "\"J-5150\"");
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 71L;
        // The employee record ties org 51 to corp-51 and the name Acme; both subtitle assertions
        // depend on these values.
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 51L;
        employee.orgName = "Acme";
        employee.orgDetail = new OrgInfoObject();
        employee.orgDetail.corpId = "corp-51";
        me.orgEmployees = new ArrayList<>();
        me.orgEmployees.add(employee);
        UserAccountManager.getInstance().setUserProfile(me);

        ManagerOrgActivity manage = Robolectric.buildActivity(ManagerOrgActivity.class,
                new Intent().putExtra("display_enterprise_oid", 51L)).setup().get();
        // Idling lets the management page's getOrgManageInfo load finish before the row is
        // clicked; the idle after the click lets the createOrgNumber reply arrive.
        shadowOf(Looper.getMainLooper()).idle();
        TextView setUp = manage.findViewById(R.id.tv_open_org_number);
        setUp.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AddToOrgEAppActivity add = Robolectric.buildActivity(AddToOrgEAppActivity.class,
                new Intent().putExtra("corp_id", "corp-51")).setup().get();
        CharSequence subtitle = add.getSupportActionBar().getSubtitle();
        assertTrue(String.valueOf(subtitle), String.valueOf(subtitle).startsWith("Acme"));
        assertTrue(String.valueOf(subtitle), String.valueOf(subtitle).contains("J-5150"));

        // An organisation without a number shows its name alone.
        employee.orgId = 52L;
        employee.orgDetail.corpId = "corp-52";
        AddToOrgEAppActivity other = Robolectric.buildActivity(AddToOrgEAppActivity.class,
                new Intent().putExtra("corp_id", "corp-52")).setup().get();
        assertEquals("Acme", String.valueOf(other.getSupportActionBar().getSubtitle()));
    }
}
