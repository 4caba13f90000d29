/*
 * Checks ChannelManangerActivity's staff setting toggle and its invite path against the BackEnd
 * double. With getOrgSetting answered as false, the toggle is expected to be checked. A click must
 * send updateOrgSetting with the org id and true. A chooser broadcast tagged source_channel_invite
 * must then send a sendChannelRequest for the chosen uid.
 */
package com.alibaba.android.user.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelManangerActivityTest {

    @After
    public void clear() {
        BackEnd.clear();
    }

    /**
     * Scans every recorded call and overwrites the match each time, so it returns the latest call
     * with that method name, or null if none was made.
     */
    private static BackEnd.Call last(String method) {
        BackEnd.Call found = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.method.equals(method)) {
                found = call;
            }
        }
        return found;
    }

    @Test
    public void theSwitchShowsTheOrgSettingAndChosenStaffAreInvited() {
        BackEnd.clear();
        BackEnd.answer("OrgSettingIService.getOrgSetting", "false");
        Intent start = new Intent().putExtra("org_id", 12L);
        ChannelManangerActivity activity = Robolectric.buildActivity(ChannelManangerActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ToggleButton toggle = activity.findViewById(R.id.allow_staff_add_channel_setting_toggle);
        assertTrue(toggle.isChecked());
        // The second argument of the latest getOrgSetting call is expected to be 25.
        assertEquals(25, last("getOrgSetting").args[1]);

        // performClick flips the toggle. The resulting update must carry the org id 12 first and
        // true as its third argument.
        toggle.performClick();
        BackEnd.Call update = last("updateOrgSetting");
        assertEquals(12L, update.args[0]);
        assertEquals(true, update.args[2]);

        UserIdentityObject bob = new UserIdentityObject();
        bob.uid = 52L;
        ArrayList<UserIdentityObject> chosen = new ArrayList<>();
        chosen.add(bob);
        // The broadcast is tagged with source type source_channel_invite. With that tag, uid 52 is
        // expected in a sendChannelRequest for org 12.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.choose.people.from.contact")
                .putExtra("org_request_from_source_type", "source_channel_invite")
                .putParcelableArrayListExtra("choose_user_identities", chosen));
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call invite = last("sendChannelRequest");
        assertEquals(12L, invite.args[0]);
        assertEquals(Arrays.asList(52L), invite.args[1]);
    }
}
