/*
 * Enters 8.88 on the send screen and sends. It checks that generateRedEnvelopClusterV4 got the
 * amount and the conversation id. It then waits for the payment result query that follows the
 * provider's unpaid cashier. Finally it checks that a positive failure time was stored under
 * "last_pay_failed_time".
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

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

import java.util.List;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void aSentRedPacketGoesToTheServerAndStopsUnpaidAtThePaymentProvider() throws Exception {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_SINGLE, 2002L);
        BackEnd.clear();
        // The generate answer carries businessId b9, which the later payment result query is
        // expected to pass back.
        BackEnd.answer("RedEnvelopSendIService.generateRedEnvelopClusterV4",
                "{\"sender\":1001,\"clusterId\":\"c9\",\"businessId\":\"b9\",\"amount\":\"8.88\",\"size\":1,\"type\":1,\"senderPayType\":0,\"alipayOrderString\":\"order-b9\"}");
        // The payment result answers "failed", which leads to the stored failure time.
        BackEnd.answer("DingPayIService.queryAcquireResult", "{\"firstValue\":\"failed\"}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketInterface.getInstance().nav2SendRedPacketsActivity(from, conversation);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        SendActivity send = Robolectric.buildActivity(SendActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((EditText) send.findViewById(R.id.edt_redpackets_money)).setText("8.88");
        Button button = (Button) send.findViewById(R.id.send);
        // The send button must be enabled once a valid amount is in the field.
        assertTrue(button.isEnabled());
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // no balance answer: the packet goes straight to the provider
        BackEnd.Call generate = find(BackEnd.calls(), "generateRedEnvelopClusterV4");
        // The third argument carries the amount text.
        assertEquals("8.88", generate.args[2]);
        // The seventh argument carries the id of the conversation the screen was opened for.
        assertEquals(conversation.conversationId(), generate.args[6]);
        // the provider's cashier runs on its own thread and never pays
        for (int i = 0; i < 100 && find(BackEnd.calls(), "queryAcquireResult") == null; i++) {
            // The loop polls up to 100 times, 20 ms each, for about 2 s in all. Each round it
            // idles the main looper so that work posted from the cashier's thread runs. It stops
            // as soon as the query appears.
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // If the query never appeared, find returns null and the test fails here with a
        // NullPointerException.
        assertEquals("b9", find(BackEnd.calls(), "queryAcquireResult").args[0]);
        assertTrue(PreferenceStore.getLong("last_pay_failed_time") > 0L);
    }

    /**
     * Returns the first recorded call with that method name, or null if there is none.
     */
    private static BackEnd.Call find(List<BackEnd.Call> calls, String method) {
        for (BackEnd.Call call : calls) {
            if (call.method.equals(method)) {
                return call;
            }
        }
        return null;
    }
}
