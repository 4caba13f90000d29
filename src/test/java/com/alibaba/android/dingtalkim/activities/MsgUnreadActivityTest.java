package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MsgUnreadActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
        BackEnd.clear();
    }

    @Test
    public void theReceiversWhoHaveNotReadAMessageAreListed() {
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
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L, 3003L);
        final Message[] sent = new Message[1];
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("lunch?");
        message.sendTo(group[0], new Callback<Message>() {
            @Override
            public void onSuccess(Message m) {
                sent[0] = m;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Message m, int progress) {
            }
        });

        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 2002, \"nick\": \"Ann\"}, {\"uid\": 3003, \"nick\": \"Bob\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgUnreadActivity.class);
        intent.putExtra("message", sent[0]);
        MsgUnreadActivity screen = Robolectric.buildActivity(MsgUnreadActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        GridView unread = (GridView) screen.findViewById(R.id.grid_unconfirmed);
        assertEquals(2, unread.getAdapter().getCount());
    }
}
