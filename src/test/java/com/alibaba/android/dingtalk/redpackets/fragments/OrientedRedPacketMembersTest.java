/*
 * Creates a group with members 2002 and 2003 and opens the send screen through the module API with
 * 2002 already chosen. It then clicks the oriented fragment's member row. In
 * GroupMemberChooseActivity, 2002 must start as the only checked member. The test checks 2003 and
 * confirms. The fragment's members list then holds two entries, with 2003 second, and the count
 * tips text contains "2".
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.activities.SendActivity;
import com.alibaba.android.dingtalkim.activities.GroupMemberChooseActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The oriented red packet's member row opens the group's member chooser; the members chosen show in the form. */
@RunWith(RobolectricTestRunner.class)
public class OrientedRedPacketMembersTest {

    @After
    public void tearDown() {
        // Only sign-in is changed here, and no BackEnd answers are set.
        AuthService.getInstance().logout();
    }

    @Test
    public void theMembersChosenInTheGroupShowInTheForm() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] group = new Conversation[1];
        // The group is created inline because RedPacketsTestSupport takes only one other uid, and
        // this group needs two. The array carries the result out of the callback. It stays null if
        // onSuccess did not run before createConversation returned.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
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
        }, "Team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L, 2003L);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The long array holds the member already chosen, 2002, which the chooser must show as
        // checked.
        RedPacketInterface.getInstance().nav2SendRedPacketsActivity(from, group[0], new long[]{2002L}, 0d, null, 1, null);
        SendActivity send = Robolectric.buildActivity(SendActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SendOrientedRedPacketsFragment oriented = null;
        // The loop keeps the last SendOrientedRedPacketsFragment found. If none is found, oriented
        // stays null and the click below fails with a NullPointerException.
        for (Fragment fragment : send.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SendOrientedRedPacketsFragment) {
                oriented = (SendOrientedRedPacketsFragment) fragment;
            }
        }
        oriented.getView().findViewById(R.id.rl_members).performClick();

        Intent open = Shadows.shadowOf(send).getNextStartedActivity();
        assertEquals(GroupMemberChooseActivity.class.getName(), open.getComponent().getClassName());
        GroupMemberChooseActivity chooser = Robolectric.buildActivity(GroupMemberChooseActivity.class, open).setup().get();
        // The chooser's views are reached by position. The content frame's first child is the
        // root, whose child 0 is the list and child 1 is the confirm view. Reordering that layout
        // breaks this test.
        ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        // the member already chosen starts checked; 2003 is added
        int checked = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item's String.valueOf has to be its uid text for these comparisons to match.
            String name = String.valueOf(list.getAdapter().getItem(i));
            if (list.isItemChecked(i)) {
                checked++;
                assertEquals("2002", name);
            }
            if ("2003".equals(name)) {
                list.setItemChecked(i, true);
            }
        }
        // Exactly one row, 2002, starts checked.
        assertEquals(1, checked);
        root.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The members keep their order: the one chosen beforehand first, then 2003.
        assertEquals(2, oriented.members.size());
        assertEquals(2003L, oriented.members.get(1).uid);
        // The count check only looks for the digit "2" anywhere in the tips text.
        assertTrue(oriented.countTips.getText().toString().contains("2"));
    }
}
