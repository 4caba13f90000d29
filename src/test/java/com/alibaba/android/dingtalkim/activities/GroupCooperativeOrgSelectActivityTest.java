/*
 * Checks the order of the orgs that GroupCooperativeOrgSelectActivity broadcasts when the menu
 * item with id 1 is chosen. The screen takes owner orgs and member orgs as extras. The result goes
 * out as one local broadcast on GroupMainOrgBaseActivity.ACTION_GROUP_ORG, with action 13 and the
 * list under intent_key_group_org_select. With a single owner, that owner is the main org and
 * leads the list. When onMainOrgSelected picks another owner, that org leads and the others follow
 * in member order, with no org repeated.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.models.OrgIdNameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupCooperativeOrgSelectActivityTest {

    /**
     * Only the id and name are set; the assertions compare ids.
     */
    private static OrgIdNameObject org(long id, String name) {
        OrgIdNameObject org = new OrgIdNameObject();
        org.orgId = id;
        org.orgName = name;
        return org;
    }

    @Test
    public void aNewGroupGetsTheMainOrgFirstAndEveryOtherMemberOrg() {
        ArrayList<OrgIdNameObject> owners = new ArrayList<>();
        owners.add(org(1L, "Acme"));
        ArrayList<OrgIdNameObject> members = new ArrayList<>();
        members.add(org(1L, "Acme"));
        members.add(org(2L, "Globex"));
        members.add(org(3L, "Initech"));
        final List<Intent> sent = new ArrayList<>();
        // The receiver is registered before the screen opens and collects every ACTION_GROUP_ORG
        // intent, so the test can check that exactly one was sent.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(GroupMainOrgBaseActivity.ACTION_GROUP_ORG));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCooperativeOrgSelectActivity.class);
        intent.putParcelableArrayListExtra("intent_key_group_org_owner", owners);
        intent.putParcelableArrayListExtra("intent_key_group_org_member", members);
        GroupCooperativeOrgSelectActivity screen = Robolectric.buildActivity(GroupCooperativeOrgSelectActivity.class, intent).setup().get();
        // Selecting the menu item with id 1 is what triggers the broadcast and the finish in this
        // test.
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        // Local broadcasts sent asynchronously arrive through the main looper, so it is idled
        // before sent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(1, sent.size());
        assertEquals(13L, sent.get(0).getLongExtra("action", 0L));
        List<OrgIdNameObject> picked = sent.get(0).getParcelableArrayListExtra("intent_key_group_org_select");
        // Acme (1) is both an owner and a member but appears once, giving the order 1, 2, 3.
        assertEquals(3, picked.size());
        assertEquals(1L, picked.get(0).orgId);
        assertEquals(2L, picked.get(1).orgId);
        assertEquals(3L, picked.get(2).orgId);
    }

    @Test
    public void aMainOrgPickedFromTheOwnersIsSentOnce() {
        ArrayList<OrgIdNameObject> owners = new ArrayList<>();
        owners.add(org(1L, "Acme"));
        owners.add(org(2L, "Globex"));
        ArrayList<OrgIdNameObject> members = new ArrayList<>();
        members.add(org(1L, "Acme"));
        members.add(org(2L, "Globex"));
        members.add(org(3L, "Initech"));
        final List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(GroupMainOrgBaseActivity.ACTION_GROUP_ORG));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCooperativeOrgSelectActivity.class);
        intent.putParcelableArrayListExtra("intent_key_group_org_owner", owners);
        intent.putParcelableArrayListExtra("intent_key_group_org_member", members);
        GroupCooperativeOrgSelectActivity screen = Robolectric.buildActivity(GroupCooperativeOrgSelectActivity.class, intent).setup().get();
        // Globex (2) becomes the main org, so the expected order is 2, 1, 3: the main org moves to
        // the front and Acme keeps its member position ahead of Initech.
        screen.onMainOrgSelected(org(2L, "Globex"));
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        List<OrgIdNameObject> picked = sent.get(0).getParcelableArrayListExtra("intent_key_group_org_select");
        assertEquals(3, picked.size());
        assertEquals(2L, picked.get(0).orgId);
        assertEquals(1L, picked.get(1).orgId);
        assertEquals(3L, picked.get(2).orgId);
    }
}
