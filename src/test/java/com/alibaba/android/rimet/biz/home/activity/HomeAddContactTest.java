/*
 * Checks that the action bar button on home's contact tab opens AddFriendActivity in its
 * add-contact mode. A profile with uid 8 is set so home runs signed in, and the launch intent
 * carries "to_page" set to "to_contact", which must open home on tab 3. The intent started by the
 * button then builds AddFriendActivity, and that mode is seen only through its title, which must
 * be the add-contacts string. The @After hook clears the profile so later tests start signed out.
 */
package com.alibaba.android.rimet.biz.home.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.contact.activities.AddFriendActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeAddContactTest {

    @After
    public void signOut() {
        // The profile lives in a singleton, so without this step the signed-in user would carry
        // over into other tests.
        unnamed.UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void thePlusButtonOfTheContactTabOpensAddFriendInItsAddContactMode() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 8L;
        unnamed.UserAccountManager.getInstance().setUserProfile(me);
        Application app = RuntimeEnvironment.getApplication();
        // The app's own launch intent is used so the real launcher path runs, and the extra picks
        // the starting tab.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("to_page", "to_contact");
        // LaunchHomeActivity is assigned to a HomeActivity, so it must be a subclass of it.
        HomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        // 3 is the tab index that "to_contact" is expected to select.
        assertEquals(3, home.currentTab);

        home.actionBarButton.performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, next).setup().get();
        assertEquals(add.getString(R.string.dt_user_add_contacts), add.mActionBar.getTitle().toString());
    }
}
