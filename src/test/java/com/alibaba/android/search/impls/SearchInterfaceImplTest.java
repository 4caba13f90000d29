/*
 * Robolectric test of the org member search fragment that SearchInterface creates with an id-list
 * callback. The backend's searchOrg reply is faked with two employees. The fragment gets a
 * keyword, an org id and an exact-search flag as arguments, is attached to a host activity, and
 * the main looper is idled so the reply reaches the callback. The test checks that the callback
 * receives the count and the uids in reply order, and that the org id is the third argument of the
 * backend call.
 */
package com.alibaba.android.search.impls;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.IdListCallback;

@RunWith(RobolectricTestRunner.class)
public class SearchInterfaceImplTest {

    /**
     * Clears canned answers and recorded calls so they do not reach other tests.
     */
    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void anOrgsMemberSearchTellsItsCallerTheMembersFound() {
        BackEnd.answer("OrgSearchIService.searchOrg", "{\"hasMore\": false, \"orgNodeItemObjectList\": ["
                + "{\"employeeObject\": {\"uid\": 31, \"orgUserName\": \"Ann\"}},"
                + "{\"employeeObject\": {\"uid\": 32, \"orgUserName\": \"Anna\"}}]}");
        final List<Long> found = new ArrayList<Long>();
        // A one-element array lets the anonymous callback write to it; the start value of -1 shows
        // if the callback never ran.
        final int[] total = {-1};
        Fragment search = SearchInterface.getInstance().createSearchFragment(new IdListCallback() {
            @Override
            public void onIdsLoaded(int count, List<Long> ids) {
                total[0] = count;
                // Clearing first means only the latest delivery remains if the callback fires more
                // than once.
                found.clear();
                found.addAll(ids);
            }
        });
        Bundle args = new Bundle();
        args.putString("keyword", "ann");
        args.putLong("choose_enterprise_oid", 5L);
        args.putBoolean("intent_key_search_exactly", true);
        search.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, total[0]);
        assertEquals(Arrays.asList(31L, 32L), found);
        assertEquals(5L, TestCalls.last("searchOrg").args[2]);
    }
}
