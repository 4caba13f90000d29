/*
 * Checks that ExternalCompanyListActivity hosts a search fragment for one company's contacts. The
 * keyword and org id must reach the fragment as arguments, and the keyword must become the title.
 * With no keyword, the activity must finish at once.
 */
package com.alibaba.android.user.external.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExternalCompanyListActivityTest {

    @Test
    public void theCompanysContactsAreSearchedInTheOrganisation() {
        ExternalCompanyListActivity activity = Robolectric.buildActivity(ExternalCompanyListActivity.class,
                new Intent().putExtra("keyword", "Acme").putExtra("org_id", 5L)).setup().get();
        // The fragment is looked up by its tag. The org id reaches it under choose_enterprise_oid,
        // a different key from the intent's org_id.
        Fragment search = activity.getSupportFragmentManager().findFragmentByTag("ExternalListFragment");
        assertTrue(search instanceof AbsSearchFragment);
        assertEquals("Acme", search.getArguments().getString("keyword"));
        assertEquals(5L, search.getArguments().getLong("choose_enterprise_oid"));
        assertEquals("Acme", activity.getTitle().toString());
    }

    @Test
    public void withoutAKeywordTheScreenCloses() {
        // An empty intent carries no keyword, so the activity should finish during setup.
        ExternalCompanyListActivity activity = Robolectric.buildActivity(ExternalCompanyListActivity.class, new Intent()).setup().get();
        assertTrue(activity.isFinishing());
    }
}
