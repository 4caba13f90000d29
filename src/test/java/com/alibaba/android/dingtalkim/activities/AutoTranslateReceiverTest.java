/*
 * Robolectric test of how a chat screen reacts to auto-translate state updates. It signs in,
 * creates two groups, and opens the chat screen on one of them. It then sends an update for the
 * other group, then for the opened group. Only the second update may turn on the screen's
 * autoTranslateEnabled flag, and the looper is idled after each update so the update is delivered
 * before the check.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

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

import unnamed.TranslateSettings;

@RunWith(RobolectricTestRunner.class)
public class AutoTranslateReceiverTest {

    /**
     * Logs out after every test so the signed-in account does not carry over.
     */
    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Creates a group with the given title and member 2002, and returns it. It relies on the
     * callback having filled the slot before the return.
     */
    private static Conversation group(String title) {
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
    public void turningTranslationOnReachesOnlyThatConversationsChat() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation team = group("team");
        Conversation other = group("other");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        // The chat screen is opened by conversation id alone.
        intent.putExtra("conversation_id", team.conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Auto-translate starts off for a new group.
        assertFalse(chat.autoTranslateEnabled);

        // Turning translation on for the other group must leave this screen's flag unchanged.
        TranslateSettings.syncReceiveAutoTranslateState(other.conversationId(), true, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chat.autoTranslateEnabled);

        // Only an update carrying the opened conversation's id switches the flag on.
        TranslateSettings.syncReceiveAutoTranslateState(team.conversationId(), true, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.autoTranslateEnabled);
    }
}
