/*
 * Opens the figures screen with only a title and a duration in the statistics answer, clicks its
 * action button and checks that an intent carrying cid1 as conversation_id is started and the
 * figures screen finishes. BackEnd is cleared after the test.
 */
package com.alibaba.android.dingtalk.live.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The ended live's action button goes back to the live's chat and closes the figures. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataBackToChatTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void theActionButtonOpensTheLivesChat() {
        BackEnd.clear();
        // This small answer is enough, since only the button, the started intent and finishing are
        // checked.
        BackEnd.answer("LiveService.getLiveStatistics", "{\"title\":\"Weekly\",\"duration\":60000}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveInterface.getInstance().openLiveData(from, "cid1", "uuid1", 99L, null);
        LiveDataActivity activity = Robolectric.buildActivity(LiveDataActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_action).performClick();

        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        // conversation_id holds the cid given to openLiveData, so the chat opened is the live's
        // own conversation.
        assertEquals("cid1", chat.getStringExtra("conversation_id"));
        assertTrue(activity.isFinishing());
    }
}
