/*
 * Follows the invite flow of ChannelInviteActivity. The menu item with id 1 must open
 * OrgNewContactActivity for org 9. The people chosen there come back as a local broadcast, which
 * must lead to a sendChannelRequest carrying the org id and the chosen uids.
 */
package com.alibaba.android.user.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.contact.org.OrgNewContactActivity;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelInviteActivityTest {

    @Test
    public void chosenStaffAreInvitedToFollowTheChannel() {
        BackEnd.clear();
        Intent start = new Intent().putExtra("org_id", 9L);
        ChannelInviteActivity activity = Robolectric.buildActivity(ChannelInviteActivity.class, start).setup().get();

        // The shadow calls the activity's menu handling for item id 1 without a real menu on
        // screen. The chooser intent it starts is then taken from the shadow's record.
        shadowOf(activity).clickMenuItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrgNewContactActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(9L, chooser.getLongExtra("display_enterprise_oid", 0L));

        UserIdentityObject ann = new UserIdentityObject();
        ann.uid = 31L;
        ArrayList<UserIdentityObject> chosen = new ArrayList<>();
        chosen.add(ann);
        chosen.add(null);
        // The answer copies org_request_from_source_type from the chooser intent, so it carries
        // whatever source tag the activity set. The chosen list holds one identity with uid 31 and
        // one null entry.
        Intent answer = new Intent("com.workapp.choose.people.from.contact")
                .putExtra("org_request_from_source_type", chooser.getStringExtra("org_request_from_source_type"))
                .putParcelableArrayListExtra("choose_user_identities", chosen);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = TestCalls.last("sendChannelRequest");
        assertEquals("sendChannelRequest", call.method);
        assertEquals(9L, call.args[0]);
        // The null entry is expected to be skipped, leaving uid 31 as the only id sent.
        assertEquals(Arrays.asList(31L), call.args[1]);
    }
}
