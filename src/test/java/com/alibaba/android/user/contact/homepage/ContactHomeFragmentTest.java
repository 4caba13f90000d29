/*
 * Drives the home screen under Robolectric to check the list on the contacts tab. A signed-in
 * profile is placed in UserAccountManager, LaunchHomeActivity is built, the fourth bottom-tab
 * button is clicked, and the fragment tagged "HomeContactFragment" is looked up. Its RecyclerView
 * is laid out by hand so that view holders exist. The row at adapter position 1 is then read and
 * clicked, and the next started activity is taken from the shadow. The profile and the back-end
 * stubs are shared static state, so the @After hook resets both.
 */
package com.alibaba.android.user.contact.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.biz.home.widget.HomeBottomTab;
import com.alibaba.android.user.contact.org.OrgNewContactActivity;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class ContactHomeFragmentTest {

    /**
     * Runs after each test so that one test's profile and stubbed replies cannot leak into the
     * next home screen, which is built from the same shared state.
     */
    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void theContactsTabListsTheUsersOrganisationsAndOpensOne() {
        // The profile has exactly one organisation, 42 "Acme", so the card at position 1 is
        // expected to carry that name and id.
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 11L;
        me.nick = "Me";
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 42L;
        org.orgName = "Acme";
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);

        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class).setup().get();
        // Idling lets the work posted during activity setup run before the bottom tab is queried.
        ShadowLooper.idleMainLooper();
        HomeBottomTab tabs = (HomeBottomTab) home.findViewById(R.id.home_bottom_tab);
        // Index 3 is the contacts tab. The idle that follows lets the fragment transaction commit
        // before findFragmentByTag runs.
        tabs.getButton(3).performClick();
        ShadowLooper.idleMainLooper();

        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("HomeContactFragment");
        // The fragment's string, possibly "null", is the failure message, so a failure shows what
        // was found.
        assertTrue(String.valueOf(tab), tab instanceof ContactHomeFragment && tab.isVisible());
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.contact_home_list);
        // No real layout pass happens in a test. Measuring and then laying out over 480 by 1600
        // pixels makes the list bind holders, and without this findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The new-friends entry comes first, then a card for each organisation.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Acme", ((TextView) card.findViewById(R.id.cell_title)).getText().toString());

        card.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read as a component, so
        // it maps to a class name even if it was built implicitly.
        assertEquals(OrgNewContactActivity.class.getName(), home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("Acme", next.getStringExtra("bread_node_name"));
        // The id is read with a default of 0, so a missing extra fails this check instead of
        // throwing.
        assertEquals(42L, next.getLongExtra("display_enterprise_oid", 0L));
    }

    @Test
    public void aUserWithoutOrganisationIsOfferedToCreateOne() {
        // No orgEmployees are set, so there is no organisation card and position 1 is expected to
        // hold the create-organisation row.
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 12L;
        me.nick = "Solo";
        UserAccountManager.getInstance().setUserProfile(me);

        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((HomeBottomTab) home.findViewById(R.id.home_bottom_tab)).getButton(3).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("HomeContactFragment")
                .getView().findViewById(R.id.contact_home_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        View create = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(home.getString(R.string.title_create_org),
                ((TextView) create.findViewById(R.id.contact_home_row_title)).getText().toString());
        create.performClick();
        assertEquals("com.alibaba.android.user.contact.orgcreation.activities.CreateOrgActivityV3",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
