/*
 * Robolectric tests of TeleVideoPowerfulConfActivity: starting a conference with chosen members,
 * answering or hanging up an invitation, the invitation timeout, and server syncs that close a
 * conference or deliver an invitation. Outgoing conferences start through
 * Navigation.startDefaultVideoConf against a scripted createConference answer. Incoming ones
 * arrive through VideoConfSession.onClick, or by passing a VideoConferenceInfoModel to every
 * registered sync handler that reports a model type for 2430. Tests idle the main looper after
 * setup so that presenter work completes. endTheConference clears BackEnd, the conference state
 * and the signed-in profile.
 */
package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.teleconf.data.VideoConfInviteObject;
import com.alibaba.android.teleconf.operation.Navigation;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceStatusModel;
import com.alibaba.android.teleconf.presenters.conf.ConfContract;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import unnamed.UserAccountManager;
import unnamed.VideoConfSession;

@RunWith(RobolectricTestRunner.class)
public class TeleVideoPowerfulConfActivityTest {

    @After
    public void endTheConference() {
        BackEnd.clear();
        // a conference that a test leaves running (VideoConfState) keeps every later invitation from ringing
        unnamed.VideoConfState.getInstance().reset();
        UserAccountManager.getInstance().setUserProfile(null);
    }

    @Test
    public void aVideoConferenceWithChosenMembersIsCreatedAndJoined() {
        BackEnd.clear();
        BackEnd.answer("ConferenceApi.createConference",
                "{\"conferenceId\":\"conf-9\",\"appId\":\"app\",\"conferenceNonce\":\"n1\",\"conferenceTimestamp\":1700,"
                        + "\"token\":\"tk\",\"sessionId\":\"s1\"}");
        UserProfileExtensionObject self = new UserProfileExtensionObject();
        self.uid = 7L;
        self.nick = "Lin Wei";
        UserAccountManager.getInstance().setUserProfile(self);
        UserIdentityObject member = new UserIdentityObject();
        member.uid = 42L;
        member.nick = "Chen Jie";

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigation.startDefaultVideoConf(from, Collections.singletonList(member), null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TeleVideoPowerfulConfActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        TeleVideoPowerfulConfActivity conf = Robolectric.buildActivity(TeleVideoPowerfulConfActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Signed-in user 7 plus the single chosen member 42 gives two windows, with self at index
        // 0 and the member at index 1; the scripted createConference answer brings the state to
        // STATE_RUNNING.
        assertEquals(2, conf.presenter.getWindowObjects().size());
        assertEquals(7L, conf.presenter.getWindow(0).member.getUser().uid);
        assertEquals(42L, conf.presenter.getWindow(1).member.getUser().uid);
        assertEquals(ConfContract.ConfState.STATE_RUNNING, conf.confState);
    }

    @Test
    public void anIncomingVideoConferenceOpensFromItsSessionAndHangingUpRefusesIt() {
        BackEnd.clear();
        UserProfileExtensionObject self = new UserProfileExtensionObject();
        self.uid = 7L;
        self.nick = "Lin Wei";
        UserAccountManager.getInstance().setUserProfile(self);
        VideoConfInviteObject invite = new VideoConfInviteObject();
        invite.conferenceId = "conf-5";
        invite.callerId = 42L;
        invite.hostId = 42L;
        invite.callerNick = "Chen Jie";
        invite.calltype = 1;

        // Clicking the session with the application context starts the conference screen, which
        // opens in STATE_CALLED because it was built from an invite.
        new VideoConfSession(invite, null).onClick(RuntimeEnvironment.getApplication());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TeleVideoPowerfulConfActivity conf = Robolectric.buildActivity(TeleVideoPowerfulConfActivity.class, next).setup().get();
        assertEquals(ConfContract.ConfState.STATE_CALLED, conf.confState);

        conf.findViewById(unnamed.R.id.video_conf_hangup).performClick();
        assertTrue(conf.isFinishing());
        // Keeps the model from the last updateStatus call; if none was sent, sent stays null and
        // the next assertion throws.
        VideoConferenceStatusModel sent = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("updateStatus".equals(call.method)) {
                sent = (VideoConferenceStatusModel) call.args[0];
            }
        }
        assertEquals("conf-5", sent.conferenceId);
        // Hanging up is expected to report status 3 for conf-5.
        assertEquals(Integer.valueOf(3), sent.status);
    }

    @Test
    public void anUnansweredInvitationTimesOutOnTheMainThread() throws Exception {
        VideoConfInviteObject invite = new VideoConfInviteObject();
        invite.conferenceId = "conf-4";
        invite.calltype = 1;
        new VideoConfSession(invite, null).onClick(RuntimeEnvironment.getApplication());
        TeleVideoPowerfulConfActivity conf = Robolectric.buildActivity(TeleVideoPowerfulConfActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Clearing here drops the calls made while the screen opened, so index 0 later is the
        // timeout's own call.
        BackEnd.clear();

        // The activity's timer runnable runs on its own thread, which is joined so that all its
        // work has been done before the check.
        Thread timer = new Thread(new TeleVideoPowerfulConfActivity$16(conf));
        timer.start();
        timer.join();
        // No backend call is made on the timer thread; the updateStatus call appears only after
        // the main looper runs, so the runnable hands its work to the main thread.
        assertTrue(BackEnd.calls().isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals("updateStatus", BackEnd.calls().get(0).method);
    }

    @Test
    public void theConferenceEndsWhenTheServerSyncsThatItWasClosed() {
        BackEnd.clear();
        BackEnd.answer("ConferenceApi.createConference",
                "{\"conferenceId\":\"conf-8\",\"appId\":\"app\",\"conferenceNonce\":\"n1\",\"conferenceTimestamp\":1700,"
                        + "\"token\":\"tk\",\"sessionId\":\"s1\"}");
        UserProfileExtensionObject self = new UserProfileExtensionObject();
        self.uid = 7L;
        self.nick = "Lin Wei";
        UserAccountManager.getInstance().setUserProfile(self);
        UserIdentityObject member = new UserIdentityObject();
        member.uid = 42L;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigation.startDefaultVideoConf(from, Collections.singletonList(member), null);
        TeleVideoPowerfulConfActivity conf = Robolectric.buildActivity(TeleVideoPowerfulConfActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(ConfContract.ConfState.STATE_RUNNING, conf.confState);

        VideoConferenceInfoModel closed = new VideoConferenceInfoModel();
        closed.conferenceId = "conf-8";
        // A sync with action 103 for the running conference conf-8 is expected to close the screen
        // once the main looper runs.
        closed.action = 103;
        // Every registered handler is checked; only those reporting a model type for 2430 receive
        // the model, through an unchecked cast.
        for (SyncDataHandler<?> handler : SyncDataRegistry.handlers()) {
            if (handler.getModelType(2430) != null) {
                ((SyncDataHandler<VideoConferenceInfoModel>) handler).onReceived(Collections.singletonList(closed), new SyncAck());
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(conf.isFinishing());
    }

    @Test
    public void anInvitationThatTheServerSyncsOpensTheConferenceScreen() {
        UserProfileExtensionObject self = new UserProfileExtensionObject();
        self.uid = 7L;
        UserAccountManager.getInstance().setUserProfile(self);
        VideoConferenceInfoModel invite = new VideoConferenceInfoModel();
        invite.conferenceId = "conf-5";
        // A sync with action 101 from caller 99 is treated as an invitation.
        invite.action = 101;
        invite.callerId = 99L;
        invite.callerNick = "Chen Jie";
        // the app is in the foreground: the conference screen opens at once
        Robolectric.buildActivity(Activity.class).setup();
        for (SyncDataHandler<?> handler : SyncDataRegistry.handlers()) {
            if (handler.getModelType(2430) != null) {
                ((SyncDataHandler<VideoConferenceInfoModel>) handler).onReceived(Collections.singletonList(invite), new SyncAck());
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeleVideoPowerfulConfActivity.class.getName(), next.getComponent().getClassName());
        // The invite passed to the screen is a VideoConfInviteObject built from the synced model,
        // carrying its conferenceId.
        assertEquals("conf-5", ((VideoConfInviteObject) next.getSerializableExtra(TeleVideoPowerfulConfActivity.EXTRA_INVITE)).conferenceId);

        // while a conference runs, a further invitation does not ring
        unnamed.VideoConfState.getInstance().setStartTime(1L);
        // The same model object is reused with a new id, so only the running conference state
        // differs from the first delivery.
        invite.conferenceId = "conf-6";
        for (SyncDataHandler<?> handler : SyncDataRegistry.handlers()) {
            if (handler.getModelType(2430) != null) {
                ((SyncDataHandler<VideoConferenceInfoModel>) handler).onReceived(Collections.singletonList(invite), new SyncAck());
            }
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
