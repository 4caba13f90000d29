/*
 * Covers ExternalCompanyListIncludeBusinessActivity, which pairs a company contact search with a
 * follow-record tab. Canned answers give the org search one member with uid 7 and the
 * follow-record service one record. The test checks that the search runs in exact mode and that
 * both tab titles show a count of 1. It also checks that the business list has one row and that
 * follow records were requested for the uids the search found.
 */
package com.alibaba.android.user.external.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ExternalCompanyListIncludeBusinessActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void theMembersThatTheSearchFindsGetTheirFollowRecordsCounted() {
        BackEnd.clear();
        // hasMore is false, so the search ends after one page; the single node's uid 7 is what the
        // follow-record request must carry.
        BackEnd.answer("OrgSearchIService.searchOrg", "{\"hasMore\": false, \"orgNodeItemObjectList\": ["
                + "{\"employeeObject\": {\"uid\": 7, \"orgUserName\": \"Ann\"}}]}");
        BackEnd.answer("FollowRecordIService.listFollowRecords", "{\"total\": 1, \"records\": [{\"uid\": 7, \"name\": \"Ann\", \"content\": \"Visited\"}]}");
        ExternalCompanyListIncludeBusinessActivity activity = Robolectric.buildActivity(ExternalCompanyListIncludeBusinessActivity.class,
                new Intent().putExtra("keyword", "Acme").putExtra("org_id", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The exact-search flag is read from the arguments of the search fragment nested in the
        // company list fragment.
        assertTrue(activity.companyListFragment.searchFragment.getArguments().getBoolean("intent_key_search_exactly"));
        // The strip's first child holds the tabs in order, contacts then business; each title is a
        // format string filled with the count as text.
        PagerSlidingTabStrip tabs = activity.findViewById(R.id.indicator);

        // The company search found one member: both tabs count it, and its follow records are listed.
        assertEquals(String.format(activity.getString(R.string.dt_contact_contacts_with_count_at), "1"),
                ((TextView) ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());

        assertEquals(String.format(activity.getString(R.string.dt_contact_business_with_count_at), "1"),
                ((TextView) ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        ListView records = activity.businessFragment.getView().findViewById(R.id.list_view);
        assertEquals(1, records.getAdapter().getCount());
        // args[1] of the last listFollowRecords call holds the uid list, so Arrays.asList(7L)
        // shows that the search results fed the follow-record query.
        assertEquals(Arrays.asList(7L), TestCalls.last("listFollowRecords").args[1]);
    }
}
