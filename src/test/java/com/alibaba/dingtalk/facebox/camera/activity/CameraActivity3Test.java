/*
 * Checks the route from FaceBoxInterface.detectFace to CameraActivity3. The config service is
 * swapped in ServiceLocator: one test turns on a single switch, and an @After method puts a plain
 * MainModuleInterface back so that switch cannot reach later tests. detectFace only records the
 * started intent on the caller's shadow. The test builds the camera activity from that recorded
 * intent, so it sees the same extras. The first test checks the watermark text and the broadcast
 * sent on cancel, and the second checks which screen the default switches choose and that the
 * check travels in the intent.
 */
package com.alibaba.dingtalk.facebox.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class CameraActivity3Test {

    @After
    public void plainConfig() {
        // A plain instance after each test restores the default switch values for whatever runs
        // next.
        ServiceLocator.register(MainModuleInterface.class, new MainModuleInterface());
    }

    @Test
    public void aPhotoCheckOpensTheCameraWithItsWatermarkAndCancellingReportsTheReturn() {
        // The online config turns the newer camera screen on.
        ServiceLocator.register(MainModuleInterface.class, new MainModuleInterface() {
            @Override
            public boolean getBoolean(String module, String key, boolean defaultValue) {
                // True for this one key, otherwise the caller's default, so every other switch
                // behaves as with the plain config.
                return "face_detect_enable_new_camera_v2".equals(key) || defaultValue;
            }
        });
        // A bare activity acts as the caller, and its shadow records startActivity instead of
        // launching anything.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DetectObject check = new DetectObject();
        check.userId = "u-1";
        check.mode = 0;
        // The start timestamp 1234 is expected back unchanged in the cancel broadcast.
        check.startTimestamp = 1234L;
        check.stickers = new DetectObject.Stickers();
        check.stickers.time = "09:30";
        check.stickers.address = "Hall 2";
        FaceBoxInterface.getInstance().detectFace(from, check);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(started);

        CameraActivity3 camera = Robolectric.buildActivity(CameraActivity3.class, started).setup().get();
        // Idling runs work the activity posted during setup before the watermark views are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09:30", ((TextView) camera.findViewById(R.id.camera_time)).getText().toString());
        assertEquals("Hall 2", ((TextView) camera.findViewById(R.id.camera_location)).getText().toString());

        camera.findViewById(R.id.camera_cancel).performClick();
        // Cancel must finish the camera screen and also broadcast that the user returned.
        assertTrue(camera.isFinishing());
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The application's most recent broadcast is taken as the one sent by cancel.
        Intent back = sent.get(sent.size() - 1);
        assertEquals("action_return_from_camera_activity2", back.getAction());
        // Default 0 differs from 1234, so a missing extra fails the check.
        assertEquals(1234L, back.getLongExtra("intent_key_face_box_face_pose_start_timestamp", 0));
    }

    @Test
    public void withTheDefaultSwitchesAFaceCheckTakesTheCameraRouteToTheCameraScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DetectObject check = new DetectObject();
        check.userId = "u-2";
        check.mode = 0;
        FaceBoxInterface.getInstance().detectFace(from, check);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        // resolveActivity maps the intent to a component name, which checks the target however the
        // intent names it.
        assertEquals(CameraActivity3.class.getName(), from.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // The check travels as a parcelable extra under "detectObject", and its userId must
        // survive the trip.
        assertEquals("u-2", ((DetectObject) started.getParcelableExtra("detectObject")).userId);
    }
}
