/*
 * Drives the forward screen's two share rows, starting from an intent that share() builds. The
 * circle row must start CirclePostActivity with an SNLinkContentObject that carries the URL, uses
 * the title as the mini-app name and the picture value as the mini-app icon. The contact row must
 * start OrgNewContactActivity. The test then plays back the chooser's reply as a local broadcast
 * and reads the single chat "1001:2002" to find the link message there. The logout in @After stops
 * the signed-in user from leaking into later tests.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.dingtalk.circle.activity.CirclePostActivity;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.org.OrgNewContactActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;


/** The forward screen's share rows reach the circle and contact modules. */
@RunWith(RobolectricTestRunner.class)
public class ForwardShareRowsTest {

    @After
    public void signOut() {
        // Only the contact test signs in, but logout runs after both tests, so each one starts
        // signed out.
        AuthService.getInstance().logout();
    }

    /**
     * Builds the forward intent. miniApp sets share_mini_app, which is what lets the circle test
     * read the title and picture as the mini-app's name and icon.
     */
    private static Intent share(boolean miniApp) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        intent.putExtra("share_url", "https://pages.example/plan");
        intent.putExtra("share_title", "The plan");
        intent.putExtra("share_content", "Read it");
        intent.putExtra("share_pic_url", "@pic");
        intent.putExtra("share_mini_app", miniApp);
        return intent;
    }

    @Test
    public void aMiniAppSharedToTheCircleOpensAPostWithItsLinkCard() {
        MsgForwardActivity forward = Robolectric.buildActivity(MsgForwardActivity.class, share(true)).setup().get();

        forward.findViewById(R.id.forward_share_circle).performClick();

        // getNextStartedActivity pops the earliest start that the shadow recorded, so this is the
        // first screen the click launched.
        Intent post = Shadows.shadowOf(forward).getNextStartedActivity();
        assertEquals(CirclePostActivity.class.getName(), post.getComponent().getClassName());
        SNLinkContentObject link = (SNLinkContentObject) post.getSerializableExtra("circle_extra_link");
        assertEquals("https://pages.example/plan", link.shareUrl);
        assertEquals("The plan", link.getMiniAppName());
        assertEquals("@pic", link.getMiniAppIcon());
    }

    @Test
    public void aLinkSentToAPickedContactArrivesInTheirSingleChat() {
        LoginParam param = new LoginParam();
        // Signs in as uid 1001. The chat looked up later is keyed "1001:2002", which is this uid
        // followed by the uid of the picked contact.
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        MsgForwardActivity forward = Robolectric.buildActivity(MsgForwardActivity.class, share(false)).setup().get();

        forward.findViewById(R.id.forward_share_contact).performClick();

        Intent chooser = Shadows.shadowOf(forward).getNextStartedActivity();
        assertEquals(OrgNewContactActivity.class.getName(), chooser.getComponent().getClassName());
        // the chooser's answer, as its returnResult sends it
        UserIdentityObject picked = new UserIdentityObject();
        picked.uid = 2002L;
        ArrayList<UserIdentityObject> users = new ArrayList<>();
        users.add(picked);
        Intent answer = new Intent("com.workapp.choose.people.from.new.contact");
        answer.putParcelableArrayListExtra("choose_user_identities", users);
        // The answer carries the same activity_identify that the forward screen put on the chooser
        // intent, as the chooser's own reply does.
        answer.putExtra("activity_identify", chooser.getStringExtra("activity_identify"));
        LocalBroadcastManager.getInstance(forward).sendBroadcast(answer);
        // Idling the main looper delivers the broadcast and runs the sends it triggers before the
        // conversation is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        final Conversation[] chat = new Conversation[1];
        // chat[0] is read right after this call returns, so the test depends on onSuccess running
        // before getConversation returns.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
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
        }, "1001:2002");
        // The cast assumes the chat's latest message is the forwarded link; any message sent after
        // it makes the cast fail.
        MessageContent.LinkedContent link = (MessageContent.LinkedContent) chat[0].latestMessage().messageContent();
        assertEquals("https://pages.example/plan", link.url());
        assertEquals("The plan", link.title());
    }
}
