/*
 * Signs in as 1001, creates a group titled team, and adds three text messages from member 2002. It
 * then hosts the session list fragment in a Robolectric activity and builds row 0. The row must
 * carry a SessionListItem tag, the title team, the last message text and a visible unread badge
 * reading 3. The after-method logs out so the next test starts signed out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.session.SessionFragmentImplV2;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A row of the conversation list: the chat's title, its last message and its unread count. */
@RunWith(RobolectricTestRunner.class)
public class SessionListItemTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void aRowShowsTheTitleTheLastMessageAndTheUnreadCount() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        // created[0] is read straight after the call, so the test depends on onSuccess running
        // before createConversation returns.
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
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        ConversationImpl group = (ConversationImpl) created[0];
        // With i from 1 to 3 the mids are 8001, 8002 and 8003 and the texts are lunch at 1 to
        // lunch at 3. Added in that order, lunch at 3 is the last message the row has to show.
        for (int i = 1; i <= 3; i++) {
            MessageImpl m = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage("lunch at " + i);
            m.mMid = 8000 + i;
            // The sender 2002 is not the signed-in 1001, and the badge is expected to count all
            // three messages.
            m.mSenderId = 2002L;
            m.mConversation = group;
            group.addMessage(m);
        }

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionFragmentImplV2 fragment = (SessionFragmentImplV2) SessionFragmentFactory.create();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.session_list);
        // With no convert view passed, the adapter inflates a new row, so the tag checked next is
        // one it set itself.
        View row = list.getAdapter().getView(0, null, list);

        // The adapter keeps a SessionListItem as the row's tag, and this check pins that type.
        assertTrue(row.getTag() instanceof SessionListItem);
        assertEquals("team", ((TextView) row.findViewById(R.id.session_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.session_content_tv)).getText().toString().contains("lunch at 3"));
        TextView unread = (TextView) row.findViewById(R.id.session_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("3", unread.getText().toString());
    }
}
