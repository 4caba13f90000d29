/*
 * Checks that an open single chat reacts to a friend-request-accepted local broadcast only when
 * its user_id is the chat's peer. The test signs in as 1001, sets a matching profile, creates a
 * single conversation with 2002, opens ChatMsgActivity on it and keeps its messageSender. An
 * acceptance for 3003 must leave that object in place, and an acceptance for 2002 must replace it;
 * the replacement is how the test detects a reload. @After clears both the login and the profile.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.UserAccountManager;
import unnamed.MessageSender;

@RunWith(RobolectricTestRunner.class)
public class FriendAcceptReceiverTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    /**
     * Sends the status-change broadcast with ACCEPTED's numeric value, then idles the main looper
     * so the chat's receiver has run before the caller asserts.
     */
    private static void accepted(ChatMsgActivity chat, long uid) {
        Intent intent = new Intent("action_friend_request_status_changed");
        intent.putExtra("user_id", uid);
        intent.putExtra("friend_request_status", FriendRequestObject.FriendRequestStatus.ACCEPTED.getValue());
        LocalBroadcastManager.getInstance(chat).sendBroadcast(intent);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePeersAcceptanceReloadsTheChatAndAnotherUsersDoesNot() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        UserAccountManager.getInstance().setUserProfile(me);
        final Conversation[] single = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                single[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "peer", null, null, Conversation.TYPE_SINGLE, 0L, null, 2002L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        intent.putExtra("conversation_id", single[0].conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        // Idling lets any loading started in setup finish before messageSender is captured, so a
        // late reassignment can't be mistaken for a reload.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MessageSender before = chat.messageSender;

        // The unrelated uid has to go first: assertSame then still compares against the original
        // sender, before the matching broadcast replaces it.
        accepted(chat, 3003L);
        assertSame(before, chat.messageSender);

        accepted(chat, 2002L);
        assertNotSame(before, chat.messageSender);
    }
}
