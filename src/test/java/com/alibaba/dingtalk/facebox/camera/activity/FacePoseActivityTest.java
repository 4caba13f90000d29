/*
 * Checks FacePoseActivity, opened through FacePoseHelper the same way a face check opens it.
 * BackEnd serves as a fake server: a test registers answers per service method, and tearDown
 * clears them so no answer leaks into another test. openForACheck starts the screen from the
 * caller's recorded intent and idles the main looper. The tests cover the watermark display, the
 * hand-off to the plain camera when the server's answer has no pose id, the error path when no
 * answer is registered, and closing when the intent has no check.
 */
package com.alibaba.dingtalk.facebox.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.FacePoseHelper;

@RunWith(RobolectricTestRunner.class)
public class FacePoseActivityTest {

    @After
    public void tearDown() {
        // Clears any registered answers, so the next test starts with no server replies.
        BackEnd.clear();
    }

    /** Opens the pose screen as the face check does, for a check with a watermark. */
    private static FacePoseActivity openForACheck() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DetectObject check = new DetectObject();
        check.userId = "u-1";
        check.mode = 1;
        check.stickers = new DetectObject.Stickers();
        check.stickers.time = "09:30";
        check.stickers.username = "Alexandria Smith";
        // The helper records the started intent on the caller's shadow, and that intent is
        // replayed to build the pose screen.
        FacePoseHelper.startFacePoseActivity(from, check);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();

        FacePoseActivity pose = Robolectric.buildActivity(FacePoseActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return pose;
    }

    @Test
    public void thePoseScreenShowsTheWatermarkOfTheCheckItWasHanded() {
        FacePoseActivity pose = openForACheck();

        assertEquals("09:30", ((TextView) pose.findViewById(R.id.picedit_time)).getText().toString());
        // Names longer than eight characters are cut to eight.
        assertEquals("Alexandr", ((TextView) pose.findViewById(R.id.picedit_username)).getText().toString());
    }

    @Test
    public void aServerThatGivesNoPoseIdHandsOverToThePlainFaceCheck() {
        // The answer carries enabled and an empty reason but no pose id, which the test expects to
        // end the pose step.
        BackEnd.answer("DidoFaceAnalyzeIService.checkFaceMeta", "{\"enabled\": true, \"reason\": \"\"}");
        FacePoseActivity pose = openForACheck();

        assertTrue(pose.isFinishing());
        Intent camera = Shadows.shadowOf(pose).getNextStartedActivity();
        assertEquals(CameraActivity3.class.getName(), pose.getPackageManager().resolveActivity(camera, 0).activityInfo.name);
        // The forwarded check is expected to carry disablePoseFromServer, so the camera screen
        // knows the server turned off the pose step.
        assertTrue(((DetectObject) camera.getParcelableExtra("detectObject")).disablePoseFromServer);
    }

    @Test
    public void aPoseCheckTheServerKeepsFailingReportsItsErrorAndStartOnceTheUserAcknowledges() {
        FacePoseActivity pose = openForACheck();
        // With no answer registered for checkFaceMeta, an error dialog is shown, and its negative
        // button is the user's acknowledgement.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pose.isFinishing());
        // Robolectric's finish only sets a flag, so onDestroy is called by hand before the result
        // broadcast is read.
        pose.onDestroy();

        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals("action_face_box_face_detected", result.getAction());
        assertEquals("checkFaceMeta_NO_DATA", result.getStringExtra("intent_key_face_box_face_pose_error_code"));
        // The check had no start timestamp, so 0 is expected, and the default of -1 makes a
        // missing extra fail.
        assertEquals(0L, result.getLongExtra("intent_key_face_box_face_pose_start_timestamp", -1L));
    }

    @Test
    public void withoutACheckTheScreenCloses() {
        // An empty intent carries no check, so the screen is expected to close during setup.
        FacePoseActivity pose = Robolectric.buildActivity(FacePoseActivity.class, new Intent()).setup().get();
        assertTrue(pose.isFinishing());
    }
}
