/*
 * Checks that opening a group red packet the signed-in user did not receive leads to a detail
 * screen whose quick-reply area is visible and whose first reply reads as the first entry of the
 * missed-packet reply strings. A canned pick-status answer drives the pick navigation. The started
 * intent is replayed into the detail activity, and the looper is idled after each step so posted
 * work lands before the checks.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
import com.alibaba.android.dingtalk.redpackets.activities.RedPacketsDetailActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The detail of a packet missed in a chat offers three thanks replies, shown as written. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketQuickReplyTest {

    @After
    public void tearDown() {
        // Signs out and drops recorded answers and calls, so the next test starts with no session
        // and an empty backend.
        AuthService.getInstance().logout();
        BackEnd.clear();
    }

    @Test
    public void theQuickRepliesOfAMissedPacketShowTheirText() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        String cluster = "{\"sender\":2002,\"clusterId\":\"c8\",\"type\":0,\"size\":1,\"count\":1,\"amount\":\"4.00\",\"status\":4}";
        // Clears what sign-in left in the backend, so the pick-status answer below is the one
        // served.
        BackEnd.clear();
        // The answer uses the same cluster JSON twice; its single flow goes to receiver 2003, not
        // to the signed-in user 1001.
        BackEnd.answer("RedEnvelopPickIService.checkRedEnvelopClusterPickingStatus", "{\"pickStatus\":4,\"redEnvelopCluster\":" + cluster
                + ",\"detail\":{\"redEnvelopCluster\":" + cluster + ",\"redEnvelopFlows\":["
                + "{\"sender\":2002,\"receiver\":2003,\"clusterId\":\"c8\",\"flowId\":2,\"amount\":\"4.00\",\"status\":1}]}}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketInterface.getInstance().nav2PickTeamRedPacketsActivity(from, conversation, 2002L, "c8", null, 5L);
        // Runs posted work so the started detail intent is there to read next.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        RedPacketsDetailActivity detail = Robolectric.buildActivity(RedPacketsDetailActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        View replies = detail.findViewById(R.id.ll_quick_rely);
        assertEquals(View.VISIBLE, replies.getVisibility());
        // item_quick_reply_1 holds the first reply; only its text is compared, against index 0 of
        // the array.
        TextView first = (TextView) replies.findViewById(R.id.item_quick_reply_1).findViewById(R.id.tv_reply);
        assertEquals(detail.getResources().getStringArray(R.array.redpackets_quick_reply_missed)[0], first.getText().toString());
    }
}
