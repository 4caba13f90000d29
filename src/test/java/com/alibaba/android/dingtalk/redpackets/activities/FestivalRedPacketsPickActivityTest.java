/*
 * Covers two paths in a group conversation. In the first, a status check answering pickStatus 0
 * leads to a pick screen: a FestivalRedPacketsPickActivity or a subclass. Clicking pick there
 * calls pickRedEnvelopCluster, starts the detail screen and finishes the pick screen. In the
 * second, clicking a row of ReplyAdapter sends that row's text as a message into the conversation.
 * Both tests sign in as 1001 and expect the packet sender to be 2002.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FestivalRedPacketsPickActivityTest {
    /**
     * One cluster, c5 from sender 2002, is shared by both answers, so the status check and the
     * pick describe the same packet.
     */
    private static final String CLUSTER = "{\"sender\":2002,\"clusterId\":\"c5\",\"type\":0,\"size\":3,\"count\":1,\"amount\":\"6.00\",\"congratulations\":\"Cheers\"}";

    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void aPickedRedPacketLeadsToItsDetail() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        BackEnd.clear();
        BackEnd.answer("RedEnvelopPickIService.checkRedEnvelopClusterPickingStatus", "{\"pickStatus\":0,\"redEnvelopCluster\":" + CLUSTER + "}");
        // The pick answer adds a picked flow of 1.23 to the signed-in user 1001, which the screen
        // follows by opening the detail.
        BackEnd.answer("RedEnvelopPickIService.pickRedEnvelopCluster", "{\"pickStatus\":1,\"redEnvelopCluster\":" + CLUSTER
                + ",\"detail\":{\"pickedFlow\":{\"sender\":2002,\"receiver\":1001,\"clusterId\":\"c5\",\"flowId\":1,\"amount\":\"1.23\",\"status\":1}}}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketInterface.getInstance().nav2PickTeamRedPacketsActivity(from, conversation, 2002L, "c5");
        // The navigation waits for the status check's answer, so the looper is idled before the
        // started activity is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The component may name a subclass, so the check uses isAssignableFrom rather than
        // comparing names.
        assertTrue(FestivalRedPacketsPickActivity.class.isAssignableFrom(forName(next.getComponent().getClassName())));

        FestivalRedPacketsPickActivity pick = (FestivalRedPacketsPickActivity) Robolectric
                .buildActivity(forName(next.getComponent().getClassName()).asSubclass(FestivalRedPacketsPickActivity.class), next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        pick.findViewById(R.id.iv_pick).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("pickRedEnvelopCluster", TestCalls.last("pickRedEnvelopCluster").method);
        Intent detail = Shadows.shadowOf(pick).getNextStartedActivity();
        assertEquals(RedPacketsDetailActivity.class.getName(),
                pick.getPackageManager().resolveActivity(detail, 0).activityInfo.name);
        // The pick screen is expected to finish itself once it has opened the detail.
        assertTrue(pick.isFinishing());
    }

    @Test
    public void aThankYouReplyIsSentIntoThePacketsConversation() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter holds a single reply, so row 0 is the "Thanks!" row. The FrameLayout only
        // serves as the parent for getView.
        unnamed.ReplyAdapter replies = new unnamed.ReplyAdapter(host, conversation, java.util.Arrays.asList("Thanks!"));
        replies.getView(0, null, new android.widget.FrameLayout(host)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The reply must become the conversation's latest message as text content.
        assertEquals("Thanks!", ((com.alibaba.wukong.im.MessageContent.TextContent) conversation.latestMessage().messageContent()).text());
    }

    /**
     * Turns the checked exception into an AssertionError, so an unknown class name fails the test.
     */
    private static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
