/*
 * Signs in as 1001 and creates a group with members 2002 and 2003. It then asks ConfInviteSender
 * to pick invitees, with 1001 excluded as already in the call. The test follows the started intent
 * into GroupMemberChooseActivity, checks one row, confirms, and expects only that member to come
 * back through the select callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.activities.GroupMemberChooseActivity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Inviting into a conference from a group: its members are offered (less those in the call), the pick is handed back. */
@RunWith(RobolectricTestRunner.class)
public class ConfInviteMemberPickTest {

    @After
    public void tearDown() {
        // Logs out, so the signed-in user does not carry over to other tests.
        AuthService.getInstance().logout();
    }

    @Test
    public void theGroupMemberPickedIsHandedToTheInvite() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] group = new Conversation[1];
        // group[0] is read right after this call, so the test relies on onSuccess having run
        // before createConversation returns.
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
        }, "Team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L, 2003L);

        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        ConfInviteSender.InviteRequestBuilder request = new ConfInviteSender.InviteRequestBuilder();
        request.conversationId = group[0].conversationId();
        request.countLimit = 9;
        // 1001 is the signed-in caller; listing it here removes it from the rows offered.
        request.uncheckedUids = new ArrayList<>(Collections.singletonList(1001L));
        final List<UserIdentityObject> invited = new ArrayList<>();
        ConfInviteSender.InviteSenderHolder.getInstance().selectMembers(call, request, new ConfInviteSender.SelectCallback() {
            @Override
            public void onSelected(List<UserIdentityObject> objects) {
                invited.addAll(objects);
            }
        });

        Intent open = Shadows.shadowOf(call).getNextStartedActivity();
        assertEquals(GroupMemberChooseActivity.class.getName(), open.getComponent().getClassName());
        GroupMemberChooseActivity chooser = Robolectric.buildActivity(GroupMemberChooseActivity.class, open).setup().get();
        assertEquals(chooser.getString(R.string.dt_conference_select_member_title), chooser.getTitle().toString());
        // The chooser's layout is read by position: the list is the first child, and the confirm
        // button is the second.
        ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        // the caller, already in the call, is not offered
        assertEquals(2, list.getAdapter().getCount());
        // Rows are 2002, then 2003, so checking position 1 picks 2003.
        list.setItemChecked(1, true);
        Button confirm = (Button) root.getChildAt(1);
        assertEquals(chooser.getString(R.string.dt_common_confirm), confirm.getText().toString());
        confirm.performClick();
        // Running the main looper lets the selection reach the callback before the asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, invited.size());
        assertEquals(2003L, invited.get(0).uid);
    }
}
