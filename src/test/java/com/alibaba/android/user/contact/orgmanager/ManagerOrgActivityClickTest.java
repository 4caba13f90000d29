/*
 * Robolectric tests that open the org management screen for a profile that is admin of org 5,
 * click one entry, and read the "url" extra of the next activity the screen started. The org id in
 * the intent and the orgId on the profile's employee record are both 5, so the screen treats the
 * user as that org's admin. The profile is held by the shared UserAccountManager instance, so the
 * @After step clears it and later tests do not inherit it.
 */
package com.alibaba.android.user.contact.orgmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.laiwang.idl.client.BackEnd;

import unnamed.UserAccountManager;
import unnamed.ManagerOrgPresenter;

@RunWith(RobolectricTestRunner.class)
public class ManagerOrgActivityClickTest {

    @After
    public void clear() {
        // The account manager is a single shared instance that outlives each test, so the profile
        // set here must be cleared.
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void theKnowledgeTipOpensTheHelpCentre() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        employee.mIsAdmin = true;
        // A fresh list holds the one employee record whose orgId matches the
        // display_enterprise_oid extra below.
        me.orgEmployees = new ArrayList<>();
        me.orgEmployees.add(employee);
        UserAccountManager.getInstance().setUserProfile(me);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("display_enterprise_oid", 5L);
        ManagerOrgActivity admin = Robolectric.buildActivity(ManagerOrgActivity.class, intent).setup().get();

        admin.findViewById(R.id.tv_knowledge_tip).performClick();

        // getNextStartedActivity hands back the earliest started intent not yet taken; if the
        // click started nothing it returns null and the test fails with a NullPointerException.
        String url = shadowOf(admin).getNextStartedActivity().getStringExtra("url");
        // the international help centre, or the domestic one
        assertTrue(url, ManagerOrgPresenter.getKnowledgeUrl().equals(url) || url.startsWith("https://csmobile.alipay.com/"));
    }

    @Test
    public void theMailEntryOpensTheOrgMailManagementPage() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        employee.orgName = "Acme";
        employee.mIsAdmin = true;
        me.orgEmployees = new ArrayList<>();
        me.orgEmployees.add(employee);
        UserAccountManager.getInstance().setUserProfile(me);
        // The canned reply is a JSON string literal, so the decoded result is the bare URL that
        // the final assertion expects as the "url" extra.
        BackEnd.answer("CMailIService.queryOrgEmailManageUrl", "\"https://mail.example/manage/5\"");
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("display_enterprise_oid", 5L);
        ManagerOrgActivity admin = Robolectric.buildActivity(ManagerOrgActivity.class, intent).setup().get();

        admin.findViewById(R.id.item_org_mail).performClick();
        // The mail URL comes back through a callback posted to the main looper, so the looper must
        // be idle before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://mail.example/manage/5", shadowOf(admin).getNextStartedActivity().getStringExtra("url"));
    }
}
