/*
 * Checks that invitation info loaded on the presenter's background task runner reaches the views
 * only when the main looper runs. The screen for org 9 opens with nothing queued, and the test
 * lets that first load settle. It then calls loadInfo directly through OrgInviteFuc and waits for
 * the second recorded call. The title is checked before and after draining the main looper.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.TestThreads;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FriendUtils;

@RunWith(RobolectricTestRunner.class)
public class OrgInviteAnswerThreadTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void answerOfTheBackgroundLoadReachesTheViewsOnTheMainThread() throws InterruptedException {
        BackEnd.clear();
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        FriendUtils.showOrgInvite(card, null, 9L, false);
        OrgInviteActivity activity = Robolectric.buildActivity(OrgInviteActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        // Lets the screen's own start-up load, the first recorded call, finish and be applied
        // before the test starts its load.
        TestThreads.awaitIdle();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.tv_title);

        // a load on the presenter's task runner; the back end's answer waits for the main thread
        BackEnd.answer("ContactIService.getOrgInviteInfo", "{\"orgName\": \"Quay Foundry\", \"toggle\": true}");
        new OrgInviteFuc(activity).loadInfo(9L);
        // Waits up to 100 rounds of 20 ms for the second recorded call, the one loadInfo makes.
        for (int i = 0; i < 100 && BackEnd.calls().size() < 2; i++) {
            Thread.sleep(20);
        }
        TestThreads.awaitIdle();
        assertEquals("getOrgInviteInfo", BackEnd.calls().get(1).method);
        // The background work is done but the main looper has not run, so the title must still
        // lack the new name.
        assertNotEquals("Quay Foundry", title.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Quay Foundry", title.getText().toString());
    }
}
