/*
 * Checks items of home's plus menu and the header status line; each test starts from signedInHome,
 * which sets a profile for uid 8, launches home and asserts that it opened on tab 0. tap opens the
 * drop-down, finds an item by its label's string id, clicks it and returns the activity it
 * started. The add-friend and card items are checked by the class they start. After the scan item,
 * the card result is broadcast on the action the scan intent named, and the external-contact
 * screen must open with the card's fields. The last test turns on a feature switch before launch
 * and expects the status line to open the working-status sheet.
 */
package com.alibaba.android.rimet.biz.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;
import unnamed.PopupMenuAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeMoreMenuTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    private static HomeActivity signedInHome() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 8L;
        me.nick = "Solo";
        UserAccountManager.getInstance().setUserProfile(me);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        // With no "to_page" extra, home opens on tab 0, the tab every test here works from.
        assertEquals(0, home.currentTab);
        return home;
    }

    /** Opens the plus menu and taps the item built with the label's string id. */
    private static Intent tap(HomeActivity home, int label) {
        home.actionBarButton.performClick();
        ShadowLooper.idleMainLooper();
        // The menu must exist once the click has been handled and the looper drained, since it is
        // read right away.
        assertNotNull(home.dropdownMenu);
        ListAdapter items = home.dropdownMenu.getListView().getAdapter();
        int position = -1;
        // The last matching position wins; if the label is not in the menu, position stays -1 and
        // the next assertion fails.
        for (int i = 0; i < items.getCount(); i++) {
            if (((PopupMenuAdapter.MenuItem) items.getItem(i)).itemId == label) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        home.dropdownMenu.performItemClick(position);
        // Only the first activity started after the click is returned, so the click must start
        // something.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void theAddFriendItemOfThePlusMenuOpensTheAddFriendScreen() {
        Intent next = tap(signedInHome(), R.string.home_menu_add_friend);
        // Compared by class-name string, so the test does not need that class on its compile path.
        assertEquals("com.alibaba.android.user.contact.activities.AddFriendActivity", next.getComponent().getClassName());
    }

    @Test
    public void theCardItemOfThePlusMenuOpensTheCardExchange() {
        Intent next = tap(signedInHome(), R.string.home_menu_exchange_card);
        assertEquals("com.alibaba.android.user.namecard.exchange.activity.NameCardExchangeActivity",
                next.getComponent().getClassName());
    }

    @Test
    public void aCardThatTheScanOfThePlusMenuRecognizesOpensTheExternalContactWithItsFields() {
        HomeActivity home = signedInHome();
        Intent scan = tap(home, R.string.home_menu_scan);
        // the card scan answers under the action its opener named
        Intent card = new Intent(scan.getStringExtra("completed_back_to_target_action"))
                .putExtra("recognize_card_result", "{\"name\":\"Lin\",\"company\":\"Acme\"}").putExtra("media_id", "@card");
        // The result goes over the local broadcast channel, where home's receiver for that action
        // is registered.
        android.support.v4.content.LocalBroadcastManager.getInstance(home).sendBroadcast(card);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        // Resolved through the package manager, so it passes whether or not the intent names its
        // component directly.
        assertEquals("com.alibaba.android.user.external.list.ManageExternalActivity",
                home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject employee =
                (com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject) next.getSerializableExtra("employee_info");
        assertEquals("Lin", employee.orgUserName);
        assertEquals("Acme", employee.companyName);
        assertEquals("@card", employee.bizCardMediaId);
    }

    @Test
    public void withTheStatusFeatureOnTheHeadersStatusLineOpensTheWorkingStatusSheet() {
        // Written with commit() before home launches, so the switch is already on when home reads
        // it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_switches", 0).edit()
                .putBoolean("working_status_dialog", true).commit();
        HomeActivity home = signedInHome();
        // Moving the clock forward one second runs delayed work as well; the status line must be
        // visible after that.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        android.view.View status = home.findViewById(R.id.header_status);
        assertEquals(android.view.View.VISIBLE, status.getVisibility());

        status.performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is added under the tag "WorkStatusFragment" and must be a
        // WorkingStatusFragment.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("WorkStatusFragment")
                instanceof com.alibaba.android.user.personstatus.WorkingStatusFragment);
    }
}
