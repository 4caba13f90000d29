package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** A message row of the chat: a tap opens it, a long press opens the message menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageRowActionsTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    private static ChatMsgActivity chatWithMessageFromAnother() {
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
        ConversationImpl group = (ConversationImpl) created[0];
        MessageImpl m = (MessageImpl) IMEngine.getIMService(MessageBuilder.class).buildTextMessage("lunch at noon");
        m.mMid = 8001;
        m.mSenderId = 2002L;
        m.mConversation = group;
        group.addMessage(m);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        intent.putExtra("conversation_id", group.conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static View row(ChatMsgActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.list_view);
        return list.getAdapter().getView(0, null, list);
    }

    private static void chooseFromMenu(ChatMsgActivity chat, int item) {
        row(chat).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        menu.getListView().performItemClick(null, item, item);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replyFromTheMenuQuotesTheMessageInTheInput() {
        ChatMsgActivity chat = chatWithMessageFromAnother();
        chooseFromMenu(chat, 0);
        assertTrue(((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString().contains("lunch at noon"));
    }

    @Test
    public void anUnsentReplyComesBackInItsReplyBoxWhenTheChatOpensAgain() {
        ChatMsgActivity chat = chatWithMessageFromAnother();
        chooseFromMenu(chat, 0);
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.append("yes");
        String typed = input.getText().toString();
        Intent again = chat.getIntent();
        chat.saveDraft();

        ChatMsgActivity reopened = Robolectric.buildActivity(ChatMsgActivity.class, again).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog box = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(box.isShowing());
        assertEquals(typed, ((EditText) Shadows.shadowOf(box).getView()).getText().toString());
        assertEquals("", ((EditText) reopened.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    @Test
    public void mentionFromTheMenuPutsTheSenderIntoTheInputAndTheMessage() {
        ChatMsgActivity chat = chatWithMessageFromAnother();
        chooseFromMenu(chat, 1);
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        assertEquals("@2002\u0007 ", input.getText().toString());

        input.append("see you");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(chat.conversation.latestMessage().atOpenIds().containsKey(2002L));
    }

    @Test
    public void aTappedMessageOpensWhole() {
        ChatMsgActivity chat = chatWithMessageFromAnother();
        row(chat).performClick();
        Intent opened = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ExpandMsgActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("lunch at noon", opened.getStringExtra("expand_content"));
    }
}
