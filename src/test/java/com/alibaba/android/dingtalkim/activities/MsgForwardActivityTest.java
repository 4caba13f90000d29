package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MsgForwardActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    private static Conversation createGroup(String title) {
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
        }, title, null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        return created[0];
    }

    @Test
    public void forwardedMessageReachesThePickedConversationAndItsChatOpens() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation from = createGroup("from");
        Conversation to = createGroup("to");
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("pass it on");
        message.sendTo(from, null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("conversation_id", from.conversationId());
        IMInterface.getInstance().forwardMessage(host, String.valueOf(message.messageId()), args);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(MsgForwardActivity.class.getName(), intent.getComponent().getClassName());
        MsgForwardActivity forward = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();

        ListView list = (ListView) forward.findViewById(R.id.list_view);
        int target = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == to) {
                target = i;
            }
        }
        list.performItemClick(null, target, target);

        assertEquals("pass it on", ((MessageContent.TextContent) to.latestMessage().messageContent()).text());
        Intent chat = Shadows.shadowOf(forward).getNextStartedActivity();
        assertEquals(to.conversationId(), chat.getStringExtra("conversation_id"));
        assertEquals(ChatMsgActivity.class.getName(), forward.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertTrue(forward.isFinishing());
    }

    @Test
    public void usingAStorePackageOpensThePickedConversationsChat() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation to = createGroup("stickers");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        intent.putExtra("intent_key_emotion_package_id", "8803");
        MsgForwardActivity forward = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();

        ((ListView) forward.findViewById(R.id.list_view)).performItemClick(null, 0, 0);

        Intent chat = Shadows.shadowOf(forward).getNextStartedActivity();
        assertEquals(to.conversationId(), chat.getStringExtra("conversation_id"));
        assertEquals(8803L, chat.getLongExtra("intent_key_use_emotion_package_id", 0L));
        assertTrue(forward.isFinishing());
    }
}
