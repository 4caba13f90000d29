/*
 * Follows the permission screen's menu into the member list and removes one member, then checks
 * the changeAclMembers request and the reload that follows. The ACL answer holds two members, Ann
 * with memberId 1 and Bob with memberId 2, under aclId 8.
 */
package com.alibaba.dingtalk.cspace.functions.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingActivity;
import com.alibaba.dingtalk.cspace.functions.permission.PermissionSettingArgs;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AclMember;

@RunWith(RobolectricTestRunner.class)
public class SpaceAclMembersActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    private static final String ACL = "{\"code\": 0, \"value\": [{\"typeInfo\": {\"value\": 1003}, \"aclId\": 8,"
            + " \"roles\": [{\"memberId\": \"1\", \"name\": \"Ann\", \"roleType\": 3}, {\"memberId\": \"2\", \"name\": \"Bob\", \"roleType\": 3}]}]}";

    @Test
    public void thePermissionScreenLeadsToTheAdminsAndRemovingOneAsksTheBackEnd() {
        BackEnd.clear();
        BackEnd.answer("CSpaceAclService.listAcl", ACL);
        BackEnd.answer("CSpaceAclService.changeAclMembers", "true");
        PermissionSettingArgs args = new PermissionSettingArgs();
        args.spaceId = "5";
        args.dentryId = "40";
        args.dentryType = "folder";
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), PermissionSettingActivity.class).putExtra("intent_key_args", args);
        PermissionSettingActivity permission = Robolectric.buildActivity(PermissionSettingActivity.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Menu item 2 starts the member list screen; its intent is checked and then replayed into
        // a real activity.
        permission.onOptionsItemSelected(new RoboMenuItem(2));
        Intent intent = shadowOf(permission).getNextStartedActivity();
        assertEquals(SpaceAclMembersActivity.class.getName(), intent.getComponent().getClassName());

        SpaceAclMembersActivity activity = Robolectric.buildActivity(SpaceAclMembersActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The member fragment is looked up by container id; it must already hold both members from
        // the listAcl answer.
        SpaceAclMembersFragment fragment = (SpaceAclMembersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<AclMember> members = fragment.getMembers();
        assertEquals(2, members.size());

        List<AclMember> ann = new ArrayList<>();
        ann.add(members.get(0));
        // Removes only Ann, so the request's member list should hold just her memberId 1.
        activity.presenter.removeMembers(ann);
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call change = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("changeAclMembers".equals(call.method)) {
                change = call;
            }
        }
        // Argument 4 lists the removed ids, and argument 5 is false for this removal.
        assertEquals("[1]", String.valueOf(change.args[4]));
        assertEquals(Boolean.FALSE, change.args[5]);
        // A listAcl call recorded after the change shows the list was fetched again; the fragment
        // is then expected back in mode 0.
        BackEnd.Call last = TestCalls.last("listAcl");
        assertEquals("listAcl", last.method);
        assertEquals(0, fragment.mode);
    }
}
