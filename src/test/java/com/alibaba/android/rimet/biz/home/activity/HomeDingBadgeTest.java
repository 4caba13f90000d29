/*
 * Checks that the badge on home's bottom tab at index 1 counts received dings that are not yet
 * confirmed. badge() reads that tab's badge text and turns it into a number. The test records the
 * count after launch, feeds one ding to DingDataCenter and expects one more. It then marks the
 * same ding confirmed and expects the count to fall back, so an update with the same id replaces
 * the entry rather than adding one.
 */
package com.alibaba.android.rimet.biz.home.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.ding.base.objects.ObjectDingReceived;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;
import unnamed.DingDataCenter;

@RunWith(RobolectricTestRunner.class)
public class HomeDingBadgeTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    private static int badge(HomeActivity home) {
        String text = home.bottomTab.getButton(1).getBadgeText();
        // Empty text means no badge and counts as 0; any other text must be a plain integer, such
        // as "3" giving 3, or parseInt throws.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    @Test
    public void theDingTabCountsReceivedDingsUntilTheyAreConfirmed() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 8L;
        UserAccountManager.getInstance().setUserProfile(me);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        // Counts are taken relative to the starting value, so dings already present at launch do
        // not break the test.
        int before = badge(home);

        ObjectDingReceived ding = new ObjectDingReceived();
        ding.setDingId("93001");
        ding.setSendAt(93001L);
        // The update reaches home through the data center, and the looper idle lets the badge
        // redraw.
        DingDataCenter.getInstance().updateDing(ding);
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, badge(home));

        // The same object with id "93001" is updated again, so the count returns to the starting
        // value instead of staying one higher.
        ding.setConfirmed(true);
        DingDataCenter.getInstance().updateDing(ding);
        ShadowLooper.idleMainLooper();
        assertEquals(before, badge(home));
    }
}
