/*
 * Checks the Me tab of the home screen. With a profile set on the account manager, the launcher is
 * built and the bottom-tab button at index 4 pressed. The fragment tagged "MineFragment" must then
 * be visible, show the profile's nick, and open the account security screen from its account-safe
 * row. The profile is cleared afterwards because the account manager is shared across tests.
 */
package com.alibaba.android.user.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.biz.home.widget.HomeBottomTab;
import com.alibaba.android.user.settings.activity.AccountSafeActivity;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void theMeTabShowsTheUserAndOpensAccountSecurity() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 12L;
        me.nick = "Mia";
        UserAccountManager.getInstance().setUserProfile(me);

        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class).setup().get();
        // Each step is followed by draining the main looper so pending fragment transactions run
        // before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();
        HomeBottomTab tabs = (HomeBottomTab) home.findViewById(R.id.home_bottom_tab);
        tabs.getButton(4).performClick();
        ShadowLooper.idleMainLooper();

        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("MineFragment");
        // The fragment itself is the failure message, so a failed check shows what was found under
        // the tag, or null.
        assertTrue(String.valueOf(tab), tab instanceof MineFragment && tab.isVisible());
        assertEquals("Mia", ((TextView) tab.getView().findViewById(R.id.mine_my_profile)).getText().toString());

        tab.getView().findViewById(R.id.mine_account_safe).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The started intent is resolved through the package manager to name the activity it
        // reaches.
        assertEquals(AccountSafeActivity.class.getName(), home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}
