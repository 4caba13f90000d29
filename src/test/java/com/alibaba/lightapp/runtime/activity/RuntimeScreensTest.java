package com.alibaba.lightapp.runtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.et;

@RunWith(RobolectricTestRunner.class)
public class RuntimeScreensTest {

    @Test
    public void takenPhotoPathIsSentAndTheCameraScreenEnds() {
        final List<Intent> sent = new ArrayList<>();
        et.a(RuntimeEnvironment.getApplication()).a(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("com.workapp.take.picture.from.camera"));
        StartCameraActivity screen = Robolectric.buildActivity(StartCameraActivity.class).setup().get();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // recreated while the camera was in front: the camera is not asked again, its picture is sent
        Bundle saved = new Bundle();
        saved.putBoolean("openCamera_capture_started", true);
        saved.putString("openCamera_capture_uri", "/sdcard/Pictures/camera_1.jpg");
        StartCameraActivity restored = Robolectric.buildActivity(StartCameraActivity.class).create(saved).get();
        assertEquals(null, shadowOf(restored).getNextStartedActivityForResult());
        restored.onActivityResult(1, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(restored.isFinishing());
        assertEquals(1, sent.size());
        assertEquals("/sdcard/Pictures/camera_1.jpg", sent.get(0).getStringExtra("picture_path_from_camera"));

        StartCameraActivity cancelled = Robolectric.buildActivity(StartCameraActivity.class).create(saved).get();
        cancelled.onActivityResult(1, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(1, sent.size());
    }

    @Test
    public void webPageClosesWhenTheScreenGoesOff() {
        WebViewBaseActivity page = Robolectric.buildActivity(WebViewBaseActivity.class).setup().get();
        assertFalse(page.isDestroyed());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
