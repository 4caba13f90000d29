/*
 * Checks that the FAQ entry on the bot-added screen opens a page at the bot's mobile guide URL,
 * taken from the fetched bot.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AddRobotCompleteActivityClickTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void theFaqLinkOpensTheBotsMobileGuide() {
        BackEnd.answer("BotIService.getBotById", "{\"botId\": 5, \"name\": \"Weather bot\", \"mobileGuideURL\": \"https://bot.example/guide\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRobotCompleteActivity.class);
        // The id goes in as a long, matching the botId that the canned answer describes.
        intent.putExtra("botId", 5L);
        AddRobotCompleteActivity screen = Robolectric.buildActivity(AddRobotCompleteActivity.class, intent).setup().get();
        // Runs the posted fetch result so the bot and its guide URL are loaded before the click.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.setting_qa).performClick();

        // The started intent carries the guide URL in its url extra.
        Intent page = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("https://bot.example/guide", page.getStringExtra("url"));
    }
}
