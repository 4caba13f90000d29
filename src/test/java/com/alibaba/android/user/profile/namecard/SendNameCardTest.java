/*
 * Drives sending a name card end to end under Robolectric. A signed-in user gets a group
 * conversation, opens another user's profile, picks the last row of the profile's more menu, and
 * chooses that conversation in the forward picker. The test then reads the conversation's latest
 * message and expects a name card carrying the profiled user's name and uid, with the picker
 * finishing. The login and the canned BackEnd answers set here are undone in tearDown, so the next
 * test starts signed out with no answers.
 */
package com.alibaba.android.user.profile.namecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.activities.MsgForwardActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendNameCardTest {

    @After
    public void tearDown() {
        // Drops the canned answers and signs out, so the next test starts with neither.
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void theProfileMenusSendCardGoesToThePickedChatAsANameCard() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // A one-slot array lets the anonymous callback hand the created conversation back. The
        // test relies on onSuccess having run by the time the picker list is scanned; otherwise
        // chat[0] stays null and the final read of its latest message fails.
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
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        // The profile page builds its user from this canned reply, so the name it must come to
        // show is Fay.
        BackEnd.answer("UserApi.getUserProfile", "{\"uid\": 66, \"nick\": \"Fay\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterface.getInstance().showUserProfile(host, 66L);
        UserBusinessProfileActivityV2 profile = Robolectric.buildActivity(UserBusinessProfileActivityV2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.ubp_name);
        // Polls for at most five seconds. On each pass it yields so background loading can
        // progress, then drains the main looper so posted updates run, until the name field reads
        // Fay.
        long deadline = System.currentTimeMillis() + 5000;
        do {
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idle();
        } while (!"Fay".contentEquals(name.getText()) && System.currentTimeMillis() < deadline);

        profile.findViewById(R.id.ubp_more).performClick();
        ListView menu = profile.morePopup.getListView();
        // The send-card action is taken to be the menu's last row. With four rows, for example,
        // last is 3, and that value is passed as both position and id.
        int last = menu.getAdapter().getCount() - 1;
        menu.performItemClick(null, last, last);
        Intent share = shadowOf(profile).getNextStartedActivity();
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, share).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity against the conversation created above, so only that
            // exact object's row is clicked.
            if (list.getAdapter().getItem(i) == chat[0]) {
                list.performItemClick(null, i, i);
            }
        }

        // No looper idling follows the picker click, so the card message must already be recorded
        // when performItemClick returns.
        MessageContent.CustomMessageContent card = (MessageContent.CustomMessageContent) chat[0].latestMessage().messageContent();
        assertEquals(unnamed.MessageSender.TYPE_NAMECARD, card.type());
        assertEquals("Fay", card.extension().get("name"));
        assertEquals("66", card.extension().get("uid"));
        assertTrue(picker.isFinishing());
    }
}
