/*
 * Robolectric tests for the mention list. Each test signs in as openId 1001, creates a group, and
 * sends text messages through the message builder, some of them marked as mentioning a given
 * openId. The list screen is then opened, and the test checks which messages its adapter holds and
 * how paging works. The list screen reads the paging flag hasMore and the presenter's loadMore
 * directly.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AtMeListActivityTest {

    /**
     * Logs out after every test so the signed-in account does not carry over into the next test.
     */
    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Builds a text message and sends it to the conversation. If mentioned is 0 or negative, no
     * mention is added. Otherwise that openId is placed in the message's mention map with a fixed
     * display name.
     */
    private static void send(Conversation conversation, String text, long mentioned) {
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
        // The mention map lives on the implementation class, so the built message is cast to reach
        // it.
        if (mentioned > 0) {
            ((MessageImpl) message).mAtOpenIds.put(mentioned, "name");
        }
        message.sendTo(conversation, null);
    }

    @Test
    public void onlyTheMessagesThatMentionTheUserAreListed() {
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
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        // Of the three messages, only the first mentions 1001, the signed-in user. The second
        // mentions nobody, and the third mentions 2002. So the list should keep only the first.
        send(group[0], "@me review please", 1001L);
        send(group[0], "hello all", 0L);
        send(group[0], "@Ann lunch?", 2002L);

        AtMeListActivity screen = Robolectric.buildActivity(AtMeListActivity.class).setup().get();
        // Lets the screen's posted loading work finish before the adapter is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // The single item is a Message whose content is a text content. Its text must be the one
        // mention of 1001.
        assertEquals("@me review please", ((com.alibaba.wukong.im.MessageContent.TextContent)
                ((Message) list.getAdapter().getItem(0)).messageContent()).text());
    }

    @Test
    public void mentionsComeAPageOfTwentyAtATime() {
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
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        // Sends 25 messages that all mention the user, so more than one page is needed.
        for (int i = 0; i < 25; i++) {
            send(group[0], "@me task " + i, 1001L);
        }

        AtMeListActivity screen = Robolectric.buildActivity(AtMeListActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // The first load shows 20 items, and hasMore is true because 5 remain.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals(true, screen.hasMore);

        // The count is checked with no looper idle after loadMore, so the second page must reach
        // the adapter within the call. That page brings the total to 20 + 5 = 25, and hasMore
        // turns false.
        screen.presenter.loadMore();
        assertEquals(25, list.getAdapter().getCount());
        assertEquals(false, screen.hasMore);
    }
}
