/*
 * Drives the folder chat list screen under Robolectric. A signed-in user with two group chats
 * opens an empty folder and taps the add button. The test captures the picker intent that the tap
 * starts, builds the picker and picks one chat, and that chat then shows in the folder. The main
 * looper is drained after setup and after the pick so queued UI work runs before the assertions.
 * Each test signs out afterwards so login state does not carry into the next test.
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
import com.alibaba.wukong.im.category.CategoryObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CategorySessionListActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Creates a group chat with the given title and 2002 as its other member. The result is read
     * right after the call, so this relies on the success callback having run before
     * createConversation returns; otherwise, or if onException fired, it returns null.
     */
    private static Conversation createGroup(String title) {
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
        }, title, null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        return created[0];
    }

    /**
     * Runs the tasks queued on the main looper so posted list refreshes finish before the
     * assertions read adapters.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aConversationPickedForAnEmptyFolderShowsInIt() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation team = createGroup("team");
        // A second group, so the picker shows more than one row and the loop below has to choose
        // the right one.
        createGroup("other");

        CategoryObject folder = new CategoryObject();
        folder.id = 7L;
        folder.title = "work";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategorySessionListActivity.class);
        // The folder goes in under this key; its id 7 is what the getCategoryId assertion checks
        // at the end.
        intent.putExtra("intent_key_category_model", folder);
        CategorySessionListActivity activity = Robolectric.buildActivity(CategorySessionListActivity.class, intent).setup().get();
        idle();
        ListView list = (ListView) activity.findViewById(R.id.session_list);
        assertEquals(0, list.getAdapter().getCount());

        activity.findViewById(R.id.btn_add_session).performClick();
        Intent pickerIntent = Shadows.shadowOf(activity).getNextStartedActivity();
        MsgForwardActivity picker = Robolectric.buildActivity(MsgForwardActivity.class, pickerIntent).setup().get();
        ListView choices = (ListView) picker.findViewById(R.id.list_view);
        // Rows are matched by identity, so the picker's adapter must hand out the same
        // Conversation instance the service created. If none matches, no click happens and the
        // later assertions fail.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (choices.getAdapter().getItem(i) == team) {
                choices.performItemClick(null, i, i);
            }
        }
        idle();

        assertEquals(7L, team.getCategoryId());
        // The ListView found before the pick is checked again, so the folder screen must update
        // that same view once the chat is picked.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("team", ((DingtalkConversation) list.getAdapter().getItem(0)).title);
    }
}
