/*
 * Checks that an organisation row on the own-profile page leads to UserBusinessProfileSubActivity
 * for that organisation, and that the sub page shows the member's details there. The signed-in
 * profile, holding one employee record, is placed directly on UserAccountManager, and no server
 * answers are primed. signOut clears the profile after each test.
 */
package com.alibaba.android.user.profile.namecard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.profile.v2.MyProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class UserBusinessProfileSubActivityTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void anOrganisationOfMyProfileOpensMyProfileInThatOrganisation() {
        // The employee record holds the org-specific fields. The sub page is expected to show
        // orgUserName, orgTitle and orgMasterDisplayName from it.
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        employee.orgName = "Acme";
        employee.orgTitle = "Engineer";
        employee.orgUserName = "Wei Lin";
        employee.masterUid = 9L;
        employee.orgMasterDisplayName = "Zhang";
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 7L;
        // The nick and orgUserName differ, so the name assertion shows which of the two the sub
        // page uses.
        profile.nick = "Lin Wei";
        profile.orgEmployees = Collections.singletonList(employee);
        UserAccountManager.getInstance().setUserProfile(profile);

        MyProfileActivity my = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        ViewGroup orgs = (ViewGroup) my.findViewById(R.id.my_profile_orgs);
        assertEquals("Acme", ((TextView) orgs.getChildAt(0)).getText().toString());
        orgs.getChildAt(0).performClick();
        Intent next = shadowOf(my).getNextStartedActivity();
        // The intent carries the org id, 5 here, which the sub page is expected to use to pick the
        // matching employee record from the stored profile.
        assertEquals(UserBusinessProfileSubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5L, next.getLongExtra("org_id", 0L));

        UserBusinessProfileSubActivity sub = Robolectric.buildActivity(UserBusinessProfileSubActivity.class, next).setup().get();
        assertEquals("Wei Lin", ((TextView) sub.findViewById(R.id.ubp_sub_name)).getText().toString());
        assertEquals("Engineer", ((TextView) sub.findViewById(R.id.ubp_sub_title)).getText().toString());
        assertEquals("Zhang", ((TextView) sub.findViewById(R.id.ubp_sub_manager)).getText().toString());
    }
}
