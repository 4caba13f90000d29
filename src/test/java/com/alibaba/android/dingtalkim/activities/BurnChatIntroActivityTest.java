/*
 * Robolectric test that opens the secret chat intro screen for a one-to-one conversation with peer
 * 2002. The signed-in account and the profile manager both use uid 1001. A canned backend reply
 * supplies the peer's profile. The test checks the loaded profile, then clicks start and looks up
 * the conversation the started chat was given. Teardown clears the login, the stored profile and
 * the canned backend replies.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class BurnChatIntroActivityTest {

    @After
    public void signOut() {
        // All three calls undo state the test sets in shared singletons: the login, the profile
        // manager's current profile, and the canned backend answers.
        AuthService.getInstance().logout();
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void startingOpensTheSecretChatWithThePeer() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        // The profile manager is given the same uid as the login.
        UserAccountManager.getInstance().setUserProfile(me);
        final Conversation[] single = new Conversation[1];
        // Creates a single chat with peer 2002 and tag 0. Its id is what the intro screen
        // receives.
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
        // Registers a JSON reply for the profile lookup call, so the screen loads the peer's
        // profile from this text.
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 2002, \"nick\": \"Ann\"}]");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BurnChatIntroActivity.class);
        intent.putExtra("conversation_id", single[0].conversationId());
        BurnChatIntroActivity screen = Robolectric.buildActivity(BurnChatIntroActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the screen's loaded profile must be the peer's, uid 2002.
        assertEquals(2002L, screen.userProfile.uid);

        screen.findViewById(R.id.btn_start_chat).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Reads the conversation_id extra of the started chat intent and finds that conversation
        // in the service.
        Intent chat = Shadows.shadowOf(screen).getNextStartedActivity();
        // a chat of its own beside the plain chat with the same peer
        Conversation secret = IMEngine.getIMService(ConversationService.class).find(chat.getStringExtra("conversation_id"));
        // The secret chat has tag 4 and peer 2002. The plain chat created earlier keeps tag 0.
        assertEquals(4L, secret.tag());
        assertEquals(2002L, secret.getPeerId());
        assertEquals(0L, single[0].tag());
    }
}
