/*
 * Tests of the guide's admin path, where choosing staff sets the customer app's scope and the
 * outcome depends on whether the app id is among the org's stored micro apps. Before each test the
 * user signs in as uid 1001, admin of org 5, the stored app list for that user holds only app 11,
 * and the real OAInterfaceImpl is registered. pickStaff opens the guide with a given app id,
 * presses next, takes away the intent that click started, then broadcasts one chosen staff member
 * as the contact picker would and idles the looper. After each test the stored list, profile and
 * sign-in are removed.
 */
package com.alibaba.android.user.crm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.oa.impl.OAInterfaceImpl;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserAccountManager;
import unnamed.PreferenceStore;
import unnamed.ServiceLocator;

/** The customer app's scope, as an admin picks it in the guide, set by the work module on the apps it keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyCustomerGuideScopeTest {

    @Before
    public void signInAsAdmin() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        // Signs in with open id 1001 and no callback.
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        org.mIsAdmin = true;
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        // The key ends with the same id 1001 as the signed-in user; the stored list holds one app
        // for org 5, with id 11.
        PreferenceStore.putString("oa_org_micro_apps_1001", "[{\"orgId\":5,\"microAPPList\":[{\"appId\":11,\"agent\":21,\"name\":\"CRM\"}]}]");
        ServiceLocator.register(OAInterface.class, new OAInterfaceImpl());
    }

    @After
    public void signOut() {
        // Removing the stored list keeps later tests from reading this user's apps.
        PreferenceStore.remove("oa_org_micro_apps_1001");
        UserAccountManager.getInstance().setUserProfile(null);
        AuthService.getInstance().logout();
    }

    private MyCustomerGuideActivity pickStaff(String appId) {
        MyCustomerGuideActivity activity = Robolectric.buildActivity(MyCustomerGuideActivity.class,
                new Intent().putExtra("display_enterprise_oid", 5L).putExtra("intent_key_appId", appId)).setup().get();
        activity.findViewById(R.id.btn_next).performClick();
        // The intent started by the next button is taken and dropped, so later checks see only
        // what the broadcast leads to.
        shadowOf(activity).getNextStartedActivity();
        UserIdentityObject staff = new UserIdentityObject();
        staff.staffId = "s1";
        // The action and the activity_identify value, used exactly as written, direct the
        // broadcast to this guide with one staff member, s1.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.choose.people.from.new.contact")
                .putExtra("activity_identify", "IDENTIFIY_MY_CUSTOMER_GUIDE_ACTIVITY")
                .putParcelableArrayListExtra("choose_user_identities", new ArrayList<>(Collections.singletonList(staff))));
        // The broadcast's effects run on the main looper, so it must be idle before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theKeptAppsScopeIsSetAndTheSuccessPageOpens() {
        MyCustomerGuideActivity activity = pickStaff("11");
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCustomerGuideSuccessActivity.class.getName(),
                activity.getPackageManager().resolveActivity(success, 0).activityInfo.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppTheModuleDoesNotKeepLeavesTheGuideOpenWithoutItsLoadingDialog() {
        MyCustomerGuideActivity activity = pickStaff("12");
        // Nothing further is started for app 12, which is not among the stored apps.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        Dialog loading = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or the latest one has been dismissed.
        assertTrue(loading == null || !loading.isShowing());
    }
}
