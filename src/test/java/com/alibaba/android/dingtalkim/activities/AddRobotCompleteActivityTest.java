/*
 * Checks three ways into the bot-added screen. A bot id the backend knows is fetched and shown. A
 * missing id closes the screen during setup. An id with no canned answer leaves the content hidden
 * while the screen stays open.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AddRobotCompleteActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void aBotGivenByIdIsFetchedAndShown() {
        BackEnd.answer("BotIService.getBotById", "{\"botId\": 5, \"name\": \"Weather bot\", \"conv\": {\"cid\": \"c-1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRobotCompleteActivity.class);
        intent.putExtra("botId", 5L);
        AddRobotCompleteActivity screen = Robolectric.buildActivity(AddRobotCompleteActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The argument is compared as an object, so it must be the boxed long 5L; an int 5 would
        // not be equal.
        assertEquals(5L, TestCalls.last("getBotById").args[0]);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_content).getVisibility());
        assertEquals("Weather bot", ((TextView) screen.findViewById(R.id.tv_robot_name)).getText().toString());
    }

    @Test
    public void withoutABotThePageCloses() {
        // With no botId extra, the screen is expected to finish during setup, with no looper
        // idling needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRobotCompleteActivity.class);
        AddRobotCompleteActivity screen = Robolectric.buildActivity(AddRobotCompleteActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBotTheBackEndCannotFindLeavesThePageEmptyButOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRobotCompleteActivity.class);
        // No answer is registered for this id, so the fetch gets no bot back.
        intent.putExtra("botId", 6L);
        AddRobotCompleteActivity screen = Robolectric.buildActivity(AddRobotCompleteActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, screen.findViewById(R.id.ll_content).getVisibility());
        // The content is hidden but the screen stays open: a failed fetch does not close it the
        // way a missing id does.
        assertFalse(screen.isFinishing());
    }
}
