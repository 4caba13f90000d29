/*
 * Checks the org invitation screen opened through FriendUtils.showOrgInvite for org 7. The info
 * load runs off the main thread, so tests poll BackEnd's recorded calls for getOrgInviteInfo while
 * draining the main looper. One test flips the link-invite toggle and checks the switch call and
 * the views refreshed from its answer. The other opens the screen twice and checks that the second
 * open, with no answer queued, still shows the first load's invitation.
 */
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
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FriendUtils;

@RunWith(RobolectricTestRunner.class)
public class OrgInviteActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Scans every recorded call and returns true at the first whose method name matches exactly,
     * false if none does.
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
    public void managerTurnsInvitingByLinkOn() throws InterruptedException {
        BackEnd.clear();
        // The first info has toggle false; the switch answer turns it on and adds url and title,
        // so the views can only show the invitation after the switch.
        BackEnd.answer("ContactIService.getOrgInviteInfo", "{\"orgName\": \"Harbour Works\", \"toggle\": false}");
        BackEnd.answer("ContactIService.setOrgInviteSwitch",
                "{\"orgName\": \"Harbour Works\", \"toggle\": true, \"url\": \"https://example.org/join/7\", \"title\": \"Join us\"}");
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        FriendUtils.showOrgInvite(card, null, 7L, true);
        Intent intent = shadowOf(card).getNextStartedActivity();
        OrgInviteActivity activity = Robolectric.buildActivity(OrgInviteActivity.class, intent).setup().get();
        // Waits up to 500 rounds of 20 ms (about 10 seconds) for the background load to reach the
        // back end.
        for (int i = 0; i < 500 && !called("getOrgInviteInfo"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7L, TestCalls.last("getOrgInviteInfo").args[0]);

        // the manager flips inviting by link; the answer (on) shows the invitation
        boolean before = ((android.widget.ToggleButton) activity.findViewById(R.id.tb_org_invite)).isChecked();
        activity.findViewById(R.id.tb_org_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call call = TestCalls.last("setOrgInviteSwitch");
        assertEquals("setOrgInviteSwitch", call.method);
        assertEquals(7L, call.args[0]);
        // The switch request carries the org id first and the flipped state second.
        assertEquals(!before, call.args[1]);
        // The switch answer has toggle true, so the invitation block shows, the hint hides and the
        // title comes from its orgName.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_invite).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_org_invite_hint).getVisibility());
        assertEquals("Harbour Works", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Opens the screen the same way as the first test, then also waits for the task threads and
     * idles so the loaded answer is applied before the activity is returned.
     */
    private static OrgInviteActivity openInvite() throws InterruptedException {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        FriendUtils.showOrgInvite(card, null, 7L, true);
        OrgInviteActivity activity = Robolectric.buildActivity(OrgInviteActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && !called("getOrgInviteInfo"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theInvitationKeptFromTheLastAnswerShowsWhenTheBackEndHasNone() throws InterruptedException {
        BackEnd.clear();
        BackEnd.answer("ContactIService.getOrgInviteInfo", "{\"orgName\": \"Harbour Works\", \"toggle\": true}");
        openInvite();

        // Clearing drops the queued answers, so the second screen's load gets no info from the
        // back end.
        BackEnd.clear();
        OrgInviteActivity again = openInvite();
        // Title and invitation block still come from the first answer's orgName and toggle.
        assertEquals("Harbour Works", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_invite).getVisibility());
    }
}
