/*
 * Checks the chooser for where a live starts: only groups not marked closed are offered, and a tap
 * asks for the live info of the tapped group. The test signs in, creates an open and a closed
 * group, calls chooseLiveConversation from a bare host activity, and builds the group screen from
 * the intent it started. It checks that the list has just the open group, taps it, and reads the
 * getLiveInfo request that TestCalls recorded last. The teardown clears BackEnd and signs out
 * between tests.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.GetLiveInfoRequest;

/** The live module's group selection: the groups where a live may start, and a pick starts it there. */
@RunWith(RobolectricTestRunner.class)
public class GroupSelectionLogicTest {

    @After
    public void signOut() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    /**
     * Creates a group titled title with peer 2002 and the given ext map, and returns it through a
     * one-element array; onException does nothing, so a failed creation returns null.
     */
    private static Conversation group(String title, Map<String, String> ext) {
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
        }, title, null, null, Conversation.TYPE_GROUP, 0L, ext, 2002L);
        return created[0];
    }

    @Test
    public void pickingAGroupStartsTheLiveInIt() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        Conversation team = group("team", null);
        // This group carries groupLiveAuthority "1" in its ext and is expected to be missing from
        // the chooser's list.
        group("closed", Collections.singletonMap("groupLiveAuthority", "1"));
        BackEnd.clear();

        // A plain activity is enough as the host, since the test only reads the intent it is asked
        // to start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveInterface.getInstance().chooseLiveConversation(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        // The chooser must start GroupConversationActivity; the test then builds that screen
        // itself from the same intent, extras included.
        assertEquals(GroupConversationActivity.class.getName(), started.getComponent().getClassName());
        GroupConversationActivity screen = Robolectric.buildActivity(GroupConversationActivity.class, started).setup().get();
        // Lets the screen's posted loading finish before the list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Two groups exist but only "team" is listed, so the count is 1 and row 0 is that group.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("team", ((DingtalkConversation) list.getAdapter().getItem(0)).title);
        // Row 0's view is built by the adapter and passed with position 0, and the idle that
        // follows runs any work the click posted.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0L);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The cid of the last getLiveInfo request must be the team group's conversation id, which
        // ties the tap to the live request.
        assertEquals(team.conversationId(), ((GetLiveInfoRequest) TestCalls.last("getLiveInfo").args[0]).cid);
    }
}
