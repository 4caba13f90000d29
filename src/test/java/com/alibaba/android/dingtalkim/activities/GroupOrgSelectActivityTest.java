/*
 * Tests how GroupOrgSelectActivity fetches a group's orgs. BackEnd.answer sets the JSON reply for
 * GroupIService.getGroupOrgList, TestCalls records the calls made, and @After clears BackEnd. With
 * two orgs the list shows both, and clicking one returns it with RESULT_OK. With an empty reply
 * the screen closes itself.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GroupOrgSelectActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void theGroupsOrgsAreFetchedAndAPickedOneIsReturned() {
        BackEnd.answer("GroupIService.getGroupOrgList",
                "[{\"orgId\": 7, \"orgName\": \"Acme\"}, {\"orgId\": 8, \"orgName\": \"Globex\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOrgSelectActivity.class);
        intent.putExtra("cid", "c-3");
        intent.putExtra("intent_key_group_org_view", true);
        GroupOrgSelectActivity screen = Robolectric.buildActivity(GroupOrgSelectActivity.class, intent).setup().get();
        // Idling delivers the fetch reply and fills the adapter before the rows are counted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The cid extra is passed as the first argument of the call.
        assertEquals("c-3", TestCalls.last("getGroupOrgList").args[0]);
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 with id 8 is Globex; the returned org is then checked by its orgId of 8.
        list.performItemClick(null, 1, 8L);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        OrgIdNameObject picked = Shadows.shadowOf(screen).getResultIntent().getParcelableExtra("intent_key_group_org_select");
        assertEquals(8L, picked.orgId);
    }

    @Test
    public void anEmptyAnswerClosesThePage() {
        BackEnd.answer("GroupIService.getGroupOrgList", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupOrgSelectActivity.class);
        intent.putExtra("cid", "c-3");
        intent.putExtra("intent_key_group_org_view", true);
        GroupOrgSelectActivity screen = Robolectric.buildActivity(GroupOrgSelectActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // An empty org list finishes the screen on its own, with no pick involved.
        assertTrue(screen.isFinishing());
    }
}
