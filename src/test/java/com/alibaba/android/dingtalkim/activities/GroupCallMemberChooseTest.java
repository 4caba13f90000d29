/*
 * Follows a group audio call from the chat's plus panel to the call screen. The test opens the
 * group chat that ChatEmotionBoardTest builds, sets the current profile to 1001, clicks the call
 * entry and then the first item of the MenuDialog it shows. It expects GroupMemberChooseActivity
 * tagged ACTIVITY_IDENTIFY_VOIP_CONFERENCE to start. In that chooser it checks the one offered
 * member and confirms, then expects the chat's userIdentities to hold uid 2002 and a
 * TeleVideoConfActivity to start.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.widget.MenuDialog;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserAccountManager;

/** A group chat's audio call entry opens the member chooser; the picked member is called. */
@RunWith(RobolectricTestRunner.class)
public class GroupCallMemberChooseTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void theAudioCallEntryPicksAMemberOfTheGroupAndCallsThem() {
        ChatMsgActivity chat = ChatEmotionBoardTest.openGroupChat();
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1001L;
        me.nick = "me";
        UserAccountManager.getInstance().setUserProfile(me);
        chat.findViewById(R.id.btn_more).performClick();
        ViewGroup panel = (ViewGroup) chat.findViewById(R.id.chat_plus_panel);
        // The call entry is found by its label, not by an id: every TextView child whose text
        // equals the dt_im_plus_call string gets clicked.
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            if (child instanceof android.widget.TextView && chat.getString(R.string.dt_im_plus_call)
                    .equals(((android.widget.TextView) child).getText().toString())) {
                child.performClick();
            }
        }
        MenuDialog menu = (MenuDialog) ShadowDialog.getLatestDialog();
        // The first menu entry is taken to be the audio call; its listener is invoked directly
        // with index 0.
        menu.getMenus().get(0).clickListener.onClick(menu, 0);

        Intent open = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupMemberChooseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ACTIVITY_IDENTIFY_VOIP_CONFERENCE", open.getStringExtra("activity_identify"));
        GroupMemberChooseActivity chooser = Robolectric.buildActivity(GroupMemberChooseActivity.class, open).setup().get();
        // The chooser's views are reached by position. The content root's first child holds the
        // list at index 0 and the confirm view at index 1, so reordering that layout breaks these
        // casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        // The caller is left out: only the other member, 2002, is offered.
        assertEquals(1, list.getAdapter().getCount());
        list.setItemChecked(0, true);
        root.getChildAt(1).performClick();
        // Idling lets the chooser's reply reach the chat before userIdentities is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        java.util.List<UserIdentityObject> called = chat.userIdentities;
        assertEquals(1, called.size());
        assertEquals(2002L, called.get(0).uid);
        // The chooser start was already popped above, so the next recorded start is the call
        // screen.
        Intent call = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals("com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity", call.getComponent().getClassName());
    }
}
