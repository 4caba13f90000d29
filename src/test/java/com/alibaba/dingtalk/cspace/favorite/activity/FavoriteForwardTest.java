/*
 * Follows a text favorite from the detail screen into the message-forward picker and into a chat.
 * It logs in as 1001, creates a group with 2002 and opens favorite 4 from a canned getFavorite
 * reply. It then selects menu item 1, builds the picker from the intent that selection recorded
 * and clicks the row holding the group. The group's latest message must then be that favorite's
 * text, and the picker must finish.
 */
package com.alibaba.dingtalk.cspace.favorite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.activities.MsgForwardActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.FavoriteCache;

@RunWith(RobolectricTestRunner.class)
public class FavoriteForwardTest {

    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void aForwardedTextFavoriteArrivesAsTextInThePickedChat() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] chat = new Conversation[1];
        // The callback stores the created group in chat[0], which the picker's row is matched
        // against later.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                chat[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        // Emptying the cache makes the detail load from the reply registered next.
        FavoriteCache.getInstance().invalidate();
        BackEnd.answer("FavoriteService.getFavorite", "{\"favId\": 4, \"type\": 1, \"text\": \"bring the slides\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FavoriteDetailActivity.class);
        open.putExtra("fav_id", 4L);
        FavoriteDetailActivity detail = Robolectric.buildActivity(FavoriteDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Menu item 1 forwards. Robolectric only records the start, so the picker is built from
        // the recorded intent.
        detail.onOptionsItemSelected(new RoboMenuItem(1));
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = (ListView) picker.findViewById(com.alibaba.android.rimet.R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by reference, so the picker's adapter must hold the same
            // Conversation object that was created above. Each matching row is clicked.
            if (list.getAdapter().getItem(i) == chat[0]) {
                list.performItemClick(null, i, i);
            }
        }

        // A text favorite must arrive as TextContent carrying the same text.
        assertEquals("bring the slides", ((MessageContent.TextContent) chat[0].latestMessage().messageContent()).text());
        assertTrue(picker.isFinishing());
    }
}
