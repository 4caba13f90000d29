/*
 * Checks that a text sent into a new group becomes a ChatDetailModel holding its sender, text and
 * id, and that the model survives being written to and read from a Parcel. signInWithGroup signs
 * in and creates the group. Result captures what a callback received, so the test can assert right
 * after each call. The test relies on those callbacks having run by the time the calls return.
 */
package com.alibaba.android.dingtalkim.chatlistdetail.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatDetailModelTest {

    /** Records what a callback was given. */
    private static final class Result<T> implements Callback<T> {
        T value;
        String error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onException(String code, String reason) {
            error = code;
        }

        @Override
        public void onProgress(T data, int progress) {
        }
    }

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    private static Conversation signInWithGroup() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        AuthService.getInstance().login(param, null);
        Result<Conversation> created = new Result<>();
        IMEngine.getIMService(ConversationService.class)
                .createConversation(created, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        // The error code is the assertion message, so a failed creation says why.
        assertNotNull(created.error, created.value);
        return created.value;
    }

    @Test
    public void sentTextMessageShowsInItsDetailAndSurvivesParcel() {
        Conversation group = signInWithGroup();
        Message message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello");
        Result<Message> sent = new Result<>();
        message.sendTo(group, sent);
        assertNull(sent.error);
        assertEquals(message, group.latestMessage());
        // Right after sending, the message counts one unread.
        assertEquals(1, message.unReadCount());

        ChatDetailModel model = new ChatDetailModel(sent.value);
        assertEquals(1001L, model.senderId);
        assertEquals("hello", model.content);
        assertEquals(message.messageId(), model.msgId);
        // A real sent message has a nonzero id, which rules out the model and message both holding
        // zero.
        assertTrue(model.msgId != 0);

        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinds to the start; without it the creator would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        ChatDetailModel copy = ChatDetailModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("hello", copy.content);
        assertEquals("hello", ((MessageContent.TextContent) copy.message.messageContent()).text());
        // A list holding null and the copy maps to a list with just the copy's message, so null
        // entries are skipped.
        assertEquals(Collections.singletonList(copy.message), ChatDetailModel.toMessageList(Arrays.asList(null, copy)));
    }
}
