/*
 * Drives a chat screen under Robolectric to check the comment action on a sent message. A user
 * logs in, a group conversation is created, and a message is typed and sent through the screen's
 * own input. The comment handler is then called with that message, and the chat is expected to
 * change its input mode, remember the quoted message and its sender, and prefill the input with
 * one quote line even when the action repeats.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.CommentReplyHandler;

@RunWith(RobolectricTestRunner.class)
public class CommentReplyReceiverTest {

    /**
     * Runs after each test so the login made inside it does not carry over through the AuthService
     * instance into later tests.
     */
    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void commentActionPutsTheChatIntoReplyModeQuotingTheMessage() {
        // The open id 1001 and the nickname "me" come back later in the asserted reply target and
        // in the quote prefix.
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        AuthService.getInstance().login(param, null);
        // A one-element array lets the anonymous callback hand the created conversation out; the
        // assertNotNull below passes only if onSuccess ran before createConversation returned.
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
        Conversation group = created[0];
        assertNotNull(group);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        intent.putExtra("conversation_id", group.conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.setText("hello team");
        chat.findViewById(R.id.btn_send).performClick();
        // Idling the main looper runs the work posted by the send click, so latestMessage reads
        // the message just sent.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Message sent = group.latestMessage();

        // The message menu's comment action, as the chat rows hand it on.
        new CommentReplyHandler().handle(chat, group, sent, null, null, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, chat.inputMode);
        assertTrue(chat.replyHelper.hasQuote(sent));
        assertEquals(1001L, chat.replyHelper.replyToUid);
        // The expected text is the quote label, a colon, the sender's nickname, a colon and a
        // space, the message and a newline, for example label + ":me: hello team\n".
        assertEquals(chat.getString(R.string.dt_im_message_quote) + ":me: hello team\n", input.getText().toString());

        // A second comment on the same message quotes it no second time.
        new CommentReplyHandler().handle(chat, group, sent, null, null, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chat.getString(R.string.dt_im_message_quote) + ":me: hello team\n", input.getText().toString());
    }
}
