/*
 * Robolectric test for the join-request list. User 1001 logs in, creates a group conversation
 * titled "club" and applies to join it. The request screen then lists one row with that title.
 * Confirming the clear action's dialog empties the list and shows the empty view. The IM session
 * is logged out after the test.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JoinGroupRequestActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void ownerSeesTheRequestToJoinAndClearsIt() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        // The login result is not awaited; the service calls that follow rely on it having taken
        // effect.
        AuthService.getInstance().login(param, null);
        // A one-element array lets the anonymous callback hand the conversation out. group[0] is
        // read right after the call, so createConversation must call onSuccess before returning,
        // or the join request throws a NullPointerException.
        final Conversation[] group = new Conversation[1];
        ConversationService service = IMEngine.getIMService(ConversationService.class);
        service.createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                group[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }
        }, "club", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        // Creates the single pending join request, with the message "let me in", that the screen
        // loads when opened.
        service.applyJoinGroup(group[0].conversationId(), "let me in", 0L, 0, null, null);

        JoinGroupRequestActivity activity = Robolectric.buildActivity(JoinGroupRequestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("club", ((TextView) row.findViewById(R.id.tv_group_title)).getText().toString());

        // Menu.FIRST is the clear action; it opens a confirmation dialog, and its positive button
        // (button1) performs the clearing.
        shadowOf(activity).clickMenuItem(android.view.Menu.FIRST);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((Button) confirm.findViewById(android.R.id.button1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list.getAdapter().getCount());
        // With no rows left, the empty view becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
