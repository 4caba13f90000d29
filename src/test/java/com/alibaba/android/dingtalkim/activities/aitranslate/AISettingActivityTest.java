/*
 * Checks that turning on received-message auto-translate in the AI settings screen is stored on
 * the conversation, shows the source-language row and reaches a chat page already open on the same
 * conversation. The test signs in, creates a group, opens the chat and then the settings screen,
 * and clicks the switch. Signing out after each test keeps the account from carrying over into the
 * next one.
 */
package com.alibaba.android.dingtalkim.activities.aitranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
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

import unnamed.TranslateSettings;

@RunWith(RobolectricTestRunner.class)
public class AISettingActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void turningOnReceivedTranslationSticksAndReachesTheOpenChat() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // A one-slot array lets the anonymous callback hand back the group. It is read right after
        // the call, so the test relies on onSuccess having run before createConversation returns;
        // otherwise group[0] is null and the next line throws.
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
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        String cid = group[0].conversationId();

        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        chatIntent.putExtra("conversation_id", cid);
        // The chat page is built before the setting changes, so the last assertion shows the
        // change reaching a live page rather than one reading the setting at start.
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, chatIntent).setup().get();
        assertFalse(chat.autoTranslateEnabled);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AISettingActivity.class);
        intent.putExtra("cid", cid);
        AISettingActivity settings = Robolectric.buildActivity(AISettingActivity.class, intent).setup().get();
        // Draining the main looper before the click lets setup's posted work finish. Draining it
        // after lets the switch's posted work land before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.ai_auto_trans_receive_setting_switch).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TranslateSettings.isReceiveAutoTranslateOn(group[0]));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ai_auto_trans_receive_language_from).getVisibility());
        assertTrue(chat.autoTranslateEnabled);
    }
}
