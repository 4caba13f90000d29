/*
 * Exercises the anchor screen of a live broadcast under Robolectric, with user 1001 signed in to a
 * group conversation made by RedPacketsTestSupport and a BackEnd scripted per test. The tests open
 * the screen through LiveInterface.startLive, start a new live after its countdown and stop it
 * into the figures screen, try a stop the server refuses, receive an end notice from a linked
 * group as an IM message, and resume a live already running in the group. LiveSession is a
 * singleton shared by every test, so tearDown releases it and logs out after each one.
 */
package com.alibaba.android.dingtalk.live.ui.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.redpackets.RedPacketsTestSupport;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.LiveSession;

@RunWith(RobolectricTestRunner.class)
public class AnchorActivityTest {

    @After
    public void tearDown() {
        LiveSession.getInstance().releaseSession();
        AuthService.getInstance().logout();
    }

    @Test
    public void theAnchorScreenOpensForTheConversationsLive() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        final String cid = conversation.conversationId();
        // Clearing after sign-in means the calls checked at the end come from the live code rather
        // than from the sign-in.
        BackEnd.clear();
        final LiveInfoObject info = new LiveInfoObject();
        info.cid = cid;
        info.liveUuid = "uuid7";
        info.title = "Weekly";
        info.anchorId = 1001L;

        java.util.Map<String, Object> detail = new java.util.HashMap<>();
        detail.put("liveInfo", info);
        // getLiveDetail is answered with a map holding the LiveInfoObject itself rather than JSON;
        // its anchorId 1001 is the signed-in user.
        BackEnd.answer("LiveService.getLiveDetail", detail);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The rewriter adds the cid and the info object to the intent startLive builds, under the
        // same extra keys the other tests pass straight to AnchorActivity.
        LiveInterface.getInstance().startLive(from, cid, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                return intent.putExtra("cid", cid).putExtra("intent_key_live_info_object", info);
            }
        });
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest routes this intent to
        // AnchorActivity.
        assertEquals(AnchorActivity.class.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        // Robolectric records started intents without launching them, so the recorded intent is
        // replayed into a real AnchorActivity here.
        AnchorActivity anchor = Robolectric.buildActivity(AnchorActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Weekly", ((TextView) anchor.findViewById(R.id.tv_title)).getText().toString());
        // the live engine's native libraries load (their engine is a stand-in): the screen stays with its engine
        assertFalse(anchor.isFinishing());
        assertNotNull(anchor.liveController);
        // The shared LiveSession now holds this conversation's cid, which is why tearDown must
        // release it.
        assertEquals(cid, LiveSession.getInstance().cid);
        boolean askedForDetail = false;
        // Recorded calls name the bare method, getLiveDetail, while answers are keyed
        // LiveService.getLiveDetail; the loop ORs over every call, so the request may appear
        // anywhere in the list.
        for (BackEnd.Call call : BackEnd.calls()) {
            askedForDetail |= call.method.equals("getLiveDetail");
        }
        assertTrue(askedForDetail);
    }

    @Test
    public void aNewLiveIsPushedAfterItsCountdownAndStoppingItOpensItsFigures() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        String cid = conversation.conversationId();
        BackEnd.clear();
        // startLive returns uuid u9 and its push address; stopLive returns statistics with uv 12
        // that must reach the figures screen.
        BackEnd.answer("LiveService.startLive", "{\"liveUuid\":\"u9\",\"liveUrl\":\"rtmp://push/u9\"}");
        BackEnd.answer("LiveService.stopLive", "{\"statistics\":{\"title\":\"Weekly\",\"uv\":12,\"praiseCount\":7}}");
        // The info carries only cid and title, no liveUuid, so the u9 the engine reports below can
        // only come from the startLive answer.
        LiveInfoObject info = new LiveInfoObject();
        info.cid = cid;
        info.title = "Weekly";
        AnchorActivity anchor = Robolectric.buildActivity(AnchorActivity.class,
                new Intent().putExtra("cid", cid).putExtra("intent_key_live_info_object", info)).setup().get();
        // idleFor advances the main looper's clock by five seconds and runs the delayed countdown
        // tasks; a plain idle would run only tasks already due.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the countdown starts the live on the server, and the engine pushes to the address it gave
        com.taobao.living.internal.TBLiveStreamEngineImpl engine =
                (com.taobao.living.internal.TBLiveStreamEngineImpl) anchor.liveController.engine;
        assertTrue(engine.isLiving());
        // The engine's room id is the liveUuid from the startLive answer, tying the push to the
        // server's reply.
        assertEquals("u9", engine.getRoomId());
        assertEquals(anchor.getString(R.string.dt_lv_live_status_living),
                ((TextView) anchor.findViewById(R.id.tv_status)).getText().toString());

        // Stop asks for confirmation first; clicking the positive button of the latest dialog
        // confirms it.
        anchor.findViewById(R.id.tv_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The first argument of the last stopLive call is a StopLiveReqObject whose liveUuid must
        // be the u9 that startLive returned.
        assertEquals("u9", ((com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject)
                com.laiwang.idl.client.TestCalls.last("stopLive").args[0]).liveUuid);
        Intent data = Shadows.shadowOf(anchor).getNextStartedActivity();
        assertEquals(com.alibaba.android.dingtalk.live.ui.detail.LiveDataActivity.class.getName(),
                anchor.getPackageManager().resolveActivity(data, 0).activityInfo.name);
        assertEquals("u9", data.getStringExtra("liveUuid"));
        // uv 12 comes from the statistics in the stopLive answer and is handed to the figures
        // screen as a serializable extra.
        assertEquals(12, ((com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject)
                data.getSerializableExtra("intent_extra_live_statistics")).uv);
        // The anchor screen finishes once it has started the figures screen.
        assertTrue(anchor.isFinishing());
    }

    @Test
    public void aStopTheServerRefusesClosesTheLoadingAndKeepsTheLive() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        BackEnd.clear();
        // Only startLive is answered; stopLive has no answer, so the stop request fails.
        BackEnd.answer("LiveService.startLive", "{\"liveUuid\":\"u9\",\"liveUrl\":\"rtmp://push/u9\"}");
        LiveInfoObject info = new LiveInfoObject();
        info.cid = conversation.conversationId();
        info.title = "Weekly";
        AnchorActivity anchor = Robolectric.buildActivity(AnchorActivity.class,
                new Intent().putExtra("cid", info.cid).putExtra("intent_key_live_info_object", info)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // no stopLive answer: the server refuses
        anchor.findViewById(R.id.tv_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(com.laiwang.idl.client.TestCalls.last("stopLive"));
        // Whatever dialog was shown last during the stop must be closed after the failure, so the
        // user is not left waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(anchor.isFinishing());
        // The status keeps the living text and the screen stays open, so a refused stop leaves the
        // live running.
        assertEquals(anchor.getString(R.string.dt_lv_live_status_living),
                ((TextView) anchor.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void theEndOfTheLiveInALinkedGroupIsToldInTheChat() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        BackEnd.clear();
        BackEnd.answer("LiveService.startLive", "{\"liveUuid\":\"u9\",\"liveUrl\":\"rtmp://push/u9\"}");
        LiveInfoObject info = new LiveInfoObject();
        info.cid = conversation.conversationId();
        info.title = "Weekly";
        // linked7 is the conversation the live is shared to; the end message below arrives from
        // that conversation.
        info.shareToCids = new java.util.ArrayList<>(java.util.Arrays.asList("linked7"));
        AnchorActivity anchor = Robolectric.buildActivity(AnchorActivity.class,
                new Intent().putExtra("cid", info.cid).putExtra("intent_key_live_info_object", info)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The message belongs to linked7, titled Sales, and its extension sets liveEndAction to 5;
        // the expected chat line is formatted with that title.
        com.alibaba.wukong.im.message.MessageImpl end = new com.alibaba.wukong.im.message.MessageImpl();
        end.mConversation = new com.alibaba.wukong.im.conversation.ConversationImpl("linked7", Conversation.TYPE_GROUP, "Sales", null, 0L, 1001L);
        end.mExtension.put("liveEndAction", "5");
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.MessageService.class)
                .notifyAdded(java.util.Collections.<com.alibaba.wukong.im.Message>singletonList(end));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The chat frame must hold dt_lv_link_live_end formatted with Sales, the linked group's
        // title.
        assertTrue(anchor.getChatFrame().getMessages().contains(anchor.getString(R.string.dt_lv_link_live_end, "Sales")));
    }

    @Test
    public void aLiveStillRunningInTheGroupResumesAndPushesToItsStream() {
        Conversation conversation = RedPacketsTestSupport.signInWithConversation(1001L, Conversation.TYPE_GROUP, 2002L);
        BackEnd.clear();
        String live = "{\"cid\": \"" + conversation.conversationId() + "\", \"liveUuid\": \"u2\", \"title\": \"Weekly\","
                + " \"status\": 1, \"inputStreamUrl\": \"rtmp://push/u2\"}";
        BackEnd.answer("LiveService.getLiveInfo", "{\"liveInfo\": " + live + "}");
        BackEnd.answer("LiveService.getLiveDetail", "{\"liveInfo\": " + live + "}");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The connectivity service reports a connected Wi-Fi network for this context before
        // startConversationLive runs.
        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // what the chat's live entry calls
        LiveInterface.getInstance().startConversationLive(chat, conversation.conversationId());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The intent startConversationLive started from the chat is replayed into a real
        // AnchorActivity.
        AnchorActivity anchor = Robolectric.buildActivity(AnchorActivity.class,
                Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        com.taobao.living.internal.TBLiveStreamEngineImpl engine =
                (com.taobao.living.internal.TBLiveStreamEngineImpl) anchor.liveController.engine;
        assertTrue(engine.isLiving());
        assertEquals("u2", engine.getRoomId());
        // roomUrl is read from the controller by reflection and must be the inputStreamUrl from
        // the server, while the engine's room id is the existing uuid u2.
        assertEquals("rtmp://push/u2", ReflectionHelpers.getField(anchor.liveController, "roomUrl"));
    }
}
