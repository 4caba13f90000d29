/*
 * Tests GroupRobotListActivity for a group that user 1001 creates with member 2002. Bot service
 * replies are set through BackEnd. The first test expects listGroupBots to be called with the
 * group's id and two rows to show; an ACTION_BOT_REMOVED broadcast for bot 1 must then leave only
 * "Build". The second test sets a limit of 1 with one bot already present and expects the
 * over-limit toast on adding. @After clears the replies and logs out.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.receiver.ImRobotConversationReceiver;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupRobotListActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    /**
     * Signs in as 1001 and creates the group. onException throws AssertionError, so a failed
     * creation stops the test at its cause rather than at a later null.
     */
    private static Conversation ownGroup() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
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
        return group[0];
    }

    /**
     * Passes the whole Conversation as the extra, then idles so the bot list reply is applied
     * before the screen is returned.
     */
    private static GroupRobotListActivity open(Conversation group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupRobotListActivity.class);
        intent.putExtra("conversation", group);
        GroupRobotListActivity screen = Robolectric.buildActivity(GroupRobotListActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theGroupsRobotsAreListedAndARemovedOneLeavesTheList() {
        Conversation group = ownGroup();
        BackEnd.answer("BotIService.listGroupBots",
                "[{\"botId\": 1, \"name\": \"Weather\"}, {\"botId\": 2, \"name\": \"Build\"}]");
        GroupRobotListActivity screen = open(group);
        ListView list = (ListView) screen.findViewById(R.id.lv_content);
        assertEquals(group.conversationId(), TestCalls.last("listGroupBots").args[0]);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        BotModelObject removed = new BotModelObject();
        removed.botId = 1L;
        Intent change = new Intent(ImRobotConversationReceiver.ACTION_BOT_REMOVED);
        // The removal names this group's cid and bot id 1, which is "Weather".
        change.putExtra(ImRobotConversationReceiver.EXTRA_CID, group.conversationId());
        change.putExtra(ImRobotConversationReceiver.EXTRA_BOT, removed);
        // sendBroadcastSync delivers on this thread before it returns, so the count can be checked
        // without idling.
        LocalBroadcastManager.getInstance(screen).sendBroadcastSync(change);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Build", ((BotModelObject) list.getAdapter().getItem(0)).name);
    }

    @Test
    public void aGroupAtItsRobotLimitTakesNoMore() {
        Conversation group = ownGroup();
        BackEnd.answer("BotIService.listGroupBots", "[{\"botId\": 1, \"name\": \"Weather\"}]");
        BackEnd.answer("BotIService.getBotLimit", "1");
        GroupRobotListActivity screen = open(group);

        // The menu item with id 1 is the add entry. The group already has one bot and a limit of
        // 1, so the request is refused with a toast.
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.dt_robot_group_robot_over_limit), ShadowToast.getTextOfLatestToast());
        // The recorded call prints as its service-qualified name, confirming that the limit was
        // actually fetched.
        assertEquals("BotIService.getBotLimit", TestCalls.last("getBotLimit").toString());
    }
}
