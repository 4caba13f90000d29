package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FriendUtils;

@RunWith(RobolectricTestRunner.class)
public class OrgInviteActivityTest {

    private static void waitFor(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 250 && view.getVisibility() != visibility; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void managerSeesTheInvitationAndTurnsItOff() throws InterruptedException {
        BackEnd.clear();
        BackEnd.answer("ContactIService.getOrgInviteInfo",
                "{\"orgName\": \"Harbour Works\", \"toggle\": true, \"url\": \"https://example.org/join/7\", \"title\": \"Join us\"}");
        BackEnd.answer("ContactIService.setOrgInviteSwitch", "{\"orgName\": \"Harbour Works\", \"toggle\": false}");
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        FriendUtils.showOrgInvite(card, null, 7L, true);
        Intent intent = shadowOf(card).getNextStartedActivity();
        OrgInviteActivity activity = Robolectric.buildActivity(OrgInviteActivity.class, intent).setup().get();
        activity.onAttachedToWindow();

        View invite = activity.findViewById(R.id.ll_invite);
        waitFor(invite, View.VISIBLE);
        assertEquals(View.VISIBLE, invite.getVisibility());
        assertEquals("Harbour Works", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.tb_org_invite).performClick();
        waitFor(invite, View.GONE);
        BackEnd.Call call = BackEnd.calls().get(BackEnd.calls().size() - 1);
        assertEquals("setOrgInviteSwitch", call.method);
        assertEquals(7L, call.args[0]);
        assertEquals(false, call.args[1]);
        assertEquals(View.GONE, invite.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_org_invite_hint).getVisibility());
    }
}
