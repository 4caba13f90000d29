package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MsgForwardRecipientsReviewTest {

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
    public void tappingTheSelectionStatusReviewsTheRecipientsAndARemovedOneLeavesThePick() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation first = createGroup("first");
        Conversation second = createGroup("second");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MsgForwardActivity.class);
        intent.putExtra("intent_key_message_multiple_send", true);
        ArrayList<String> cids = new ArrayList<>();
        cids.add(first.conversationId());
        cids.add(second.conversationId());
        intent.putStringArrayListExtra("intent_key_selected_cids", cids);
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.recipientView.containsRecipient(first.conversationId()));

        picker.findViewById(R.id.tv_selection_status).performClick();
        Intent review = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(MessageRecipientsSelectResultActivity.class.getName(), review.getComponent().getClassName());
        MessageRecipientsSelectResultActivity result = Robolectric.buildActivity(MessageRecipientsSelectResultActivity.class, review).setup().get();
        ListView list = (ListView) result.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.icon_remove).performClick();

        RoboMenu menu = new RoboMenu(result);
        result.onCreateOptionsMenu(menu);
        result.onOptionsItemSelected(new RoboMenuItem(menu.getItem(0).getItemId()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picker.recipientView.getRecipientList().size());
        assertFalse(picker.recipientView.containsRecipient(first.conversationId())
                && picker.recipientView.containsRecipient(second.conversationId()));
    }
}
