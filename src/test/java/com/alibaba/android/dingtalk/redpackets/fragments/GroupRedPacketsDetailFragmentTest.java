/*
 * A status check answering pickStatus 1 for a group packet must open the detail screen directly.
 * The picks that came with that status must fill the list without any page query. The test checks
 * the row count and then confirms that no recorded call was queryRedEnvelopClusterByPage.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class GroupRedPacketsDetailFragmentTest {

    @After
    public void tearDown() {
        // Both BackEnd and sign-in are global, so both are reset after the test.
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void aPickedPacketShowsThePicksItCameWithWithoutAskingAgain() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        String cluster = "{\"sender\":2002,\"clusterId\":\"c8\",\"type\":0,\"size\":2,\"count\":2,\"amount\":\"4.00\"}";
        BackEnd.clear();
        // The detail block repeats the cluster and lists two flows, 1.50 and 2.50, so the status
        // answer alone supplies both rows.
        BackEnd.answer("RedEnvelopPickIService.checkRedEnvelopClusterPickingStatus", "{\"pickStatus\":1,\"redEnvelopCluster\":" + cluster
                + ",\"detail\":{\"redEnvelopCluster\":" + cluster + ",\"redEnvelopFlows\":["
                + "{\"sender\":2002,\"receiver\":1001,\"clusterId\":\"c8\",\"flowId\":1,\"amount\":\"1.50\",\"status\":1},"
                + "{\"sender\":2002,\"receiver\":2003,\"clusterId\":\"c8\",\"flowId\":2,\"amount\":\"2.50\",\"status\":1}]}}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // status 1 (already picked) leads to the detail screen
        RedPacketInterface.getInstance().nav2PickTeamRedPacketsActivity(from, conversation, 2002L, "c8");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // The component's class name is compared directly, so the intent must name
        // RedPacketsDetailActivity explicitly.
        assertEquals(RedPacketsDetailActivity.class.getName(), next.getComponent().getClassName());

        RedPacketsDetailActivity detail = Robolectric.buildActivity(RedPacketsDetailActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) detail.findViewById(R.id.redpackets_list);
        // Two data rows are left after removing headers and footers, one per flow.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the picks came with the status: no page was asked for
        for (BackEnd.Call call : BackEnd.calls()) {
            // The call's own text is the failure message, so a failure names the call that was
            // made.
            assertFalse(call.toString(), call.method.equals("queryRedEnvelopClusterByPage"));
        }
    }
}
