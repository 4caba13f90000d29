/*
 * Checks the organisation picker, which answers through a local broadcast rather than an activity
 * result. start() opens the picker for org 6 with an activity_identify of 3. It also registers a
 * receiver that collects each action_name_card_select_company intent in results. One test picks a
 * row from the answered own-org list. The other types a name, sees the search hit, and confirms
 * with the menu, so that only the typed name is sent back.
 */
package com.alibaba.android.user.namecard.create.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class NameCardOrgsActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }
    /**
     * Collects each selection broadcast. JUnit makes a new test instance per test method, so the
     * list starts empty each time.
     */
    private final List<Intent> results = new ArrayList<>();

    @Before
    public void answers() {
        BackEnd.clear();
        // Two own orgs are answered, with ids 5 and 6, and the search answers one other org with
        // id 9.
        BackEnd.answer("CardIService.getMyOrgList", "[{\"id\": 5, \"name\": \"Acme\"}, {\"id\": 6, \"name\": \"Beta\"}]");
        BackEnd.answer("OrgSearchApi.searchOrg", "[{\"orgId\": 9, \"orgName\": \"Acme Labs\", \"orgTitles\": [\"CTO\"]}]");
    }

    private NameCardOrgsActivity start() {
        // The activity_identify value 3 must come back unchanged in the broadcast, as the first
        // test checks.
        Intent intent = new Intent().putExtra("org_id", 6L).putExtra("activity_identify", 3);
        NameCardOrgsActivity activity = Robolectric.buildActivity(NameCardOrgsActivity.class, intent).setup().get();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("action_name_card_select_company"));
        // Runs the pending org-list load, so the adapter holds both answered orgs before the test
        // reads its count.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void clickRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a holder directly from the adapter instead of laying out the list, so
        // the row's click handling is set without any measuring. Position 0 is the first answered
        // org.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void ownOrganisationPickedFromTheListIsSentBack() {
        NameCardOrgsActivity activity = start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.name_card_orgs_rv_orgList);
        assertEquals(2, list.getAdapter().getItemCount());

        clickRow(list, 0);
        ShadowLooper.idleMainLooper();

        // Expects exactly one broadcast, carrying the first org's name, its id 5, and the identify
        // value 3 passed in start().
        assertEquals(1, results.size());
        assertEquals("Acme", results.get(0).getStringExtra("org_name"));
        assertEquals(5L, results.get(0).getLongExtra("org_id", 0));
        assertEquals(3, results.get(0).getIntExtra("activity_identify", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typedNameIsSearchedAndDoneSendsOnlyTheTypedNameWhenNoOwnOrgMatches() {
        NameCardOrgsActivity activity = start();
        ((EditText) activity.findViewById(R.id.name_card_orgs_et_org)).setText("Acme L");
        // Typing runs the search. After idling, the list holds the single search hit instead of
        // the two own orgs, and the search was called with the typed text.
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.name_card_orgs_rv_orgList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Acme L", TestCalls.last("searchOrg").args[0]);

        // Menu item 1 confirms the typed text. No own org has that name, so the broadcast carries
        // the name with org_id read back as 0.
        shadowOf(activity).clickMenuItem(1);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals("Acme L", results.get(0).getStringExtra("org_name"));
        assertEquals(0L, results.get(0).getLongExtra("org_id", 0));
        assertTrue(activity.isFinishing());
    }
}
