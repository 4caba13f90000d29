/*
 * Tests of the org management screen: reaching it by its URL route, rendering the score, staff
 * usage, HR entry and permission-gated entries from canned backend replies, showing the knowledge
 * tip only to admins, and opening external-contact settings. BackEnd.answer registers a JSON reply
 * per service method, and the looper is idled so those replies are applied before assertions run.
 * Each test starts from a clean BackEnd, and @After clears both the canned replies and the shared
 * profile so no test depends on another's state.
 */
package com.alibaba.android.user.contact.orgmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgAdminPermissionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.external.manage.LabelSettingActivity;
import com.alibaba.android.user.widget.DashboardView;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;
import unnamed.CallbackProxyFactory;

@RunWith(RobolectricTestRunner.class)
public class ManagerOrgActivityTest {

    @After
    public void clear() {
        // Clears canned replies and recorded calls so the next test sees none of this one's.
        BackEnd.clear();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void theManagementPageShowsTheOrgsScoreUsageAndTheAdminsEntries() {
        // Clearing here too means the test starts empty even if something ran before it without
        // this class's teardown.
        BackEnd.clear();
        // 120 members with 95 active leaves 25, the number the usage entry's action title is
        // checked to contain.
        BackEnd.answer("OrgManageIService.getOrgManageInfo", "{\"orgId\": 5, \"memberCount\": 120, \"activeMemeberCount\": 95,"
                + " \"hrManagement\": \"https://hr.example/5\", \"authTitleText\": \"Certified team\"}");
        // An index total of 750 is expected to show as 0.75 on the dashboard, that is 750 out of
        // 1000.
        BackEnd.answer("OrgManageIService.getOrgScore", "{\"dingIndexObject\": {\"idxTotal\": 750}}");
        // Only the group chat setting is granted; every other permission is absent from the reply,
        // so the security centre entry is expected to be tagged FALSE.
        BackEnd.answer("OrgManageIService.getAdminPermission", "{\"mGroupChatSetting\": true}");
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        employee.orgName = "Acme";
        me.orgEmployees = new ArrayList<>();
        me.orgEmployees.add(employee);
        UserAccountManager.getInstance().setUserProfile(me);

        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through the navigator checks that the URL route resolves to ManagerOrgActivity;
        // the rewriter adds org id 5 before the intent is started.
        CallbackProxyFactory.navigator(contacts).to("https://qr.dingtalk.com/manage_org.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("display_enterprise_oid", 5L);
                return intent;
            }
        });
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        // resolveActivity looks the intent up in the manifest, so this fails if the route points
        // at another activity.
        assertEquals(ManagerOrgActivity.class.getName(), contacts.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ManagerOrgActivity activity = Robolectric.buildActivity(ManagerOrgActivity.class, intent).setup().get();
        // The backend replies are delivered on the main looper and applied only once it runs.
        shadowOf(Looper.getMainLooper()).idle();

        // The dashboard's percentage is compared with a tolerance of 0.001.
        assertEquals(0.75f, ((DashboardView) activity.findViewById(R.id.v_dashbaord)).getScorePercentage(), 0.001f);
        DtCommonListItemView usage = activity.findViewById(R.id.item_staff_usage_data);
        assertTrue(usage.getActionTitle().getText().toString().contains("25"));
        // The entry is visible because the reply carries an hrManagement URL.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_hr_manage).getVisibility());
        // Group chats are the only setting this admin may change.
        assertEquals(Boolean.TRUE, activity.findViewById(R.id.item_manage_group_conversation).getTag());
        // Each entry's tag holds whether the admin may change it: TRUE only for group chats.
        assertEquals(Boolean.FALSE, activity.findViewById(R.id.item_security_center).getTag());
    }

    @Test
    public void theKnowledgeTipShowsOnlyToTheOrgsAdmin() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        employee.mIsAdmin = true;
        me.orgEmployees = new ArrayList<>();
        me.orgEmployees.add(employee);
        UserAccountManager.getInstance().setUserProfile(me);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("display_enterprise_oid", 5L);

        ManagerOrgActivity admin = Robolectric.buildActivity(ManagerOrgActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, admin.findViewById(R.id.tv_knowledge_tip).getVisibility());
        // The second screen is built after clearing the flag on the same employee object the
        // profile's list holds, with the same intent.
        employee.mIsAdmin = false;
        ManagerOrgActivity member = Robolectric.buildActivity(ManagerOrgActivity.class, intent).setup().get();
        assertEquals(View.GONE, member.findViewById(R.id.tv_knowledge_tip).getVisibility());
    }

    @Test
    public void theExternalContactEntryOpensTheOrgsExternalContactSettings() {
        // No replies are registered here; the permission is applied directly to the screen instead
        // of coming from the backend.
        BackEnd.clear();
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        CallbackProxyFactory.navigator(contacts).to("https://qr.dingtalk.com/manage_org.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("display_enterprise_oid", 5L);
                return intent;
            }
        });
        ManagerOrgActivity activity = Robolectric.buildActivity(ManagerOrgActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The admin may change the external-contact settings.
        OrgAdminPermissionObject permission = new OrgAdminPermissionObject();
        permission.mExtContactSetting = true;
        // Applied once the looper is idle, so it comes after everything the screen's startup
        // posted.
        activity.applyAdminPermissions(permission);

        activity.findViewById(R.id.item_manage_external_contact).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(LabelSettingActivity.class.getName(),
                activity.getPackageManager().resolveActivity(settings, 0).activityInfo.name);
        // The settings intent must carry the org id; 0 is the default and would mean it was not
        // passed.
        assertEquals(5L, settings.getLongExtra("org_id", 0L));
    }
}
