/*
 * Checks that a manager reaches the org application list from the invite screen's menu. The invite
 * screen is built while no network is active, so it starts no background load, and connectivity is
 * restored before the menu item is picked. The started intent must resolve to OrgApplyActivity,
 * which is then opened and must stay open and request listApplies.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Looper;

import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.FriendUtils;

@RunWith(RobolectricTestRunner.class)
public class OrgInviteApplyListTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Scans every recorded call and returns true at the first whose method name matches exactly.
     */
    private static boolean called(String method) {
        for (BackEnd.Call call : BackEnd.calls()) {
            if (method.equals(call.method)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void managerOpensTheApplyListFromTheInviteScreen() {
        BackEnd.clear();
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        FriendUtils.showOrgInvite(card, null, 7L, true);
        // Offline, the invite screen loads nothing on a background thread (its remote answer would
        // update the views from the pool while the window attaches).
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) card.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The active network is saved before it is cleared so the same one can be put back.
        NetworkInfo online = ((ConnectivityManager) card.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network makes the shadowed ConnectivityManager report no connection while
        // the invite screen starts.
        network.setActiveNetworkInfo(null);
        OrgInviteActivity invite = Robolectric.buildActivity(OrgInviteActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Restored before the apply list opens, so its own load is not skipped for lack of
        // network.
        network.setActiveNetworkInfo(online);

        invite.onOptionsItemSelected(new RoboMenuItem(1));
        Intent intent = shadowOf(invite).getNextStartedActivity();
        assertNotNull(intent);
        // The target is resolved through the package manager, so the check holds whether or not
        // the intent names its class.
        assertEquals(OrgApplyActivity.class.getName(), invite.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        OrgApplyActivity list = Robolectric.buildActivity(OrgApplyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isFinishing());
        assertEquals(true, called("listApplies"));
    }
}
