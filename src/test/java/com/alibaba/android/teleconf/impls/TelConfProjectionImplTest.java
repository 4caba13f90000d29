/*
 * Robolectric tests for the projection singleton, which starts a conference that shares this
 * device's screen with another device named by a long number. One listener turns every callback
 * into a string in heard ("status:", "error:", "ready", "stop"), so tests can assert on what was
 * reported and in what order. setUp resets VideoConfState and leaves any call so an earlier test's
 * conference cannot count as running; tearDown stops projection and leaves the call. Both idle the
 * main looper so work posted by the leave finishes before the next step.
 */
package com.alibaba.android.teleconf.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.dingtalk.telebase.TelConfProjectionInterface;
import com.alibaba.dingtalk.telebase.listener.OnVideoProjectionListener;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfEngine;
import unnamed.VideoConfState;
import unnamed.TeleConfHolder;
import unnamed.TeleConfMoziHelper;

@RunWith(RobolectricTestRunner.class)
public class TelConfProjectionImplTest {

    private final List<String> heard = new ArrayList<>();
    /**
     * onAddRemoteProjection is recorded as "status:" and onFinish as "error:"; the refusal test
     * reads the onFinish code.
     */
    private final OnVideoProjectionListener listener = new OnVideoProjectionListener() {
        @Override
        public void onAddRemoteProjection(int code) {
            heard.add("status:" + code);
        }

        @Override
        public void onFinish(int code) {
            heard.add("error:" + code);
        }

        @Override
        public void onReady() {
            heard.add("ready");
        }

        @Override
        public void onStop() {
            heard.add("stop");
        }
    };

    @Before
    public void setUp() {
        BackEnd.clear();
        // No conference of an earlier test may still count as running.
        VideoConfState.getInstance().reset();
        TeleConfMoziHelper.leaveCall();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        TelConfProjectionInterface.getInstance().stopProjection();
        TeleConfMoziHelper.leaveCall();
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.clear();
    }

    @Test
    public void projectingToADeviceCreatesAProjectionConferenceWithIt() {
        BackEnd.answer("MoziConfAppService.createConf", "{\"conferenceId\": \"p1\", \"token\": \"tk1\"}");
        BackEnd.answer("MoziConfAppService.joinConf", "{\"confInfoModel\": {\"conferenceId\": \"p1\", \"bizType\": \"2\"}, \"statusSeqNum\": 1}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TelConfProjectionInterface projection = TelConfProjectionInterface.getInstance();
        assertTrue(projection instanceof TelConfProjectionImpl);

        projection.setProjectionListener(listener);
        // 4242 names the target device; getProjectionNumbers afterwards contains its decimal
        // string "4242".
        projection.startProjection(host, 4242L);
        shadowOf(Looper.getMainLooper()).idle();

        // heard is the failure message, so a failed start shows which callbacks did arrive.
        assertTrue(heard.toString(), projection.isProjecting());
        assertTrue(projection.getProjectionNumbers().contains("4242"));
        projection.stopProjection();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(projection.isProjecting());
        // Stopping must clear both the interface's own answer and TeleConfHolder.projecting.
        assertFalse(TeleConfHolder.getInstance().projecting);
    }

    @Test
    public void aSecondProjectionIsRefusedWhileOneIsStarting() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TelConfProjectionInterface projection = TelConfProjectionInterface.getInstance();
        projection.setProjectionListener(listener);
        projection.startProjection(host, 4242L);
        // No BackEnd answers are queued and the looper is not idled between the calls, so the
        // first start is still pending; the second is refused through onFinish with 20006 as the
        // last recorded callback.
        projection.startProjection(host, 4343L);
        assertEquals("error:20006", heard.get(heard.size() - 1));
    }

    @Test
    public void aPausedProjectionStopsCapturingTheScreenAndAResumedOneStartsAgain() {
        BackEnd.answer("MoziConfAppService.createConf", "{\"conferenceId\": \"p2\", \"token\": \"tk2\"}");
        BackEnd.answer("MoziConfAppService.joinConf", "{\"confInfoModel\": {\"conferenceId\": \"p2\", \"bizType\": \"2\"}, \"statusSeqNum\": 1}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TelConfProjectionInterface projection = TelConfProjectionInterface.getInstance();
        projection.setProjectionListener(listener);
        projection.startProjection(Robolectric.buildActivity(Activity.class).setup().get(), 4242L);
        shadowOf(Looper.getMainLooper()).idle();
        // Handled before the lookup below, which reads the "screen-cast" capturer from the current
        // session's share controller.
        projection.handleProjectionIntent(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        MoziCapturer capturer = ConfEngine.EngineHolder.getInstance().getCurrentSession().getShareController().getCapturer("screen-cast");
        final List<String> frames = new ArrayList<>();
        // The sink counts delivered frames; the counts are checked without idling, so a resume
        // delivers its frame synchronously.
        capturer.setVideoSink(frame -> frames.add("frame"));

        projection.resumeProjection();
        assertEquals(1, frames.size());
        // After the first resume the count is 1; pause delivers nothing and the next resume brings
        // it to 2.
        projection.pauseProjection();
        projection.resumeProjection();
        assertEquals(2, frames.size());
    }
}
