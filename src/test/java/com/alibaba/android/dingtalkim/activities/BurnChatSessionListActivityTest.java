/*
 * Robolectric tests for the secret chat list. Each test signs in as openId 1001 in setup and logs
 * out in teardown. Groups are created with tag 0 or tag 4, or a secret chat is created through the
 * creator, and then the list screen is opened. The tests check which rows appear, what title a row
 * shows, and that the empty layout and create button show when there are no secret chats.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BurnChatSessionListActivityTest {

    /**
     * Signs in before every test so conversations can be created.
     */
    @Before
    public void signIn() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        param.nickname = "me";
        AuthService.getInstance().login(param, null);
    }

    @After
    public void signOut() {
        // Logs out after every test so the signed-in account does not carry over.
        AuthService.getInstance().logout();
    }

    /**
     * Creates a group with the given title and tag and member 2002. onException throws an
     * AssertionError, so a failed create fails the test at once.
     */
    private static void createGroup(String title, long tag) {
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
            }

            @Override
            public void onException(String code, String reason) {
                throw new AssertionError(code + " " + reason);
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, title, null, null, Conversation.TYPE_GROUP, tag, null, 2002L);
    }

    /**
     * Builds and sets up the list screen, then idles the main looper so its loading finishes
     * before the caller reads the list.
     */
    private static BurnChatSessionListActivity start() {
        BurnChatSessionListActivity activity = Robolectric.buildActivity(BurnChatSessionListActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsOnlyTheSecretChats() {
        createGroup("team", 0L);
        // Of the two groups, only the one with tag 4 should be listed.
        createGroup("secret", 4L);
        ListView list = (ListView) start().findViewById(R.id.session_list);
        assertEquals(1, list.getAdapter().getCount());
        // Builds the first row through the adapter, with no view to recycle, to read its title
        // text.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("secret", ((TextView) row.findViewById(R.id.session_title)).getText().toString());
    }

    @Test
    public void secretChatRowShowsThePeersNameAsThePlainChatRowDoes() {
        // Stores a profile for uid 23, and sets uid 1001 as current in the account manager, before
        // the secret chat with 23 is created.
        com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject bo = new com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject();
        bo.uid = 23L;
        bo.nick = "Bo";
        com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().saveUserProfile(23L, bo);
        unnamed.UserAccountManager.getInstance().setUid(1001L);
        // Creates the secret chat through the creator, with a bare Activity as the host. Its
        // failure callback throws, so an error fails the test.
        unnamed.BurnChatCreator.createForUser(Robolectric.buildActivity(android.app.Activity.class).setup().get(), 23L, "test",
                new unnamed.BurnChatContext.BurnChatCallback() {
                    public void onSuccess() {
                    }

                    public void onException(String code, String reason) {
                        throw new AssertionError(code);
                    }
                }, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) start().findViewById(R.id.session_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row's title must be the stored nick of peer 23.
        assertEquals("Bo", ((TextView) row.findViewById(R.id.session_title)).getText().toString());
        // Puts the account manager's uid back to 0 for later tests.
        unnamed.UserAccountManager.getInstance().setUid(0L);
    }

    @Test
    public void withoutSecretChatsShowsTheCreateButton() {
        // Only a tag 0 group exists, so the secret chat list is empty.
        createGroup("team", 0L);
        BurnChatSessionListActivity activity = start();
        assertEquals(0, ((ListView) activity.findViewById(R.id.session_list)).getAdapter().getCount());
        View create = activity.findViewById(R.id.btn_create_burn_chat);
        assertNotNull(create);
        // With no rows, the empty layout is visible and the create button exists.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
