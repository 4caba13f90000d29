/*
 * Checks that the group anchor list screen, opened through LiveInterface.openGroupAnchorList for a
 * newly created group conversation, asks the live server for that conversation's anchors and shows
 * one row per anchor returned. User 1001 signs in and the conversation is created first; BackEnd
 * is then cleared and answered with two anchors, 2002 and 2003, and tearDown clears BackEnd and
 * logs out.
 */
package com.alibaba.android.dingtalk.live.ui.anchor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GroupAnchorListActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void groupAnchorsAreListedFromTheLiveServer() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] created = new Conversation[1];
        // The callback stores the conversation in an array so the anonymous class can hand it out;
        // the array is read straight after the call returns.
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
        }, "Team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        String cid = created[0].conversationId();
        // Clearing after creation keeps the setup's calls out of the listAnchors check at the end.
        BackEnd.clear();
        BackEnd.answer("LiveService.listAnchors", "{\"anchors\":[{\"id\":2002},{\"id\":2003}],\"isEnd\":true}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // only the conversation's id is handed on: the screen looks the conversation up itself
        LiveInterface.getInstance().openGroupAnchorList(from, cid, null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The manifest must route the started intent to GroupAnchorListActivity.
        assertEquals(GroupAnchorListActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        GroupAnchorListActivity activity = Robolectric.buildActivity(GroupAnchorListActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Two anchors in the answer give two adapter rows.
        assertEquals(2, list.getAdapter().getCount());
        // The request object sent to listAnchors must carry the cid the screen was opened with.
        assertEquals(cid, ((com.alibaba.android.dingtalk.live.rpc.model.ListAnchorReqObject)
                TestCalls.last("listAnchors").args[0]).cid);
    }
}
