/*
 * Tests the chat's emotion board in a freshly created group chat. Favourite stickers served by
 * BackEnd show under the favourite tab, and a tapped one is sent once even when tapped twice
 * quickly. The first cell erases a character, and the keyboard button hides the board and resets
 * the input mode. openGroupChat signs in as 1001, creates a group with 2002 and opens its chat
 * page; the input panel test reuses it. tearDown answers the favourites call with an empty list
 * and syncs again before clearing BackEnd, so the next test starts from an empty favourites reply.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The emotion board of the chat: its tabs, cells and keyboard button. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmotionBoardTest {

    @After
    public void tearDown() {
        BackEnd.answer("EmotionIService.listCustomEmotions", "[]");
        unnamed.EmotionPackageManager.getInstance().syncFavEmotions(null);
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    /**
     * Package-private so other tests can open the same kind of chat. The created conversation is
     * read right after the call, so this relies on the create callback having run before
     * createConversation returns.
     */
    static ChatMsgActivity openGroupChat() {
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
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class);
        open.putExtra("conversation_id", created[0].conversationId());
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, open).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, the root
     * included; returns null if none matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFavouriteStickerTappedOnTheBoardIsSentOnceASecond() throws Exception {
        BackEnd.answer("EmotionIService.listCustomEmotions", "[{\"emotionId\": 71, \"authMediaId\": \"@m71\"}]");
        ChatMsgActivity chat = openGroupChat();
        chat.onPrepareLayout.emotionButton.performClick();
        // showing the board fetches the favourites; the board shows them the next time it opens
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The second click closes the board and the third reopens it, now showing the fetched
        // favourites.
        chat.onPrepareLayout.emotionButton.performClick();
        chat.onPrepareLayout.emotionButton.performClick();
        // Switches to the favourite tab by finding its label text in the board.
        findByText(chat.emotionFooter, chat.getString(R.string.dt_im_emotion_tab_favorite)).performClick();
        GridView grid = chat.emotionFooter.getGridView();
        // One favourite was served and the grid holds two cells, so the favourite sits at position
        // 1.
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        // Polls for up to five seconds, draining the main looper every 20 ms, because the send
        // completes asynchronously.
        long end = System.currentTimeMillis() + 5000;
        while (chat.conversation.latestMessage() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // a second tap within the second is dropped
        grid.performItemClick(null, 1, 1);
        // Gives a second send, if one happened, time to land before the messages are counted.
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(chat.conversation.latestMessage());
        // count the sticker messages (linked content) only: an earlier test's late upload may land in a chat
        int stickers = 0;
        for (com.alibaba.wukong.im.Message message : ((com.alibaba.wukong.im.conversation.ConversationImpl) chat.conversation).messages()) {
            stickers += message.messageContent().type() == 102 ? 1 : 0;
        }
        // Exactly one counted message means the second tap within the second was dropped.
        assertEquals(1, stickers);
    }

    @Test
    public void theDeleteCellErasesAndTheKeyboardButtonClosesTheBoard() {
        ChatMsgActivity chat = openGroupChat();
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.setText("ok!");
        // The cursor goes after the third character so the erase acts on the '!'.
        input.setSelection(3);
        chat.onPrepareLayout.emotionButton.performClick();
        // Position 0 on the default tab is expected to be the delete cell; it removes the
        // character before the cursor, turning "ok!" into "ok".
        chat.emotionFooter.getGridView().performItemClick(null, 0, 0);
        assertEquals("ok", input.getText().toString());

        findByText(chat.emotionFooter, chat.getString(R.string.dt_im_emotion_bar_keyboard)).performClick();
        assertEquals(View.GONE, chat.emotionFooter.getVisibility());
        // Closing the board with the keyboard button is expected to leave input mode 0.
        assertEquals(0, chat.inputMode);
    }
}
