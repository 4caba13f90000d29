/*
 * This Robolectric test reaches the ding list through the home screen. It signs a user in with a
 * profile and stubs the ding pull with one ding, then builds LaunchHomeActivity and taps bottom
 * tab 1. It expects the fragment tagged "DingTabFragment" to be a visible DingListFragment with
 * its header shown. It then finds the row whose content is the stubbed text and clicks it. The
 * next started activity must be DingDetailActivity with the ding's id as a string extra. The
 * profile and BackEnd are cleared after the test.
 */
package com.alibaba.android.ding.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.activity.DingDetailActivity;
import com.alibaba.android.ding.base.objects.DingTabFragment;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.biz.home.widget.HomeBottomTab;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DingListFragmentTest {

    /**
     * The user profile lives in a singleton, so it is cleared along with BackEnd to keep the next
     * test signed out.
     */
    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void theHomeScreensDingTabListsTheDingsAndOpensOne() {
        // The profile is set before the home activity is built, so the home screen starts with a
        // signed-in user, uid 9.
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 9L;
        me.nick = "Me";
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.answer("IDLDingService.pullDingListOrderBySendAt",
                "[{\"dingId\": 9301, \"identityType\": 2, \"sendAt\": 9301, \"content\": \"Sign the contract\"}]");

        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HomeBottomTab tabs = (HomeBottomTab) home.findViewById(com.alibaba.android.rimet.R.id.home_bottom_tab);
        // Tab 1 is the one expected to show the ding tab, and the looper is idled so its fragment
        // is attached before the lookup.
        tabs.getButton(1).performClick();
        ShadowLooper.idleMainLooper();

        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("DingTabFragment");
        // String.valueOf(tab) is the failure message, so a failure shows which fragment, or null,
        // was found.
        assertTrue(String.valueOf(tab), tab instanceof DingListFragment && tab.isVisible());
        assertTrue(((DingTabFragment) tab).getHeaderView().isShown());
        ListView list = (ListView) tab.getView().findViewById(R.id.ding_list);
        // Every row is scanned instead of assuming position 0, and -1 stays as the mark that the
        // stubbed ding was not found.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if ("Sign the contract".equals(((TextView) view.findViewById(R.id.ding_overdue_content)).getText().toString())) {
                row = i;
            }
        }
        assertTrue(row >= 0);

        // A null view is passed, with the found position used as both position and id.
        list.performItemClick(null, row, row);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id is compared as the string "9301", though the JSON gave dingId as a number.
        assertEquals("9301", next.getStringExtra("ding_id"));
    }
}
