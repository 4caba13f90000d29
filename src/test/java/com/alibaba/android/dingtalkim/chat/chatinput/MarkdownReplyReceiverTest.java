/*
 * Checks the chat page's markdown-reply broadcast. A local broadcast naming an earlier message,
 * the replier's name and the reply text makes the open chat send a new text that quotes the
 * earlier one. That text mentions the earlier message's sender, and the input box is left empty.
 * The quoted message is first sent through the real input box and send button, so it is one the
 * chat itself produced.
 */
package com.alibaba.android.dingtalkim.chat.chatinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MarkdownReplyReceiverTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void directReplyToAServiceGroupAnswerIsSentQuotingItAndMentioningItsSender() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        AuthService.getInstance().login(param, null);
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
        // Fails here, with a plain assertion, if the creation callback left the slot empty.
        assertNotNull(group);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        open.putExtra("conversation_id", group.conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello team");
        chat.findViewById(R.id.btn_send).performClick();
        // Idle so the send completes before latestMessage is read as the message to quote.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Message answer = group.latestMessage();

        // The extras carry the message to quote, the name for the quote, the service-group and
        // direct-reply flags, the answered message's id and the reply text.
        Intent reply = new Intent(ChatMsgActivity.ACTION_MARKDOWN_REPLY);
        reply.putExtra("message", answer);
        reply.putExtra("user_name", "me");
        reply.putExtra("extra_from_svc_grp", true);
        reply.putExtra("extra_reply_directly", true);
        reply.putExtra("result_msg_id", answer.messageId());
        reply.putExtra("send_text", "thanks");
        // Sent through the chat's LocalBroadcastManager, so only receivers registered there hear
        // it. Idle afterwards so delivery and the resulting send finish before the checks.
        LocalBroadcastManager.getInstance(chat).sendBroadcast(reply);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Message sent = group.latestMessage();
        // Worked value: "> " plus sender name "me", then ": " and the quoted "hello team", a blank
        // line, then the reply "thanks".
        assertEquals("> me: hello team\n\nthanks", ((MessageContent.TextContent) sent.messageContent()).text());
        // The mention map is keyed by openId. 1001 is the signed-in account that sent the quoted
        // message, mapped to its name.
        assertEquals("me", sent.atOpenIds().get(1001L));
        // After a direct reply the input box is expected to be cleared.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
    }
}
