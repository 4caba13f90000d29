/*
 * Signs in as 1001, creates a group, sends "see you at noon" through the message builder, and adds
 * a received "fine" from 2002 with mid 9001. A ChatMsgActivity is started for the group's
 * conversation id. That activity is the context for a sent and a received text view holder, each
 * of which creates a row in a bare ListView and binds one message. The test checks both texts and
 * that the sent row's translation view and the received row's reply bar are gone. It also checks
 * that a long press on the sent text opens a popup menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The text bubbles of a chat: sent ones and received ones, and the menu a long press opens. */
@RunWith(RobolectricTestRunner.class)
public class UserTextViewHolderTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    @Test
    public void aTextShowsInASentOrReceivedBubbleAndALongPressOpensItsMenu() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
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
        // The callback is null, and latestMessage is read straight after, so the sent message must
        // already be in the group when sendTo returns.
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("see you at noon").sendTo(group, null);
        MessageImpl sent = (MessageImpl) group.latestMessage();
        MessageImpl received = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage("fine");
        received.mMid = 9001;
        // The sender 2002 differs from the signed-in 1001, which is what puts this message on the
        // received side.
        received.mSenderId = 2002L;
        received.mConversation = group;
        group.addMessage(received);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        intent.putExtra("conversation_id", group.conversationId());
        // The intent carries the group's conversation id, so the holders bind inside a chat screen
        // opened for that group.
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        ListView list = new ListView(chat);

        SentTextViewHolder outgoing = new SentTextViewHolder();
        // createView must run before bind, because bind fills the views this call creates; the
        // returned row is kept so they can be looked up.
        View sentRow = outgoing.createView(chat, list);
        outgoing.bind(chat, sent, 0);
        TextView sentText = (TextView) sentRow.findViewById(R.id.chatting_content_tv);
        assertEquals("see you at noon", sentText.getText().toString());
        assertEquals(View.GONE, sentRow.findViewById(R.id.chatting_content_translate_tv).getVisibility());

        ReceivedTextViewHolder incoming = new ReceivedTextViewHolder();
        View receivedRow = incoming.createView(chat, list);
        incoming.bind(chat, received, 1);
        assertEquals("fine", ((TextView) receivedRow.findViewById(R.id.chatting_content_tv)).getText().toString());
        // It does not mention the user: no reply bar.
        assertEquals(View.GONE, receivedRow.findViewById(R.id.layout_reply).getVisibility());

        // No popup is checked for before the long press, so the one found afterwards can only have
        // come from that press.
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        assertTrue(sentText.performLongClick());
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu());
    }
}
