package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoveMyAddedConversationMembersActivityTest {
    private ConversationImpl group;

    @Before
    public void setUp() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                group = (ConversationImpl) c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L, 2003L);
        BackEnd.answer("ContactIService.getUserProfiles", "[{\"uid\": 2002, \"nick\": \"Ann\"}, {\"uid\": 2003, \"nick\": \"Bo\"}]");
    }

    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    private RemoveMyAddedConversationMembersActivity open(Long... uids) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoveMyAddedConversationMembersActivity.class);
        intent.putExtra("conversation_id", group.conversationId());
        intent.putExtra("intent_key_uids", new ArrayList<Long>(Arrays.asList(uids)));
        RemoveMyAddedConversationMembersActivity screen =
                Robolectric.buildActivity(RemoveMyAddedConversationMembersActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static List<Long> memberIds(ConversationImpl c) {
        List<Long> ids = new ArrayList<Long>();
        for (Member m : c.members()) {
            ids.add(m.user().openId());
        }
        return ids;
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removingOneMemberTakesThemOutOfTheGroupAndTheList() {
        RemoveMyAddedConversationMembersActivity screen = open(2002L, 2003L);
        ListView list = (ListView) screen.findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_remove).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        confirm();

        assertEquals(Arrays.asList(1001L, 2003L), memberIds(group));
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void removeAllTakesEveryoneListedAndClosesThePage() {
        RemoveMyAddedConversationMembersActivity screen = open(2002L, 2003L);
        screen.actionView.performClick();
        confirm();

        assertEquals(Arrays.asList(1001L), memberIds(group));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutMembersToRemoveThePageCloses() {
        assertTrue(open().isFinishing());
    }
}
