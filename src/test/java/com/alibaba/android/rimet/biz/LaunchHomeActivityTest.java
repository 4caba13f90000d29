/*
 * Tests the home screen for a signed-in user: with an organisation it opens on the work tab for
 * that organisation, without one it opens on the messages tab, and its start writes a tracker
 * record marking the device as no emulator. Each test puts a profile into UserAccountManager
 * before building LaunchHomeActivity. signOut runs after each test and removes the profile and the
 * back end's state, so the next test starts signed out.
 */
package com.alibaba.android.rimet.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.android.rimet.TestThreads;
import com.alibaba.android.rimet.biz.home.widget.HomeBottomTab;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CallbackProxyFactory;
import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchHomeActivityTest {

    @After
    public void signOut() {
        // TestLauncherApplication does not reset the account manager, so a profile left here would
        // make the next test's start signed in.
        UserAccountManager.getInstance().setUserProfile(null);
        // Keeps this test's back-end calls and answers from reaching the next test.
        BackEnd.clear();
    }

    @Test
    public void signedInStartShowsTheHomeScreenWithItsTabs() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        me.nick = "Me";
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        org.orgName = "Acme";
        // An ArrayList, not the immutable singletonList, so code that changes the list does not
        // throw UnsupportedOperationException.
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);

        Application app = RuntimeEnvironment.getApplication();
        // The launch intent as the launcher sends it; the next test builds with Robolectric's
        // default intent instead.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, intent).setup().get();
        // Lets posted work and fragment transactions finish before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(home.isFinishing());
        HomeBottomTab tabs = (HomeBottomTab) home.findViewById(com.alibaba.android.rimet.R.id.home_bottom_tab);
        assertEquals(5, tabs.getButtonsCount());
        // the first start of a member of an organisation opens on the work tab, with that organisation
        Fragment work = home.getSupportFragmentManager().findFragmentByTag(OAFragment.class.getSimpleName());
        // On failure the message shows the fragment found, or "null".
        assertTrue(String.valueOf(work), work instanceof OAFragment && work.isVisible());
        // The id 5 comes from the profile's only organisation.
        assertEquals(5L, ((OAFragment) work).getCurrentOrgId());
        // Index 2 is the work tab and index 0 the messages tab, as the checks here and in the next
        // test show.
        assertTrue(tabs.getButton(2).isSelected());

        // the messages tab shows the conversation list
        tabs.getButton(0).performClick();
        // The tab switch is posted, so the looper must run before the fragments are checked.
        ShadowLooper.idleMainLooper();
        Fragment sessions = home.getSupportFragmentManager().findFragmentByTag("SessionFragment");
        assertTrue(String.valueOf(sessions), sessions instanceof SessionFragment && sessions.isVisible());
        assertTrue(tabs.getButton(0).isSelected());
        // The work fragment is still found, but it is no longer visible.
        assertFalse(work.isVisible());
    }

    @Test
    public void aUserWithoutAnOrganisationStartsOnTheMessagesTab() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 8L;
        me.nick = "Solo";
        UserAccountManager.getInstance().setUserProfile(me);

        // With no intent given, Robolectric supplies one aimed at the activity.
        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(home.isFinishing());
        Fragment sessions = home.getSupportFragmentManager().findFragmentByTag("SessionFragment");
        assertTrue(String.valueOf(sessions), sessions instanceof SessionFragment && sessions.isVisible());
        // No organisation means the work fragment is never added.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(OAFragment.class.getSimpleName()));
        HomeBottomTab tabs = (HomeBottomTab) home.findViewById(com.alibaba.android.rimet.R.id.home_bottom_tab);
        assertTrue(tabs.getButton(0).isSelected());
        assertFalse(tabs.getButton(2).isSelected());
    }

    @Test
    public void theHomeStartReportsADeviceThatIsNoEmulatorAsSuch() throws InterruptedException {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 9L;
        UserAccountManager.getInstance().setUserProfile(me);

        // Only setup matters; the activity itself is not needed.
        Robolectric.buildActivity(LaunchHomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The device report is written by background work; awaitIdle waits up to two seconds for
        // the pools so the record exists before the scan.
        TestThreads.awaitIdle();

        String report = null;
        // The last matching line wins if the report was written more than once.
        for (String line : CallbackProxyFactory.getTracker().getRecords()) {
            if (line.contains("login_device_mainpage")) {
                report = line;
            }
        }
        // String.valueOf shows "null" when no report was found.
        assertTrue(String.valueOf(report), report != null && report.contains("is_simulator=0"));
    }
}
