package com.alibaba.dingtalk.facebox.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FaceRecordFragmentTest {

    @Test
    public void aRecordThatSeesNoFaceEndsWithARecordTimeout() {
        FaceDetectFragmentTest.Host host = Robolectric.buildActivity(FaceDetectFragmentTest.Host.class).setup().get();
        Fragment fragment = FaceDetectFragmentTest.show(host, 0);
        assertTrue(fragment instanceof FaceRecordFragment);
        // The camera reports its preview size once the preview runs; recording starts from there.
        ((FaceRecordFragment) fragment).onPreviewSizeChanged(1280, 720);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.failures.isEmpty());

        // The camera's frames never hold a face here, so the record gives up after 20 seconds.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        assertEquals(1, host.failures.size());
        assertEquals("record_timeout", host.failures.get(0));
    }
}
