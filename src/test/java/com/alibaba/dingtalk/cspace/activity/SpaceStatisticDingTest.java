/*
 * Registers a recording DingInterface with ServiceLocator, answers a profile lookup for uid 7 and
 * opens the statistics screen for a file. After setup it replaces the screen's unread list with
 * that one uid, clicks the first menu item and checks that exactly one Ding was sent whose
 * receivers are that uid alone.
 */
package com.alibaba.dingtalk.cspace.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;

/** The statistics screen's Ding: the file's unread users get a Ding about it. */
@RunWith(RobolectricTestRunner.class)
public class SpaceStatisticDingTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    @Test
    public void theUnreadUsersAreTheDingsReceivers() {
        final List<Bundle> dings = new ArrayList<>();
        ServiceLocator.register(DingInterface.class, new DingInterface() {
            @Override
            public void sendDing(Context context, Bundle args) {
                dings.add(args);
            }
        });
        // The profile reply covers uid 7, the one user placed in the unread list below.
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 7, \"nick\": \"Ann\"}]");
        DentryModel file = new DentryModel();
        file.setSpaceId("5");
        file.setServerId("77");
        file.setName("plan.docx");
        file.setCid("cid1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceStatisticActivity.class);
        intent.putExtra("dentry_model", file);
        intent.putExtra("space_type", 4);
        intent.putExtra("space_org_id", 9L);
        SpaceStatisticActivity activity = Robolectric.buildActivity(SpaceStatisticActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The unread list is overwritten after the screen has loaded, so the Ding's receivers
        // depend only on this test's choice and not on what the screen worked out.
        activity.unreadUserIds.clear();
        activity.unreadUserIds.add(7L);

        // Menu item 0 sends the Ding. The idle after it lets any posted work, such as the profile
        // lookup, finish before the assertions.
        shadowOf(activity).clickMenuItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, dings.size());
        // The key must match the one the screen writes the receivers under.
        ArrayList<UserIdentityObject> receivers = dings.get(0).getParcelableArrayList("seleced_members");
        assertEquals(1, receivers.size());
        assertEquals(7L, receivers.get(0).uid);
    }
}
