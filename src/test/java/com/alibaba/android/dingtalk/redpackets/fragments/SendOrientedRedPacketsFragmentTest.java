/*
 * Drives the directed red-packet send flow from navigation through the pay dialog, with a canned
 * balance answer. openPayDialog starts SendActivity with two members at 1.5 each, finds the
 * directed fragment and clicks send, which leaves the pay dialog as the latest dialog. One test
 * pays and inspects the recorded generate call. The other opens the pay-method list, backs out of
 * it and feeds the empty result back to the send screen.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
import com.alibaba.android.dingtalk.redpackets.activities.PaySelectDialogActivity;
import com.alibaba.android.dingtalk.redpackets.activities.SendActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SendOrientedRedPacketsFragmentTest {

    @After
    public void tearDown() {
        // Clears answers and recorded calls before signing out, so no test sees another test's
        // backend state.
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    @Test
    public void chosenMembersArePaidFromTheBalanceWhenItCoversTheTotal() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        BackEnd.clear();
        // A balance of 10.00 is well above the 3.00 total, so paying from the balance is allowed.
        BackEnd.answer("BalanceIService.queryBalance", "{\"firstValue\":\"10.00\",\"secondValue\":\"0.00\",\"count\":0}");

        openPayDialog(conversation);
        // 1.50 for each of the two members; the balance of 10.00 covers it
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_pay).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Keeps the last generateRedEnvelopClusterV4 call if several were recorded; it stays null
        // if none was, and the asserts below then throw.
        BackEnd.Call generate = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.method.equals("generateRedEnvelopClusterV4")) {
                generate = call;
            }
        }
        // The total amount is 1.5 × 2 members = 3.00, sent as a string.
        assertEquals("3.00", generate.args[2]);
        // The member ids, in the order given to the navigation call.
        assertEquals(Arrays.asList(2002L, 2003L), generate.args[4]);
        assertEquals(2, generate.args[5]);
        assertEquals(2, generate.args[14]);
    }

    @Test
    public void leavingThePayMethodListWithoutAChoiceChoosesNoMethod() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        BackEnd.clear();
        BackEnd.answer("BalanceIService.queryBalance", "{\"firstValue\":\"10.00\",\"secondValue\":\"0.00\",\"count\":0}");
        SendActivity send = openPayDialog(conversation);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_select_pay).performClick();
        // Idles one second of fake time so delayed posts run as well as ready ones, before the
        // started intents are read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent list = Shadows.shadowOf(send).getNextStartedActivity();
        // Each getNextStartedActivity call consumes one intent, so intents without a component are
        // passed over one by one.
        while (list.getComponent() == null) {
            // skips the screen's permission requests
            list = Shadows.shadowOf(send).getNextStartedActivity();
        }
        PaySelectDialogActivity select = Robolectric.buildActivity(PaySelectDialogActivity.class, list).setup().get();
        // Backs out with no method chosen, so the list's result code and intent are whatever
        // onBackPressed leaves.
        select.onBackPressed();
        ShadowActivity selectShadow = Shadows.shadowOf(select);
        // Delivers that result to the send screen as if the list had returned, using the request
        // intent as the request.
        Shadows.shadowOf(send).receiveResult(list, selectShadow.getResultCode(), selectShadow.getResultIntent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // no pay dialog opens again for the payment provider
        assertSame(pay, ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the send screen for members 2002 and 2003 at 1.5 each with the greeting "Hi", finds
     * the directed fragment and clicks its send button; the caller then reads the pay dialog
     * through ShadowDialog. The sign-in and the balance answer must already be in place.
     */
    private static SendActivity openPayDialog(Conversation conversation) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketInterface.getInstance().nav2SendRedPacketsActivity(from, conversation, new long[]{2002L, 2003L}, 1.5d, "Hi", 1, null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        SendActivity send = Robolectric.buildActivity(SendActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Takes the last SendOrientedRedPacketsFragment among the attached fragments; if none is
        // attached, the click below throws.
        SendOrientedRedPacketsFragment oriented = null;
        for (Fragment fragment : send.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SendOrientedRedPacketsFragment) {
                oriented = (SendOrientedRedPacketsFragment) fragment;
            }
        }
        oriented.getView().findViewById(R.id.send).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return send;
    }
}
