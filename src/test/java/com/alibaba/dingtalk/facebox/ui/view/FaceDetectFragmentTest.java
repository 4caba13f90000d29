/*
 * Checks the face camera fragment that FaceBoxInterface.createFaceCameraFragment builds from a
 * FaceSettingInfo and a FaceFragmentSetting. Host implements FaceUploadCallback and keeps the
 * error codes of failed uploads. The show helper puts the fragment into the container with
 * commitNow and idles the looper. The test then advances the main looper's clock with no face in
 * any frame and expects exactly one detect_timeout failure.
 */
package com.alibaba.dingtalk.facebox.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.model.FaceFragmentSetting;
import com.alibaba.dingtalk.facebox.model.FaceSettingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.FaceUploadCallback;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectFragmentTest {

    /** A screen that shows the face module's camera fragment and hears its outcome. */
    public static class Host extends FragmentActivity implements FaceUploadCallback {
        /**
         * Failure codes in order, while success and onTimeout are ignored, so only failures are
         * counted.
         */
        final List<String> failures = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_fragment_container);
        }

        @Override public void onUploadSuccess(String mediaId) { }
        @Override public void onUploadFail(String errorCode, String errorInfo) { failures.add(errorCode); }
        @Override public void onTimeout() { }
    }

    /**
     * The mode picks the fragment type, and mode 1 is expected to give FaceDetectFragment.
     */
    static Fragment show(Host host, int mode) {
        FaceSettingInfo info = new FaceSettingInfo();
        info.mode = mode;
        info.corpId = "corp-1";
        info.targetUserId = "staff-1";
        FaceFragmentSetting setting = new FaceFragmentSetting();
        // Only the width is set, and every other setting keeps its default.
        setting.width = 300;
        Fragment fragment = FaceBoxInterface.getInstance().createFaceCameraFragment(info, setting);
        // replace with commitNow attaches the fragment synchronously, before the idle below.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment_container, fragment).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void aFaceCheckThatSeesNoFaceEndsWithADetectTimeout() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertTrue(show(host, 1) instanceof FaceDetectFragment);
        // No failure is reported before any time has passed.
        assertTrue(host.failures.isEmpty());

        // The camera's frames never hold a face here, so the check gives up after 20 seconds.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        // After 21 seconds exactly one failure is expected, not one per elapsed check.
        assertEquals(1, host.failures.size());
        assertEquals("detect_timeout", host.failures.get(0));
    }
}
