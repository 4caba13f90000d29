/*
 * Builds a group conversation full of unread incoming text messages, opens ChatMsgActivity on it
 * through an Intent, and checks which messages the list holds and where it starts.
 * groupWithIncoming signs in and creates the conversation, and open passes its id and an optional
 * anchor, then drains the main looper so posted work runs before any assertion. Each test logs out
 * afterwards, so the helper signs in again for the next one.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

/** The chat opens where the user has to read: at a message jumped to, or at the first unread one. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgListJumpTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /** A group with count messages from its other member, none of them read. */
    private static ConversationImpl groupWithIncoming(int count) {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        AuthService.getInstance().login(param, null);
        // createConversation answers through a callback, and the one-slot array lets the anonymous
        // class hand the result out. The slot is read right after the call returns, so if
        // onSuccess has not run by then, group is null.
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                created[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        ConversationImpl group = (ConversationImpl) created[0];
        // Ids run from 7001 to 7000+count and texts from m1 to mcount, so message mN has id
        // 7000+N. With 60 messages, id 7030 is m30.
        for (int i = 1; i <= count; i++) {
            MessageImpl m = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage("m" + i);
            m.mMid = 7000 + i;
            // The sender is 2002, the other member given to createConversation, not the signed-in
            // 1001.
            m.mSenderId = 2002L;
            m.mConversation = group;
            group.addMessage(m);
        }
        return group;
    }

    private static ChatMsgActivity open(Conversation group, long anchorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        intent.putExtra("conversation_id", group.conversationId());
        // Only a positive anchor goes into the Intent, so passing 0 opens the chat with no anchor.
        if (anchorId > 0) {
            intent.putExtra("anchor_id", anchorId);
        }
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        // Idling runs whatever the activity posted to the main thread during setup, before callers
        // read the adapter.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    @Test
    public void aChatOpenedAtAMessageShowsTheMessagesAroundItAndLightsItUp() {
        ConversationImpl group = groupWithIncoming(60);
        // With no unread messages left, only the anchor decides where the list opens.
        group.resetUnreadCount();
        ChatMsgActivity chat = open(group, 7030);

        // Twenty before it, the message, twenty after it.
        assertEquals(41, chat.messageAdapter.getCount());
        // The anchor sits at position 20: the 20 earlier messages, 7010 to 7029, fill positions 0
        // to 19, and 7031 to 7050 follow it.
        assertEquals(7030, chat.messageAdapter.getMessageAt(20).messageId());
        View row = chat.msgListView.getChildViewAt(20);
        assertEquals("m30", ((TextView) row.findViewById(R.id.chatting_content_tv)).getText().toString());
        // The background is read only after advancing the looper 300 ms, which gives delayed work
        // posted by the activity time to set it. The expected value is an ARGB colour.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(0x40ffc107, ((ColorDrawable) row.getBackground()).getColor());

        // Scrolling to the end brings the newer page.
        chat.loadNextMessages(0L);
        // The list grows from 41 to 51, so the next page adds 10 messages, 7051 to 7060, the last
        // of the 60.
        assertEquals(51, chat.messageAdapter.getCount());
        assertEquals(7060, chat.messageAdapter.getMessageAt(50).messageId());
    }

    @Test
    public void aMessageThatIsNotThereShowsTheLatestOnes() {
        ConversationImpl group = groupWithIncoming(5);
        group.resetUnreadCount();
        // 9999 matches none of the ids 7001 to 7005, and the list still shows all five.
        ChatMsgActivity chat = open(group, 9999);
        assertEquals(5, chat.messageAdapter.getCount());
    }

    @Test
    public void manyUnreadMessagesOpenAtTheFirstOfThemWithItsMark() {
        ConversationImpl group = groupWithIncoming(40);
        // Marking indices 0 to 27 read leaves 12 unread: m29 to m40, from index 28 on.
        for (int i = 0; i < 28; i++) {
            group.messages().get(i).markRead();
        }
        ChatMsgActivity chat = open(group, 0);

        // The expected anchor index equals the 12 unread messages. The adapter must mark index 28
        // of the conversation, the first unread one.
        assertEquals(12, chat.anchorIndex);
        assertSame(group.messages().get(28), chat.messageAdapter.firstUnreadMessage);
        // Opening the chat takes the unread count from 12 to 0.
        assertEquals(0, group.unreadMessageCount());
    }
}
