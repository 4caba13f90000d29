/*
 * Checks that Add2GroupActivity lists the logged-in user's group conversations. After a confirm
 * dialog, it must add the user passed as user_id to the picked group. The test logs in as 1001,
 * creates one group and waits for the list to fill. It then clicks the row, presses the dialog's
 * positive button and looks the group up again to count and search its members. The After method
 * logs out so the login does not carry into other tests.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Add2GroupActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Creates a group conversation with the given title and returns it. made[0] is read as soon as
     * createConversation returns, so the result is null if the callback has not run by then.
     */
    private static Conversation group(ConversationService service, String title) {
        final Conversation[] made = new Conversation[1];
        service.createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                made[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }
        }, title, null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        return made[0];
    }

    @Test
    public void theUserJoinsThePickedGroupOnConfirm() throws Exception {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        Conversation club = group(service, "club");

        Add2GroupActivity activity = Robolectric.buildActivity(Add2GroupActivity.class,
                new Intent().putExtra("user_id", 3003L)).setup().get();
        ListView list = activity.findViewById(R.id.group_list);
        // The list may fill after setup returns. This polls up to 250 times, sleeping 20 ms and
        // idling the main looper each time, for about five seconds at most. It stops as soon as a
        // row appears.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
        // getView builds the row so its group name can be read and the row passed to
        // performItemClick.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("club", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());

        list.performItemClick(row, 0, 0);
        // The item click raises a confirm dialog; button1 is its positive button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((Button) confirm.findViewById(android.R.id.button1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ConversationImpl joined = service.find(club.conversationId());
        // The group must now count 3 members, and one of them must be 3003, the user_id the
        // activity was started with.
        assertEquals(3, joined.totalMembers());
        boolean found = false;
        for (com.alibaba.wukong.im.Member member : joined.members()) {
            found |= member.user().openId() == 3003L;
        }
        assertTrue(found);
    }
}
