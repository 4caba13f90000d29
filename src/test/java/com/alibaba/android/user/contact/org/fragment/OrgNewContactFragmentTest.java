/*
 * Checks OrgNewContactFragment as hosted by OrgNewContactActivity for org 5. In one test, the
 * list's check-all box selects both members of a level and a second click clears them. The other
 * test checks that a row carrying an unableSelectReason still shows its member's name on the
 * avatar. The fragment is found by scanning the support fragment manager, and its employeeSelector
 * holds the selection that the first test counts. The profile and back-end stubs are reset after
 * each test.
 */
package com.alibaba.android.user.contact.org.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.org.OrgNewContactActivity;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class OrgNewContactFragmentTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void checkAllPicksEveryMemberOfTheLevelAndUncheckingDropsThem() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        BackEnd.answer("ContactIService.listOrgNodeItems", "{\"hasMore\": false, \"orgNodeItemObjectList\": ["
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 42, \"orgId\": 5, \"orgUserName\": \"Ann\"}},"
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 43, \"orgId\": 5, \"orgUserName\": \"Bob\"}}]}");
        Intent intent = new Intent().putExtra("display_enterprise_oid", 5L).putExtra("choose_mode", 3).putExtra("count_limit", 10);
        OrgNewContactActivity activity = Robolectric.buildActivity(OrgNewContactActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Scans all fragments by type and keeps the last match. If none matches, it stays null and
        // the test fails at getView.
        OrgNewContactFragment fragment = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrgNewContactFragment) {
                fragment = (OrgNewContactFragment) f;
            }
        }
        ListView list = fragment.getView().findViewById(R.id.list_view);
        // findViewById returns the first view with this id in the list's tree, which the test
        // treats as the check-all box.
        android.view.View checkAll = list.findViewById(R.id.checkbox);
        // The first click selects both employees, 42 and 43, for a count of 2, within the limit of
        // 10.
        checkAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.employeeSelector.getSelectedItems().size());

        // A second click on the same box is expected to clear the whole selection back to 0.
        checkAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment.employeeSelector.getSelectedItems().size());
    }

    @Test
    public void greyedMemberRowShowsItsOwnAvatar() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        BackEnd.answer("ContactIService.listOrgNodeItems", "{\"hasMore\": false, \"orgNodeItemObjectList\": ["
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 42, \"orgId\": 5, \"orgUserName\": \"Ann\"},"
                + " \"permission\": {\"unableSelectReason\": \"Left the team\"}}]}");
        Intent intent = new Intent().putExtra("display_enterprise_oid", 5L).putExtra("choose_mode", 3).putExtra("count_limit", 10);
        OrgNewContactActivity activity = Robolectric.buildActivity(OrgNewContactActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list_view);
        // Ann is the only row, so the first avatar found in the list is hers.
        assertEquals("Ann", ((AvatarImageView) list.findViewById(R.id.iv_node_avatar)).getName());
    }
}
