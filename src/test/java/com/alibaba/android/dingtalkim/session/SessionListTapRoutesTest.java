/*
 * Checks that a tap on the first row of the conversation list starts the chat page with extras and
 * flags that depend on the tapped conversation. Each test signs in before it runs and signs out
 * after. It creates one conversation, then calls tapFirstRow, which hosts a new list fragment,
 * clicks row 0 and returns the intent the host was asked to start.
 */
package com.alibaba.android.dingtalkim.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.SessionFragmentFactory;

/** A tap on a row of the conversation list opens the chat page the way the row's kind asks. */
@RunWith(RobolectricTestRunner.class)
public class SessionListTapRoutesTest {

    @Before
    public void signIn() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
    }

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Creates a conversation titled "peer" with the given type and tag. The slot is returned right
     * after the call, so it relies on onSuccess running synchronously.
     */
    private static Conversation create(int type, long tag) {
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
        }, "peer", null, null, type, tag, null, 2002L);
        return created[0];
    }

    /**
     * Since each test creates exactly one conversation, row 0 is that one. The result is null if
     * the tap started nothing.
     */
    private static Intent tapFirstRow() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = (SessionFragmentImplV2) SessionFragmentFactory.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.session_list);
        list.performItemClick(null, 0, 0);
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aBurnChatOpensInBurnModeOnTopOfItsPage() {
        // A single chat with tag 4 and one message, which the test expects to open as a burn chat.
        Conversation burn = create(Conversation.TYPE_SINGLE, 4L);
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("gone soon").sendTo(burn, null);

        Intent chat = tapFirstRow();

        assertEquals(burn.conversationId(), chat.getStringExtra("conversation_id"));
        assertTrue(chat.getBooleanExtra("intent_is_burn_chat", false));
        // The clear-top flag is tested by masking, so other flags may also be set.
        assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Although this chat has a message, no load statistics are expected for it.
        assertNull(chat.getSerializableExtra("chat_load_detail"));
        // The entry point is passed as "im_navigator_from".
        assertEquals("maipage_msg_list", chat.getStringExtra("im_navigator_from"));
    }

    @Test
    public void aChatWithoutMessagesOpensPlainWithItsTitle() {
        // A group with no messages is expected to open without the burn flag or load statistics,
        // but with its title passed along.
        Conversation group = create(Conversation.TYPE_GROUP, 0L);

        Intent chat = tapFirstRow();

        assertEquals(group.conversationId(), chat.getStringExtra("conversation_id"));
        assertFalse(chat.getBooleanExtra("intent_is_burn_chat", false));
        assertNull(chat.getSerializableExtra("chat_load_detail"));
        assertEquals(group.title(), chat.getStringExtra("conversation_title"));
    }
}
