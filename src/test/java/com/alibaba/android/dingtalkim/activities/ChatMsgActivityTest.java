/*
 * End-to-end tests of the chat page under Robolectric, each starting from signInWithGroup, which
 * signs in as 1001 and creates a group with 2002. They cover sending a message and seeing it both
 * in the chat and in the conversation list fragment, and a draft surviving the page's destruction
 * and being cleared on send. They also cover forwarding through a local broadcast, a recall from
 * the message cache redrawing a row, and the emotion board fetching favourite stickers again.
 * Draining the main looper after each action lets posted UI work run before the assertions.
 * tearDown clears BackEnd and signs out.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.R;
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
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {

    @After
    public void signOut() {
        com.laiwang.idl.client.BackEnd.clear();
        AuthService.getInstance().logout();
    }

    private static Conversation signInWithGroup() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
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
        // Asserting here makes a create that had not called back before returning fail at once
        // rather than later with a null.
        assertNotNull(created[0]);
        return created[0];
    }

    @Test
    public void sentMessageIsStoredAndShowsInTheChatAndTheConversationList() {
        Conversation group = signInWithGroup();
        // A bare FragmentActivity hosts the conversation list fragment and serves as the context
        // that opens the chat.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The conversation list, as the IM module hands it out.
        Fragment list = (Fragment) IMInterface.getInstance().createSessionFragment(null);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ListView sessions = (ListView) list.getView().findViewById(R.id.session_list);

        // The chat page opens through the IM module and the navigator.
        IMInterface.getInstance().openConversation(host, group.conversationId(), false);
        // openConversation is expected to start an activity. The started intent is resolved to
        // check that it targets the chat page and is then built into that page.
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ChatMsgActivity.class.getName(), host.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, started).setup().get();
        assertEquals("team", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello team");
        chat.findViewById(R.id.btn_send).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hello team", ((MessageContent.TextContent) group.latestMessage().messageContent()).text());
        // A send clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        ListView messages = (ListView) chat.findViewById(R.id.list_view);
        // Exactly one row, since the new group had no earlier messages.
        assertEquals(1, messages.getAdapter().getCount());
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("hello team", ((TextView) row.findViewById(R.id.chatting_content_tv)).getText().toString());

        // The list fragment created before the send must show the group's single session with the
        // sent text in its preview and no visible unread mark.
        assertEquals(1, sessions.getAdapter().getCount());
        View session = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("team", ((TextView) session.findViewById(R.id.session_title)).getText().toString());
        assertTrue(((TextView) session.findViewById(R.id.session_content_tv)).getText().toString().contains("hello team"));
        assertTrue(session.findViewById(R.id.session_unread).getVisibility() != View.VISIBLE);
    }

    @Test
    public void unsentTextStaysAsDraftUntilItIsSent() {
        Conversation group = signInWithGroup();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        intent.putExtra("conversation_id", group.conversationId());
        // The controller is kept so the first page can be taken through pause, stop and destroy;
        // during these steps the typed text is expected to be saved as a draft.
        org.robolectric.android.controller.ActivityController<ChatMsgActivity> first = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup();
        ((EditText) first.get().findViewById(R.id.et_sendmessage)).setText("half written");
        first.pause().stop().destroy();

        // A new page for the same intent must show the saved draft, and sending it must leave no
        // draft stored for the group.
        ChatMsgActivity second = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        EditText input = (EditText) second.findViewById(R.id.et_sendmessage);
        assertEquals("half written", input.getText().toString());
        second.findViewById(R.id.btn_send).performClick();
        assertEquals(null, unnamed.DraftManager.loadDraft(group));
    }

    @Test
    public void aForwardFromTheMessageMenuCopiesTheMessageAndTheAddedTextIntoTheTarget() {
        Conversation group = signInWithGroup();
        final Conversation[] target = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                target[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "other team", null, null, Conversation.TYPE_GROUP, 0L, null, 2003L);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        open.putExtra("conversation_id", group.conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, open).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("the plan");
        chat.findViewById(R.id.btn_send).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The id of the message just sent, which the forward names as the one to copy.
        long sent = group.latestMessage().messageId();

        // The forward request goes out as a local broadcast carrying the page's menuSeed, with the
        // target conversation, the message id as a string and the added text as extras.
        Intent forward = new Intent("com.workapp.conversation.FORWARD");
        forward.putExtra("intent_key_menu_seed", chat.menuSeed);
        forward.putExtra("conversation_id", target[0].conversationId());
        forward.putExtra("message_id", String.valueOf(sent));
        forward.putExtra("send_text", "see this");
        android.support.v4.content.LocalBroadcastManager.getInstance(chat).sendBroadcast(forward);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        java.util.List<String> texts = new java.util.ArrayList<>();
        for (com.alibaba.wukong.im.message.MessageImpl m : ((com.alibaba.wukong.im.conversation.ConversationImpl) target[0]).messages()) {
            texts.add(((MessageContent.TextContent) m.messageContent()).text());
        }
        // The target must hold the copied message first and the added text after it, and nothing
        // else.
        assertEquals(java.util.Arrays.asList("the plan", "see this"), texts);
    }

    @Test
    public void aMessageRecalledWhileTheChatIsOpenShowsAsRecalled() {
        Conversation group = signInWithGroup();
        // A text message from 2002 with id 8001 is added straight into the group's store, so the
        // page opens with one message from another member.
        com.alibaba.wukong.im.message.MessageImpl m = (com.alibaba.wukong.im.message.MessageImpl)
                IMEngine.getIMService(com.alibaba.wukong.im.MessageBuilder.class).buildTextMessage("secret plan");
        m.mMid = 8001;
        m.mSenderId = 2002L;
        m.mConversation = group;
        ((com.alibaba.wukong.im.conversation.ConversationImpl) group).addMessage(m);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        open.putExtra("conversation_id", group.conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, open).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Recalls message 8001 through the message cache while the page is open; after draining,
        // the first row must show the recall text formatted with the sender id 2002.
        com.alibaba.wukong.im.context.IMModule.getInstance().getMessageCache().recall(group.conversationId(), java.util.Arrays.asList(8001L));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView messages = (ListView) chat.findViewById(R.id.list_view);
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals(chat.getString(R.string.msg_recall, "2002"), ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void openingTheEmotionBoardFetchesTheUsersOwnStickersAgain() {
        Conversation group = signInWithGroup();
        // Two favourites are served before the page opens. The try/finally resets the favourites
        // and BackEnd even when an assertion fails.
        com.laiwang.idl.client.BackEnd.answer("EmotionIService.listCustomEmotions", "[{\"emotionId\": 71}, {\"emotionId\": 72}]");
        try {
            Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
            open.putExtra("conversation_id", group.conversationId());
            ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, open).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            // Showing the board triggers the fetch, so after draining, the board is visible and
            // the manager holds both served stickers.
            chat.onPrepareLayout.emotionButton.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.VISIBLE, chat.emotionFooter.getVisibility());
            assertEquals(2, unnamed.EmotionPackageManager.getInstance().getFavEmotions().size());
        } finally {
            // Syncs again against an empty reply so the shared manager's favourites are reset
            // before BackEnd is cleared.
            com.laiwang.idl.client.BackEnd.answer("EmotionIService.listCustomEmotions", "[]");
            unnamed.EmotionPackageManager.getInstance().syncFavEmotions(null);
            com.laiwang.idl.client.BackEnd.clear();
        }
    }
}
