/*
 * Robolectric test of the screen that lists one category's conversations. It signs in, creates a
 * group, and moves it into category 9 through the category service. It opens the screen with that
 * category and checks that the list is visible and holds exactly that group. It then disbands the
 * category and expects the screen to finish.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.CategoryService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.context.IMModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CategoryContainSessionsActivityTest {

    @After
    public void signOut() {
        // Logs out after every test so the signed-in account does not carry over.
        AuthService.getInstance().logout();
    }

    @Test
    public void theFolderShowsItsConversationsAndClosesWhenDisbanded() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] team = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                team[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        CategoryService categories = IMModule.getInstance().getService(CategoryService.class);
        // The group is moved into category 9 before the screen opens, so the first load already
        // includes it.
        categories.moveConversations(Collections.singletonList(team[0].conversationId()), 9L, null);
        // The category passed to the screen is built by hand, and its id 9 matches the move above.
        CategoryObject folder = new CategoryObject();
        folder.id = 9L;
        folder.title = "clients";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryContainSessionsActivity.class);
        intent.putExtra("intent_key_category_model", folder);
        // The screen is only created and started, not resumed. The checks below read the list
        // after the looper idles.
        CategoryContainSessionsActivity screen = Robolectric.buildActivity(CategoryContainSessionsActivity.class, intent).create().start().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.session_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's only item is a Conversation whose id equals the group's.
        assertEquals(team[0].conversationId(), ((Conversation) list.getAdapter().getItem(0)).conversationId());

        // Disbanding the shown category, then idling, must make the screen finish.
        categories.disbandCategory(folder, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
