/*
 * Drives a live conference session in Robolectric. Before each test BackEnd gets canned answers
 * for the create and join calls, fetchConfInfo starts the conference, and idling the main looper
 * lets the queued work finish until the engine holds a current session; after each test leaveCall
 * must clear that session again. The tests act on the session's services, its self member, the
 * phone call state and pushed sync data. They check the outcome through getters, listener counts
 * and the calls BackEnd recorded, found with lastCall, and steps that post work are followed by
 * idle() before their assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeModel;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.SyncDataRegistry;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The services of a running conference, on a conference created through the module's API. */
@RunWith(RobolectricTestRunner.class)
public class MoziConfServicesTest {

    private IConfSession session;

    @Before
    public void startConference() {
        // Clearing first drops calls recorded by an earlier test, so lastCall only sees this
        // test's calls.
        BackEnd.clear();
        // The createConf answer supplies the conference id c7 used by later assertions, and the
        // amount 3 with its tip text checked in the first test.
        BackEnd.answer("MoziConfAppService.createConf",
            "{\"conferenceId\": \"c7\", \"token\": \"tk7\", \"isBusinessOrgMember\": true, \"amount\": 3, \"amountTips\": \"3 left\"}");
        BackEnd.answer("MoziConfAppService.joinConf", "{\"confInfoModel\": {\"conferenceId\": \"c7\", \"title\": \"Plan\"}, \"statusSeqNum\": 1}");
        // fetchConfInfo needs a host activity; the empty callback ignores the outcome because the
        // assertion on the current session checks it instead.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaRecord params = new MediaRecord();
        params.size = 300L;
        params.name = "Plan";
        TelConfInterface.getInstance().fetchConfInfo(host, params, new Callback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onException(String code, String reason) {
            }
        });
        // The conference starts through posted work, so the session exists only after the main
        // looper has run it.
        idle();
        session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        assertNotNull(session);
    }

    @After
    public void endConference() {
        // Leaving is also posted, so the looper runs again before checking that no session
        // remains.
        TeleConfMoziHelper.leaveCall();
        idle();
        assertNull(ConfEngine.EngineHolder.getInstance().getCurrentSession());
        BackEnd.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans every recorded call and keeps the last one whose bare method name matches, or null
     * when none does; answers are keyed by the service-qualified name while recorded calls carry
     * only the method name.
     */
    private static BackEnd.Call lastCall(String method) {
        BackEnd.Call found = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.method.equals(method)) {
                found = call;
            }
        }
        return found;
    }

    @Test
    public void theBusinessConferenceDetailsOfTheCreatorAreKept() {
        // The object returned by getAudioController keeps the amount and the tip text from the
        // createConf answer.
        ConfBusinessService business = session.getAudioController();
        assertEquals(3, business.getAmount());
        assertEquals("3 left", business.getAmountTips());
    }

    @Test
    public void lockingSendsTheCommandAndTheServersPushLocks() {
        // Gives commandRoom a reply so the lock request has an answer once the looper runs.
        BackEnd.answer("MoziConfAppService.commandRoom", "null");
        ConfLockService lock = session.getStatistics();
        lock.updateLockStatus(ConfInfo.LockStatus.LOCK, null);
        idle();
        // The command sent for LOCK carries the conference id c7 and command type 1.
        MoziRoomCommandModel command = (MoziRoomCommandModel) lastCall("commandRoom").args[0];
        assertEquals("c7", command.conferenceId);
        assertEquals(Integer.valueOf(1), command.commandType);

        // One-element array so the anonymous callback can count changes.
        final int[] changes = new int[1];
        session.addCallback(new IConfSession.ConfCallback() {
            @Override
            public void onCallback() {
                changes[0]++;
            }
        });
        // A sync push whose model reports lockStatus 1 for c7 goes to every registered handler
        // that returns a model type for 2434; it must set the lock status to LOCK and fire the
        // session callback exactly once.
        String push = "{\"eventType\": 3, \"confId\": \"c7\", \"status\": 2, \"confInfoModel\": {\"conferenceId\": \"c7\", \"lockStatus\": 1}}";
        for (SyncDataHandler<?> handler : SyncDataRegistry.handlers()) {
            if (handler.getModelType(2434) != null) {
                ((SyncDataHandler<String>) handler).onReceived(Collections.singletonList(push), new SyncAck());
            }
        }
        assertEquals(ConfInfo.LockStatus.LOCK, lock.getLockStatus());
        assertEquals(1, changes[0]);
    }

    @Test
    public void aPhoneCallPutsTheMemberOnHoldUntilItEnds() {
        ConfMember self = session.getSelfMember();
        self.setAttendState(ConfMember.AttendState.Active);
        // The TelephonyManager comes from the engine's context, so changing its Robolectric
        // shadow's call state is what the conference code receives.
        TelephonyManager phone = (TelephonyManager) ConfEngine.EngineHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // While the phone rings the self member's sub code becomes 22 and a userStatusChange call
        // reports change field 6 for c7; once the phone is idle the sub code returns to 0.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle();
        assertEquals(22, self.getSubCode());
        MoziUserStatusChangeModel report = (MoziUserStatusChangeModel) lastCall("userStatusChange").args[0];
        assertEquals("c7", report.conferenceId);
        assertEquals(Collections.singletonList(6), report.changeFields);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        idle();
        assertEquals(0, self.getSubCode());
    }

    @Test
    public void aPhoneCallGivesBackTheCameraAsItWasBeforeTheCall() {
        // With setEnabled(true) and setMuted(false) set beforehand, ringing makes isStarted false
        // and the end of the call makes it true again.
        session.getSelfMember().setAttendState(ConfMember.AttendState.Active);
        session.setEnabled(true, ConfMember.StateCause.Self);
        session.setMuted(false, ConfMember.StateCause.Self);
        TelephonyManager phone = (TelephonyManager) ConfEngine.EngineHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle();
        assertFalse(session.isStarted());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        idle();
        assertTrue(session.isStarted());
    }

    @Test
    public void aPhoneCallClosesTheMicUntilItEnds() {
        // Here setEnabled(false) and setMuted(true) come before the call. isHost is false while
        // the phone rings and true once it is idle. isStarted stays false after the call, unlike
        // the previous test, where setEnabled(true) made it true again.
        session.getSelfMember().setAttendState(ConfMember.AttendState.Active);
        session.setEnabled(false, ConfMember.StateCause.Self);
        session.setMuted(true, ConfMember.StateCause.Self);
        TelephonyManager phone = (TelephonyManager) ConfEngine.EngineHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle();
        // isHost() tells whether the session's mic is open
        assertFalse(session.isHost());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        idle();
        assertTrue(session.isHost());
        assertFalse(session.isStarted());
    }

    @Test
    public void screenSharingAsksTheServerFirst() {
        // The server answers false, and the callback must receive exactly that refusal while
        // screen casting stays off.
        BackEnd.answer("MoziConfAppService.requestScreenSharing", "false");
        // The boxed holder stays null unless onSuccess runs, so the assertion also proves the
        // callback was called.
        final Boolean[] allowed = new Boolean[1];
        session.getSubtitleController().requestScreenSharing(new ConfResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                allowed[0] = data;
            }

            @Override
            public void onFailure(ErrorInfo errors) {
            }
        });
        idle();
        assertEquals(Boolean.FALSE, allowed[0]);
        assertEquals("c7", lastCall("requestScreenSharing").args[0]);
        assertFalse(session.getSubtitleController().isScreenCasting());
    }

    @Test
    public void membersSpeakWhileTheirStreamIsLoudAndTheirMicOpen() {
        // Builds a SpeakingMemberManager on the live session and a fresh MoziClient, then feeds
        // audio levels straight to the ActiveStreamDetector taken from that client's components.
        MoziConfSession confSession = (MoziConfSession) session;
        MoziClient client = new MoziClient(ConfEngine.EngineHolder.getInstance().getContext());
        SpeakingMemberManager speaking = new SpeakingMemberManager(confSession, client);
        speaking.init();
        final List<List<ConfMember>> updates = new ArrayList<>();
        speaking.addListener(new MemberListService.MemberListListener() {
            @Override
            public void onMembersChanged(List<ConfMember> members) {
                updates.add(members);
            }
        });
        ConfMember self = session.getSelfMember();
        self.setSessionId("sess-self");
        self.setMicOpen(true);
        // Registers stream audio-1 as published by the self member's session id, which ties a
        // level on audio-1 to the self member.
        confSession.streamRegistry.streams.put("audio-1", new ConfStream("audio-1", "audio", "sess-self"));
        ActiveStreamDetector detector = (ActiveStreamDetector) client.components.get(ActiveStreamDetector.class);

        // Level 40 arrives for audio-1 and 90 for audio-unknown, which has no registered stream;
        // with the mic open only self is listed as speaking.
        detector.onAudioLevels(Arrays.asList("audio-1", "audio-unknown"), Arrays.asList(40, 90));
        idle();
        assertTrue(self.isSpeaking());
        assertEquals(Collections.singletonList(self), speaking.getMembers());

        // a closed mic does not speak, however loud its stream
        self.setMicOpen(false);
        detector.onAudioLevels(Arrays.asList("audio-1"), Arrays.asList(60));
        idle();
        assertFalse(self.isSpeaking());
        assertTrue(speaking.getMembers().isEmpty());
        // Two listener updates: one when self started speaking and one when the closed mic stopped
        // it; release then leaves the detector with no activeStreamListener.
        assertEquals(2, updates.size());

        speaking.release();
        assertNull(detector.activeStreamListener);
    }

    @Test
    public void aMemberRenderDrawsTheStreamThatTheMemberPublishes() {
        MoziConfSession conf = (MoziConfSession) session;
        // Stream s1 is registered as a video stream published by member 42, so subscribing a
        // render to member 42 must resolve that stream and leave the render Prepared.
        ConfStream stream = new ConfStream("s1", "video", "42");
        conf.streamRegistry.streams.put("s1", stream);
        MemberRender render = conf.getRecordController().createMemberRender(org.robolectric.RuntimeEnvironment.getApplication());
        render.subscribe(new ConfMember("42"), new com.alibaba.android.mozisdk.conf.SubscribeOption());
        idle();
        assertEquals(stream, render.getStream());
        assertEquals(com.alibaba.android.mozisdk.conf.RenderState.Prepared, render.getRenderState());

        ((org.webrtc.mozi.VideoSink) render.getRenderView()).onFrame(new org.webrtc.mozi.VideoFrame(new org.webrtc.mozi.VideoFrame.Buffer() {
            @Override
            public int getWidth() {
                return 640;
            }

            @Override
            public int getHeight() {
                return 360;
            }

            @Override
            public void retain() {
            }

            @Override
            public void release() {
            }
        }, 0, 0L));
        // The frame pushed above into the render view is 640 by 360, wider than tall; after idle
        // the render is Rendering and the stream's orientation is Horizontal.
        idle();
        assertEquals(com.alibaba.android.mozisdk.conf.RenderState.Rendering, render.getRenderState());
        assertEquals(com.alibaba.android.mozisdk.conf.Orientation.Horizontal, stream.orientation);
    }

    @Test
    public void aReleasedCameraKeepsNoCapturer() {
        com.alibaba.android.mozisdk.mozi.client.capture.CameraCapture camera = ((MoziConfSession) session).mediaState.capture;
        // Starting capture uses the front camera; release must drop the capturer and report no
        // front-facing camera.
        camera.startVideoCapture();
        assertTrue(camera.isFrontFacing());
        camera.release();
        assertNull(camera.cameraCapturer);
        assertFalse(camera.isFrontFacing());
    }
    @Test
    public void theSpeakerGuideShowsOnceAndNotWhileTheManageDialogShows() {
        // The TextView becomes the presenter's view, and the preference flag starts false so the
        // guide counts as not yet shown.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.widget.TextView anchor = new android.widget.TextView(host);
        host.setContentView(anchor);
        PreferenceStore.putBoolean("k_mozi_speaker_manage_showed", false);
        ConfTooltipPresenter guide = new ConfTooltipPresenter(host, session);
        guide.view = anchor;
        com.alibaba.android.moziapp.extra.DisplayModeManager.get(session)
                .setDisplayMode(com.alibaba.android.moziapp.extra.DisplayModeManager.DisplayMode.Gallery);
        List<ConfMember> members = Collections.singletonList(session.getSelfMember());

        // While the manage dialog shows, a member change must leave the flag false; after the
        // dialog is dismissed the same change sets the flag, recording that the guide was shown.
        com.alibaba.android.teleconf.mozi.fragment.TeleConfManageDialogFragment manage =
                new com.alibaba.android.teleconf.mozi.fragment.TeleConfManageDialogFragment();
        manage.show(host.getSupportFragmentManager(), "");
        idle();
        assertTrue(ConfViewState.fromSession(session).manageFragmentShowing);
        guide.onMembersChanged(members);
        assertFalse(PreferenceStore.getBoolean("k_mozi_speaker_manage_showed", false));

        manage.dismiss();
        idle();
        assertFalse(ConfViewState.fromSession(session).manageFragmentShowing);
        guide.onMembersChanged(members);
        assertTrue(PreferenceStore.getBoolean("k_mozi_speaker_manage_showed", false));
        guide.dismissTooltip();
    }
}
