/*
 * Opens the balance screen through the module API with canned BackEnd answers for the balance and
 * the packets received. It checks that the available money label shows the balance's firstValue
 * and that the received list has one row for each entry in receivedList.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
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
public class MyBalanceActivityTest {

    /**
     * Clears both global states: the canned answers and the signed-in user.
     */
    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void balanceShowsTheRedPacketBalanceAndTheReceivedPackets() {
        // Only the sign-in matters here. The returned conversation is not used.
        RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_SINGLE, 2002L);
        BackEnd.clear();
        BackEnd.answer("DingPayIService.getBindAlipay", "\"\"");
        // firstValue 12.50 is the text the available money label must show.
        BackEnd.answer("BalanceIService.queryBalance", "{\"firstValue\":\"12.50\",\"secondValue\":\"0.00\",\"count\":0}");
        // receivedList has two entries, from 2002 and 2003, so the received list must report a
        // count of 2.
        BackEnd.answer("RedEnvelopQueryIService.queryReceivedRedEnvelops",
                "{\"year\":2026,\"totalLuck\":1,\"totalRedEnvelop\":2,\"totalAmount\":\"3.00\",\"receivedList\":["
                        + "{\"sender\":2002,\"receiver\":1001,\"clusterId\":\"c1\",\"amount\":\"1.00\",\"type\":0,\"status\":1},"
                        + "{\"sender\":2003,\"receiver\":1001,\"clusterId\":\"c2\",\"amount\":\"2.00\",\"type\":1,\"status\":1}]}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketInterface.getInstance().nav2RedPacketsBalanceActivity(from);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(MyBalanceActivity.class.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12.50", ((TextView) balance.findViewById(R.id.tv_available_money)).getText().toString());
        ListView received = (ListView) balance.findViewById(R.id.list_redpackets);
        // getCount is compared directly, without subtracting headers or footers as the detail
        // tests do.
        assertEquals(2, received.getAdapter().getCount());
    }
}
