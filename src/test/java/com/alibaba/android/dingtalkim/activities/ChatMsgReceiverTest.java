/*
 * Drives ChatMsgActivity through local broadcasts and checks its reaction to each: a finish
 * request, a title change, an at-member request and a ding settings request. Each test signs in
 * and creates a conversation with signInWith, opens the activity on it, and sends an Intent
 * through LocalBroadcastManager. It then idles the main looper so the receivers run before the
 * assertions. The account is logged out after each test.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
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

@RunWith(RobolectricTestRunner.class)
public class ChatMsgReceiverTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Signs in as 1001 and creates a conversation of the given type with member 2002. The title
     * test expects it to be titled "team". assertNotNull fails the test at once if the callback
     * has not filled the slot by the time createConversation returns.
     */
    private static Conversation signInWith(int type) {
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
        }, "team", null, null, type, 0L, null, 2002L);
        assertNotNull(created[0]);
        return created[0];
    }

    private static ChatMsgActivity open(Conversation conversation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        intent.putExtra("conversation_id", conversation.conversationId());
        // Unlike the other helpers of this kind, this one does not idle the looper after setup.
        return Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
    }

    @Test
    public void finishChatClosesOnlySingleChats() {
        ChatMsgActivity group = open(signInWith(Conversation.TYPE_GROUP));
        ChatMsgActivity single = open(signInWith(Conversation.TYPE_SINGLE));
        // LocalBroadcastManager.getInstance gives the application-wide instance, so both open
        // chats receive the broadcast, and only the single chat may finish.
        LocalBroadcastManager.getInstance(single).sendBroadcast(new Intent("finish_chat"));
        // sendBroadcast delivers through the main looper, so nothing reaches the receivers until
        // this idle.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(single.isFinishing());
        assertFalse(group.isFinishing());
    }

    @Test
    public void titleChangeOfThisConversationShowsAndOneOfAnotherIsIgnored() {
        Conversation group = signInWith(Conversation.TYPE_GROUP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        intent.putExtra("conversation_id", group.conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        TextView title = (TextView) chat.findViewById(R.id.tv_title);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(chat);

        // A title change for cid "another" must leave the title as "team", the one given at
        // creation.
        Intent other = new Intent("com.workapp.conversation.title.CHANGED");
        other.putExtra("cid", "another");
        other.putExtra("conversation_title", "not ours");
        broadcasts.sendBroadcast(other);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("team", title.getText().toString());

        // The same action carrying this conversation's id must replace the shown title.
        Intent changed = new Intent("com.workapp.conversation.title.CHANGED");
        changed.putExtra("cid", group.conversationId());
        changed.putExtra("conversation_title", "team 2");
        broadcasts.sendBroadcast(changed);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("team 2", title.getText().toString());
    }

    @Test
    public void atAMemberInsertsTheMembersKeptName() {
        Conversation group = signInWith(Conversation.TYPE_GROUP);
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject bo = new com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject();
        bo.uid = 2002L;
        bo.nick = "Bo";
        // The profile is saved under uid 2002 before the chat opens. The inserted text is expected
        // to use its nick "Bo".
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().saveUserProfile(2002L, bo);
        ChatMsgActivity chat = open(group);
        Intent at = new Intent("com.workapp.msg.at");
        at.putExtra("user", (android.os.Parcelable) bo);
        LocalBroadcastManager.getInstance(chat).sendBroadcast(at);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only the start of the edit box is checked, so any text after "@Bo" still passes.
        assertTrue(chat.onPrepareLayout.getSendMessageEditText().getText().toString().startsWith("@Bo"));
    }

    @Test
    public void dingSettingsWithNoChosenMembersSaysNobodyIsChosen() {
        Conversation group = signInWith(Conversation.TYPE_GROUP);
        ChatMsgActivity chat = open(group);
        // The settings request carries this conversation's id. With no members chosen, the latest
        // toast must be the ding_member_empty string.
        Intent settings = new Intent("com.workapp.ding.settings");
        settings.putExtra("conversation_id", group.conversationId());
        LocalBroadcastManager.getInstance(chat).sendBroadcast(settings);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chat.getString(R.string.ding_member_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
