/*
 * Builds an unread single chat by signing in as uid 8 to create it and as 9 to send into it, then
 * signs in as 8 and opens home on the contact tab. Because home starts away from the conversation
 * tab, sessionFragment stays null and the unread count shows only in sessionBadgeCount, which must
 * be 1. Reading the latest message must bring it to 0. The controller is kept so the activity can
 * be paused, stopped and destroyed at the end, and signOut clears the profile and the login.
 */
package com.alibaba.android.rimet.biz.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;

/** The conversation tab's badge, while home shows another tab, follows the chats' unread messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeSessionBadgeTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        AuthService.getInstance().logout();
    }

    /**
     * Each call replaces the current login, and the IM services then act for the uid given last.
     */
    private static void login(long uid) {
        LoginParam param = new LoginParam();
        param.openId = uid;
        AuthService.getInstance().login(param, null);
    }

    @Test
    public void readingTheUnreadChatClearsTheBadgeOfTheConversationTab() {
        login(8L);
        // The callback stores the chat in this array, and chat[0] is used right after, so creation
        // must call back before the call returns.
        final Conversation[] chat = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                chat[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "Peer", null, null, Conversation.TYPE_SINGLE, 0L, null, 9L);
        login(9L);
        // Sent while signed in as 9, so the message is unread once 8 signs back in.
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello").sendTo(chat[0], null);
        login(8L);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 8L;
        UserAccountManager.getInstance().setUserProfile(me);

        Application app = RuntimeEnvironment.getApplication();
        // "to_contact" opens home on a tab other than conversations, so the badge count is the
        // only sign of the unread chat.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("to_page", "to_contact");
        ActivityController<LaunchHomeActivity> controller = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup();
        HomeActivity home = controller.get();
        ShadowLooper.idleMainLooper();
        // Null shows that the conversation tab was never built, so the count below does not come
        // from that fragment.
        assertNull(home.sessionFragment);
        assertEquals(1, home.sessionBadgeCount);

        // The latest message is "hello"; marking it read takes the count from 1 to 0 once the
        // looper runs.
        chat[0].latestMessage().read();
        ShadowLooper.idleMainLooper();
        assertEquals(0, home.sessionBadgeCount);
        // Takes the activity through the rest of its lifecycle, so its teardown runs inside the
        // test.
        controller.pause().stop().destroy();
    }
}
