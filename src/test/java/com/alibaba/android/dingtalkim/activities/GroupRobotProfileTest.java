/*
 * Checks, under Robolectric, that tapping a group bot whose template carries a global bot uid
 * opens a user profile page for that bot's own uid. The test signs in, creates a group, registers
 * a fake profile activity that answers the profile URL, and loads a one-bot reply into BackEnd. It
 * then opens the group's bot list, taps the first bot row and reads the intent that the screen
 * started. The teardown clears BackEnd and signs out so that no session or canned reply carries
 * into the next test.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupRobotProfileTest {

    @After
    public void tearDown() {
        // AuthService and BackEnd are reached through static access, so without this reset a later
        // test in the same run would start signed in as 1001 and with this test's replies.
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void tappingARobotOfAGlobalTemplateOpensTheRobotsProfile() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // A one-element array lets the anonymous callback hand the group back, since it can only
        // capture effectively final locals; group[0] is read right after the call, so the test
        // relies on onSuccess having run by then.
        final Conversation[] group = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                group[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
                throw new AssertionError(code);
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        // the profile page the user profile url names (its screen belongs to the profile part)
        ComponentName profile = new ComponentName(RuntimeEnvironment.getApplication(), "test.ProfilePage");
        // The shadow package manager must know the fake page before a filter can be attached to
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(profile);
        // The filter matches a VIEW intent in the default category for https on any host with the
        // exact path /user/profile_v2.html, so an intent for the profile URL resolves to the fake
        // page.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataAuthority("*", null);
        filter.addDataPath("/user/profile_v2.html", 0);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(profile, filter);
        // The reply holds one bot with botUid 501 and a botTemplate with a globalBotUid; the
        // asserts below expect the profile intent to carry 501, the bot's own uid.
        BackEnd.answer("BotIService.listGroupBots",
                "[{\"botId\": 1, \"botUid\": 501, \"name\": \"Weather\", \"botTemplate\": {\"globalBotUid\": 9}}]");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupRobotListActivity.class);
        intent.putExtra("conversation", group[0]);
        GroupRobotListActivity screen = Robolectric.buildActivity(GroupRobotListActivity.class, intent).setup().get();
        // Runs the main-thread tasks queued during setup so that the bot list is filled before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.lv_content);
        // The first position after the header rows is the first bot; with one header that is
        // position 1, and with none it is position 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0L);

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("/user/profile_v2.html", opened.getData().getPath());
        assertEquals(501L, opened.getLongExtra("user_id", 0L));
    }
}
