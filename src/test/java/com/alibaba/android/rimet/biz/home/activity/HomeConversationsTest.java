/*
 * Drives home together with the IM services to check two conversation paths. The unread test
 * switches the login between uid 8 and 9 so that 9 sends a message into a single chat with 8, then
 * signs in as 8 and expects home to flag unread sessions as soon as setup ends. The group test
 * taps the plus menu's message item, checks the contact chooser intent and answers it with a local
 * broadcast naming two users. Home must then start a chat whose conversation is a group titled
 * with both names. The @After hook logs out and clears the profile and BackEnd, so state held in
 * singletons does not leak between tests.
 */
package com.alibaba.android.rimet.biz.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListAdapter;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.UserAccountManager;
import unnamed.PopupMenuAdapter;

/** The home screen's conversation entries: the "+" menu makes a group chat, the launch tells unread chats. */
@RunWith(RobolectricTestRunner.class)
public class HomeConversationsTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        AuthService.getInstance().logout();
        BackEnd.clear();
    }

    @Test
    public void homeOpensKnowingThatChatsAreUnread() {
        LoginParam param = new LoginParam();
        param.openId = 8L;
        AuthService.getInstance().login(param, null);
        // A one-element array lets the anonymous callback hand back the chat; chat[0] is used a
        // few lines later without waiting, so the callback has to run before createConversation
        // returns.
        final Conversation[] chat = new Conversation[1];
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
        }, "Peer", null, null, Conversation.TYPE_SINGLE, 0L, null, 9L);
        // Signing in as 9 makes the message come from the peer, so it counts as unread for 8.
        param.openId = 9L;
        AuthService.getInstance().login(param, null);
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello").sendTo(chat[0], null);
        param.openId = 8L;
        // Back to 8 before home opens, so home reads 8's unread state.
        AuthService.getInstance().login(param, null);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 8L;
        me.nick = "Solo";
        UserAccountManager.getInstance().setUserProfile(me);

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        // The looper is not idled first, so the flag must already be set during setup itself.
        assertTrue(home.hasSessionUnread);
    }

    @Test
    public void theContactsChosenMakeANewGroupWhoseChatOpens() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 8L;
        me.nick = "Solo";
        UserAccountManager.getInstance().setUserProfile(me);
        LoginParam param = new LoginParam();
        param.openId = 8L;
        AuthService.getInstance().login(param, null);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();

        home.actionBarButton.performClick();
        ShadowLooper.idleMainLooper();
        // The menu is read only after the click and a looper idle, because it exists only once the
        // plus button has been handled.
        ListAdapter items = home.dropdownMenu.getListView().getAdapter();
        int position = -1;
        // Finds the item by its string id rather than by position, so the test does not depend on
        // the menu's order; if the id occurs more than once, the last match wins.
        for (int i = 0; i < items.getCount(); i++) {
            if (((PopupMenuAdapter.MenuItem) items.getItem(i)).itemId == R.string.home_menu_message) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        home.dropdownMenu.performItemClick(position);
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("com.alibaba.android.user.contact.org.OrgNewContactActivity", chooser.getComponent().getClassName());
        // The chooser must open in mode 0, with the invitation entry shown.
        assertEquals(0, chooser.getIntExtra("choose_mode", -1));
        assertTrue(chooser.getBooleanExtra("intent_key_show_invitation", false));

        // the chooser answers with the contacts chosen
        ArrayList<UserIdentityObject> chosen = new ArrayList<>();
        for (long uid : new long[]{21L, 22L}) {
            UserIdentityObject user = new UserIdentityObject();
            user.uid = uid;
            user.displayName = "U" + uid;
            chosen.add(user);
        }
        // The reply echoes the "activity_identify" value that home put in the chooser intent, and
        // the chosen users travel as a parcelable list.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.workapp.choose.people.from.new.contact")
                .putExtra("activity_identify", chooser.getStringExtra("activity_identify"))
                .putParcelableArrayListExtra("choose_user_identities", chosen));
        ShadowLooper.idleMainLooper();

        // The group is created and its chat started while the broadcast is handled on the main
        // looper.
        Intent chat = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(chat);
        final Conversation[] group = new Conversation[1];
        // The group is looked up by the "conversation_id" extra of the started chat, which again
        // assumes the callback fires before the call returns.
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                group[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, chat.getStringExtra("conversation_id"));
        assertEquals(Conversation.TYPE_GROUP, group[0].type());
        // The title joins the chosen display names with ", " in the order chosen, so "U21" and
        // "U22" give "U21, U22".
        assertEquals("U21, U22", group[0].title());
        // Three members: the two chosen users plus the signed-in user 8.
        assertEquals(3, group[0].totalMembers());
    }
}
