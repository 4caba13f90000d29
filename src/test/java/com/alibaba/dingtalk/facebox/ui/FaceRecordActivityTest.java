/*
 * Checks FaceRecordActivity, which reports its result as a local broadcast with action
 * "face_record_action" carrying uuid, record_code and record_msg. The first test opens the record
 * through FaceBoxInterface.openFaceRecord, whose lambda adds the request extras to the module's
 * intent. The test then replays the started intent, expects the camera fragment and the tips text,
 * and reads a cancel result after back and destroy. The other tests build the intent directly:
 * with no cameraFacing the picture step is chosen, and with no corpId the activity finishes during
 * create and reports invalid arguments. LocalBroadcastManager delivers through the main looper, so
 * each result is read only after idling it.
 */
package com.alibaba.dingtalk.facebox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import com.alibaba.dingtalk.facebox.FaceBoxInterface;
import com.alibaba.dingtalk.facebox.ui.view.FaceCameraRecordFragment;
import com.alibaba.dingtalk.facebox.ui.view.FacePictureRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FaceRecordActivityTest {

    @Test
    public void aRecordOpenedThroughTheFaceModuleShowsTheCameraAndReportsACancelWhenLeft() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        final Intent[] result = new Intent[1];
        // Registered before the record opens, so the result is heard, and a later intent
        // overwrites an earlier one.
        LocalBroadcastManager.getInstance(from).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent;
            }
        }, new IntentFilter("face_record_action"));

        // The lambda receives the module's intent, adds the request extras and returns it.
        FaceBoxInterface.getInstance().openFaceRecord(from, intent -> {
            intent.putExtra("uuid", "req-7");
            intent.putExtra("corpId", "corp-1");
            intent.putExtra("userId", "staff-1");
            // A camera facing is what leads to the camera fragment, as the picture-step test
            // shows.
            intent.putExtra("cameraFacing", "front");
            intent.putExtra("recordTips", "Face the camera in good light");
            return intent;
        });
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(started);

        // setup runs create, start and resume, so the fragment is chosen before the checks.
        ActivityController<FaceRecordActivity> controller = Robolectric.buildActivity(FaceRecordActivity.class, started).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A manager recording someone else skips the recorded-face check and goes to the camera.
        assertTrue(controller.get().getFragment() instanceof FaceCameraRecordFragment);
        assertEquals("Face the camera in good light",
                ((TextView) controller.get().findViewById(R.id.source_tips)).getText().toString());

        // The cancel result is read only after back, the full teardown and an idle, which delivers
        // the local broadcast.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(result[0]);
        assertEquals("req-7", result[0].getStringExtra("uuid"));
        // record_code is a string extra, so "-1" is compared as text.
        assertEquals("-1", result[0].getStringExtra("record_code"));
        assertEquals("cancel", result[0].getStringExtra("record_msg"));
    }

    @Test
    public void withoutACameraFacingTheRecordTakesThePictureStep() {
        // No uuid and no cameraFacing, so the picture step is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRecordActivity.class);
        intent.putExtra("corpId", "corp-1");
        intent.putExtra("userId", "staff-1");
        FaceRecordActivity activity = Robolectric.buildActivity(FaceRecordActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragment() instanceof FacePictureRecordFragment);
    }

    @Test
    public void aRecordRequestWithoutACompanyClosesAndReportsInvalidArguments() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        final Intent[] result = new Intent[1];
        LocalBroadcastManager.getInstance(from).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent;
            }
        }, new IntentFilter("face_record_action"));
        Intent intent = new Intent(from, FaceRecordActivity.class);
        intent.putExtra("uuid", "req-8");
        intent.putExtra("userId", "staff-1");

        // Only create is run, because the activity already finishes there when corpId is missing.
        ActivityController<FaceRecordActivity> controller = Robolectric.buildActivity(FaceRecordActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        // destroy is still run before idling, and the invalid-arguments result is expected after
        // it.
        controller.destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", result[0].getStringExtra("record_code"));
        assertEquals("invalid arguments", result[0].getStringExtra("record_msg"));
    }
}
