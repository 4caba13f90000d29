/*
 * Feeds an alert straight into the callback that home uses for ads results, and checks that the
 * dialog's right button opens the alert's market URL. Home is launched signed in as uid 8, then
 * HomeActivity$19 is built around it and its onResult receives an alert that has a title,
 * right-button text and a URL. Once delayed work has run, home.adsDialog must be showing. Clicking
 * the right button must dismiss it and start an ACTION_VIEW intent whose data is actUrl2.
 */
package com.alibaba.android.rimet.biz.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsDialog;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;

/** The ads alert that the ads module hands the home screen for the conversation banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsDialogTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void theRightButtonOfAnAlertWithAMarketUrlOpensTheAppStore() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 8L;
        UserAccountManager.getInstance().setUserProfile(me);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();

        AdsAlertStyleObject alert = new AdsAlertStyleObject();
        alert.title = "New version";
        alert.actText2 = "Update";
        alert.actUrl2 = "market://details?id=app.example";
        // The callback is built directly around the running home, so no ads module call is needed
        // to reach onResult.
        new HomeActivity$19(home).onResult(alert);
        // Moving the clock forward 800 ms also runs tasks posted with a delay up to that time, so
        // the dialog must appear within that window.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        AdsDialog dialog = home.adsDialog;
        assertTrue(dialog.isShowing());
        // Clears the activities started while home launched, so the next one read is the one
        // started by the right button.
        Shadows.shadowOf(home).clearNextStartedActivities();
        // The listener is called with a null view, so it must not depend on which view was
        // clicked.
        dialog.rightButtonListener.onClick(null);

        assertFalse(dialog.isShowing());
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The URL is passed through unchanged as the intent's data string.
        assertEquals(alert.actUrl2, next.getDataString());
    }
}
