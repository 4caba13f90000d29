/*
 * Checks that the member session screen lists, for the given business tags, only the non-single
 * chats that have unread messages. The test signs in as 1001 and creates three chats with one tag,
 * then signs in as each peer who must write, sends a text, and signs back in as 1001. It then
 * opens the screen with the tag array, lets it load, and checks both the single listed row and the
 * unread count of that chat. The teardown signs out.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MemberSessionActivityTest {
    /**
     * The tag value put on every chat here and passed to the screen as the one tag to list.
     */
    private static final long MEMBER_TAG = 1020L;

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Signing in with another uid makes the next messages count as sent by that user, which is how
     * the test makes a chat unread for 1001.
     */
    private static void signIn(long uid) {
        LoginParam param = new LoginParam();
        param.openId = uid;
        AuthService.getInstance().login(param, null);
    }

    /**
     * Creates a chat of the given type with one peer and the given tag, titled "member " plus the
     * peer uid; onException does nothing, so a failed creation returns null.
     */
    private static Conversation createChat(int type, long peer, long tag) {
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
        }, "member " + peer, null, null, type, tag, null, peer);
        return created[0];
    }

    @Test
    public void listsTheMemberChatsOfTheTagsThatHaveUnreadMessages() {
        signIn(1001L);
        // Three chats share the tag: type 3 with 2002, which gets a message; type 3 with 3003,
        // which stays read; and a single chat with 4004, which gets a message. Only the first
        // passes both filters, so the list holds exactly one row.
        Conversation unread = createChat(3, 2002L, MEMBER_TAG);
        createChat(3, 3003L, MEMBER_TAG);
        // A single chat of the tag is no member chat.
        Conversation single = createChat(Conversation.TYPE_SINGLE, 4004L, MEMBER_TAG);
        // The member writes; the other chats stay read.
        signIn(2002L);
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello").sendTo(unread, null);
        signIn(4004L);
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello").sendTo(single, null);
        // Signing back in as 1001 makes the screen read the chats from the user whose list is
        // being checked.
        signIn(1001L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberSessionActivity.class);
        intent.putExtra("intent_key_biz_tag", new long[]{MEMBER_TAG});
        MemberSessionActivity activity = Robolectric.buildActivity(MemberSessionActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.session_list);
        // The row must be the unread chat with 2002, compared by conversation id since the adapter
        // wraps it in a DingtalkConversation.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(unread.conversationId(), ((DingtalkConversation) list.getAdapter().getItem(0)).mConversation.conversationId());
        // The unread count stays at the one message sent, so filling the list does not mark the
        // chat read.
        assertEquals(1, unread.unreadMessageCount());
    }
}
