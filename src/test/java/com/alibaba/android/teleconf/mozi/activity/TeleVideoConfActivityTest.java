/*
 * Robolectric tests of TeleVideoConfActivity following a conference from one state to the next.
 * Server pushes are simulated by handing a JSON string to every SyncDataHandler registered for the
 * key 2434 and then idling the main looper. After each step the fragment in the screen's host is
 * checked against the session's state, for example calling, running or incoming. tearDown leaves
 * any call, idles and clears the BackEnd script, so no session carries over between tests.
 */
package com.alibaba.android.teleconf.mozi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.fragment.TeleProjectionConfIncomingFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleProjectionConfRunningFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfRunningControlFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfPreJoinFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfRunningV2Fragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoTalkCallingFragment;
import com.alibaba.android.teleconf.mozi.fragment.VideoConfPageModeFragment;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.SyncDataRegistry;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import unnamed.ConfEngine;
import unnamed.MediaRecord;
import unnamed.R;
import unnamed.TeleConfMoziHelper;

@RunWith(RobolectricTestRunner.class)
public class TeleVideoConfActivityTest {

    @After
    public void tearDown() {
        TeleConfMoziHelper.leaveCall();
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.clear();
    }

    /**
     * Runs everything posted to the main looper; each step below depends on work the previous one
     * posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCallTurnsIntoTheRunningScreenWhenTheCalleeAnswersAndEndsOnHangingUp() {
        // There is no @Before, so stale answers are cleared before this test scripts its own.
        BackEnd.clear();
        BackEnd.answer("MoziConfAppService.createConf", "{\"conferenceId\": \"c9\", \"token\": \"tk9\"}");
        BackEnd.answer("MoziConfAppService.joinConf", "{\"confInfoModel\": {\"conferenceId\": \"c9\", \"title\": \"Design\"}, \"statusSeqNum\": 1}");
        // closeConf is answered with JSON null for the hang-up at the end.
        BackEnd.answer("MoziConfAppService.closeConf", "null");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaRecord params = new MediaRecord();
        // 500 is the callee, the same uid that joins in the push below.
        params.size = 500L;
        params.name = "Design";
        TelConfInterface.getInstance().fetchConfInfo(host, params, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onException(String code, String reason) {
            }
        });
        idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<TeleVideoConfActivity> controller = Robolectric.buildActivity(TeleVideoConfActivity.class, started).setup();
        TeleVideoConfActivity screen = controller.get();
        idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.tele_video_fragment_host) instanceof TeleVideoTalkCallingFragment);

        // the server tells that the callee joined
        String push = "{\"eventType\": 2, \"confId\": \"c9\", \"userModels\": [{\"userId\": \"500\", \"attendStatus\": 3}]}";
        // Each handler that reports a model type for 2434 receives the push; the handlers are
        // wildcard-typed, hence the unchecked cast.
        for (SyncDataHandler<?> handler : SyncDataRegistry.handlers()) {
            if (handler.getModelType(2434) != null) {
                ((SyncDataHandler<String>) handler).onReceived(Collections.singletonList(push), new SyncAck());
            }
        }
        idle();
        IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        // After the push the session is Running and the screen swaps the calling fragment for the
        // running one, whose title comes from the joinConf answer "Design".
        assertEquals(IConfSession.ConfState.Running, session.getState());
        Fragment running = screen.getSupportFragmentManager().findFragmentById(R.id.tele_video_fragment_host);
        assertTrue(String.valueOf(running), running instanceof TeleVideoConfRunningV2Fragment);
        assertEquals("Design", ((TextView) running.getView().findViewById(R.id.tele_conf_title)).getText().toString());
        // Tiles and controls are child fragments of the running fragment, so they are found
        // through its child fragment manager.
        Fragment pages = running.getChildFragmentManager().findFragmentById(R.id.tele_conf_pages_container);
        assertTrue(String.valueOf(pages), pages instanceof VideoConfPageModeFragment);
        ViewPager pager = (ViewPager) pages.getView().findViewById(R.id.conf_pager);
        assertEquals(1, pager.getAdapter().getCount());
        Fragment controls = running.getChildFragmentManager().findFragmentById(R.id.tele_conf_control_container);
        assertTrue(String.valueOf(controls), controls instanceof TeleVideoConfRunningControlFragment);

        // the camera is published once the permissions are there; the mic control switches the mic
        assertEquals(ConfMember.PublishState.CameraPublish, session.getSelfMember().getPublishState());
        // The mic state is read before the click, so the toggle can be checked against it.
        boolean micOpen = session.getMessageController().micOpen;
        controls.getView().findViewById(R.id.conf_toggle_mic_icon).performClick();
        idle();
        assertEquals(!micOpen, session.getMessageController().micOpen);
        assertEquals(!micOpen, session.getSelfMember().isMicOpen());
        // the page already shown redraws its tiles: this user's tile tells the mic's new state
        android.view.ViewGroup page = (android.view.ViewGroup) pager.getChildAt(0);
        // micOpen is the state before the click: if the mic was open, the click closes it and the
        // tile reads the uid followed by " ×"; if it was closed, the tile is the bare uid.
        String selfTile = session.getSelfMember().getUid() + (micOpen ? " \u00d7" : "");
        boolean shown = false;
        // Any child of the first page may hold this user's tile, so the matches are ORed together.
        for (int i = 0; i < page.getChildCount(); i++) {
            shown |= selfTile.equals(((TextView) page.getChildAt(i)).getText().toString());
        }
        assertTrue(selfTile, shown);

        controls.getView().findViewById(R.id.conf_control_hangup_icon).performClick();
        idle();
        // Hang-up both clears the engine's current session and finishes the screen.
        assertNull(ConfEngine.EngineHolder.getInstance().getCurrentSession());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSecondStartShowsItsOwnAction() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        unnamed.ConfEntryNavigator.startVideoConfFromCid(RuntimeEnvironment.getApplication(), "cid1");
        ActivityController<TeleVideoConfActivity> controller = Robolectric.buildActivity(TeleVideoConfActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        TeleConfIntentAction join = new TeleConfIntentAction();
        join.mNeedPreJoin = true;
        join.mConfId = "c5";
        // The second action asks for a pre-join step for conference c5.
        TeleVideoConfActivity.start(RuntimeEnvironment.getApplication(), join);
        // newIntent delivers the second intent to the activity already running instead of building
        // a new one; its own action then decides the fragment shown.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle();
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.tele_video_fragment_host);
        assertTrue(String.valueOf(shown), shown instanceof TeleVideoConfPreJoinFragment);
    }

    @Test
    public void acceptingAnIncomingProjectionConferenceShowsItRunning() {
        // This answer serves the join made when the invitation is accepted; it names the same
        // conference and bizType as the push.
        BackEnd.answer("MoziConfAppService.joinConf", "{\"confInfoModel\": {\"conferenceId\": \"c7\", \"title\": \"Screen\", \"bizType\": \"2\"}, \"statusSeqNum\": 1}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // the server invites this user to a screen projection conference
        String push = "{\"eventType\": 1, \"inviter\": \"300\", \"confToken\": \"tk7\", \"confInfo\": {\"conferenceId\": \"c7\", \"title\": \"Screen\", \"bizType\": \"2\", "
                + "\"userList\": [{\"userId\": \"300\", \"participantId\": \"300\", \"role\": 3, \"attendStatus\": 3}]}}";
        for (SyncDataHandler<?> handler : SyncDataRegistry.handlers()) {
            if (handler.getModelType(2434) != null) {
                ((SyncDataHandler<String>) handler).onReceived(Collections.singletonList(push), new SyncAck());
            }
        }
        idle();
        IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        // The invite push alone creates a current session, in state Incoming.
        assertEquals(IConfSession.ConfState.Incoming, session.getState());
        // Built with no intent, yet the incoming fragment appears, so the screen takes its state
        // from the session the push created.
        TeleVideoConfActivity screen = Robolectric.buildActivity(TeleVideoConfActivity.class).setup().get();
        idle();
        Fragment incoming = screen.getSupportFragmentManager().findFragmentById(R.id.tele_video_fragment_host);
        assertTrue(String.valueOf(incoming), incoming instanceof TeleProjectionConfIncomingFragment);

        // Accepting through the primary button joins the conference and replaces the incoming
        // fragment with the running one.
        incoming.getView().findViewById(R.id.tele_conf_btn_primary).performClick();
        idle();
        Fragment running = screen.getSupportFragmentManager().findFragmentById(R.id.tele_video_fragment_host);
        assertTrue(String.valueOf(running), running instanceof TeleProjectionConfRunningFragment);
    }
}
