/*
 * Robolectric tests that drive the module's TelConfInterface singleton against a scripted BackEnd.
 * Each test queues canned JSON answers keyed by service and method, calls fetchConfInfo or
 * releaseCall and resumeCall, and idles the main looper so posted work runs before anything is
 * checked. Callbacks are written as strings into one shared list by collect(), so a single
 * toString comparison checks both the kind and the order of outcomes. setUp and tearDown clear the
 * BackEnd script, and tearDown also leaves any call and drains the looper so no session survives
 * into the next test.
 */
package com.alibaba.android.teleconf.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoTalkCallingFragment;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.wukong.Callback;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.ConfEngine;
import unnamed.ConfEventCenter;
import unnamed.ConfMessageRegistry;
import unnamed.ErrorInfo;
import unnamed.MediaRecord;
import unnamed.ConfResultCallback;
import unnamed.RoomCodeService.RoomCodeInfo;
import unnamed.RoomCodeService;
import unnamed.TeleConfMoziHelper;

@RunWith(RobolectricTestRunner.class)
public class TelConfInterfaceImplTest {

    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        BackEnd.clear();
    }

    @After
    public void tearDown() {
        // Leaves any call a test started, then idles so the work posted by the leave finishes here
        // rather than inside a later test that checks the current session.
        TeleConfMoziHelper.leaveCall();
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.clear();
    }

    /**
     * Success records "ok:" plus the result and failure records "fail:" plus only the code,
     * dropping the reason, so a created conference c100 shows as "ok:c100" and a refusal as
     * "fail:65400".
     */
    private Callback<String> collect() {
        return new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                results.add("ok:" + result);
            }

            @Override
            public void onException(String code, String reason) {
                results.add("fail:" + code);
            }
        };
    }

    @Test
    public void aVideoCallIsCreatedJoinedAndShownWhileTheCalleeRings() {
        // Create and join both name conference c100, the id the success callback reports; the
        // room-code answer is consumed only by the extension call at the end of the test.
        BackEnd.answer("MoziConfAppService.createConf", "{\"conferenceId\": \"c100\", \"token\": \"tk100\"}");
        BackEnd.answer("MoziConfAppService.joinConf", "{\"confInfoModel\": {\"conferenceId\": \"c100\", \"title\": \"Weekly\"}, \"statusSeqNum\": 1}");
        BackEnd.answer("MoziConfAppService.queryRoomCodeInfo", "{\"roomCode\": \"246810\", \"pstnNum\": \"+86 571 0000\"}");
        Application app = RuntimeEnvironment.getApplication();
        TelConfInterface telConf = TelConfInterface.getInstance();
        assertTrue(telConf instanceof TelConfInterfaceImpl);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaRecord params = new MediaRecord();
        // size carries the callee's uid here: 200 reappears as member "200" below, and a record
        // without size is refused in the next test.
        params.size = 200L;
        params.name = "Weekly";
        telConf.fetchConfInfo(host, params, collect());
        // Idling runs the work fetchConfInfo posted to the main looper before results is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ok:c100]", results.toString());
        IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        assertNotNull(session);
        // the callee is still being rung
        assertEquals(IConfSession.ConfState.Calling, session.getState());
        assertEquals("200", session.findMember("200").getUid());
        assertTrue(telConf.isConfActive());

        // Robolectric only records started intents, so the conference screen is built by hand from
        // the recorded intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TeleVideoConfActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(TeleVideoConfActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf(shown) puts the fragment actually found into the failure message.
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(unnamed.R.id.tele_video_fragment_host);
        assertTrue(String.valueOf(shown), shown instanceof TeleVideoTalkCallingFragment);

        final String[] roomCode = new String[1];
        // An anonymous class may only capture effectively final locals, so the answer is written
        // into a one-element array; the expected text joins roomCode and the queued pstnNum value
        // with a space: "246810" + " " + "+86 571 0000".
        session.getExtension(RoomCodeService.class).getRoomCodeInfo(new ConfResultCallback<RoomCodeInfo>() {
            @Override
            public void onSuccess(RoomCodeInfo info) {
                roomCode[0] = info.roomCode + " " + info.pstnNumber;
            }

            @Override
            public void onFailure(ErrorInfo errors) {
                roomCode[0] = "failed";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("246810 +86 571 0000", roomCode[0]);
    }

    @Test
    public void aConferenceWithoutACalleeIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaRecord none = new MediaRecord();
        none.name = "Weekly";
        TelConfInterface.getInstance().fetchConfInfo(host, none, collect());
        // Checked without idling, so the refusal with code 65400 arrives synchronously; the zero
        // createConf count shows it happens before any server call.
        assertEquals("[fail:65400]", results.toString());
        assertNull(ConfEngine.EngineHolder.getInstance().getCurrentSession());
        assertEquals(0, TestCalls.count("createConf"));
    }

    @Test
    public void aConferenceTheServerDoesNotCreateEndsAndLeavesNoSession() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaRecord params = new MediaRecord();
        params.size = 200L;
        params.name = "Weekly";
        // no answer for createConf: the back end refuses
        TelConfInterface.getInstance().fetchConfInfo(host, params, collect());
        shadowOf(Looper.getMainLooper()).idle();
        // With no createConf answer queued, the failure arrives with code 65600 once the looper is
        // idled.
        assertEquals("[fail:65600]", results.toString());
        assertNull(ConfEngine.EngineHolder.getInstance().getCurrentSession());
        // the engine is free for the next conference
        BackEnd.answer("MoziConfAppService.createConf", "{\"conferenceId\": \"c101\", \"token\": \"tk101\"}");
        BackEnd.answer("MoziConfAppService.joinConf", "{\"confInfoModel\": {\"conferenceId\": \"c101\"}, \"statusSeqNum\": 1}");
        TelConfInterface.getInstance().fetchConfInfo(host, params, collect());
        shadowOf(Looper.getMainLooper()).idle();
        // Both outcomes sit in one list in call order, so "[fail:65600, ok:c101]" shows the failed
        // attempt left nothing that blocked the second one.
        assertEquals("[fail:65600, ok:c101]", results.toString());
    }

    @Test
    public void conferenceEventsAreHeardAgainAfterTheCallIsReleasedAndResumed() {
        ConfMessageRegistry registry = ConfMessageRegistry.getInstance(RuntimeEnvironment.getApplication());
        registry.confEventListener = new AccountHelper.AccountListener() {
            @Override
            public void onMessage(AccountHelper.EventMessage event) {
                results.add("event:" + event.type);
            }
        };
        // Release then resume before dispatching; exactly one "event:7" shows resume subscribes
        // the listener again and the event reaches it once.
        TelConfInterface.getInstance().releaseCall();
        TelConfInterface.getInstance().resumeCall();
        ConfEventCenter.getInstance().dispatch(7, null, 0, null);
        // The final release and the cleared listener undo the setup, so events of later tests do
        // not land in this list.
        TelConfInterface.getInstance().releaseCall();
        registry.confEventListener = null;
        assertEquals("[event:7]", results.toString());
    }
}
