/*
 * Opens the festival send screen through the module API, passing a resource that holds one wish
 * priced 6.66. It checks that the wish's text is shown, clicks send, and then searches the
 * recorded BackEnd calls for generateRedEnvelopClusterV4. That call must carry the wish's price as
 * its amount and its text as its blessing.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsChatText;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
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
public class FestivalRedPacketSendActivityTest {

    /**
     * Sign-in is global, so each test logs out to leave the next one signed out.
     */
    @After
    public void tearDown() {
        AuthService.getInstance().logout();
    }

    @Test
    public void aFestivalRedPacketIsSentWithTheAmountOfItsWishes() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_SINGLE, 2002L);
        // Clearing after sign-in leaves calls() holding only what the festival screens record.
        BackEnd.clear();
        FestivalRedPacketsChatText text = new FestivalRedPacketsChatText();
        text.price = "6.66";
        text.text = "Happy new year";
        FestivalRedPacketsResource resource = new FestivalRedPacketsResource();
        resource.chatTexts = new FestivalRedPacketsChatText[]{text};
        Bundle extras = new Bundle();
        // The resource travels as a Serializable extra under this key; the send screen must read
        // the same key to show the wish.
        extras.putSerializable("intent_key_festival_redpacket_resource", resource);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketInterface.getInstance().nav2SendFestivalRedPacketsActivity(from, conversation, extras);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(FestivalRedPacketSendActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        FestivalRedPacketSendActivity send = Robolectric.buildActivity(FestivalRedPacketSendActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Happy new year", ((TextView) send.findViewById(R.id.tv_bless_word)).getText().toString());
        // With no amount entered, the send depends on the wish's price alone.
        send.findViewById(R.id.iv_send).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call generate = null;
        // The loop keeps the last matching call. If none is found, generate stays null and the
        // args access fails the test with a NullPointerException.
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.method.equals("generateRedEnvelopClusterV4")) {
                generate = call;
            }
        }
        // As asserted, the third argument holds the amount and the eighth holds the blessing text.
        assertEquals("6.66", generate.args[2]);
        assertEquals("Happy new year", generate.args[7]);
    }
}
