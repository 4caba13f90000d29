/*
 * Follows a Bluetooth beacon check into the face recognition screens. checkAt builds a check
 * model, and popupOpenedFor signs in, puts a FragmentActivity in front and asks BleCheckManager to
 * show the face window, returning the intent it started. Tests build the pop-up or full screen
 * from such intents and expect a readable check to show its title and a fragment in the container,
 * and an unreadable device uid or face flag to finish the screen at once. A face-pose check must
 * register one not-exported receiver and forward a detection result with its own callback id.
 */
package com.alibaba.lightapp.runtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.dingtalk.facebox.model.DetectObject;
import com.alibaba.dingtalk.facebox.model.DetectResult;
import com.alibaba.lightapp.runtime.model.BleCheckFaceModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BleCheckManager;
import unnamed.FastConfigEngine;
import unnamed.PreferenceStore;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionActivityTest {

    @After
    public void signOut() {
        AuthService.getInstance().logout();
    }

    /**
     * Every field but deviceUid and hasFace is fixed; callbackId "cb1" is the value the pose test
     * expects to find in the forwarded result.
     */
    private static BleCheckFaceModel checkAt(String deviceUid, String hasFace) {
        BleCheckFaceModel model = new BleCheckFaceModel();
        model.corpId = "corp1";
        model.deviceUid = deviceUid;
        model.timestamp = "1546272000000";
        model.hasFace = hasFace;
        model.spaceTitle = "Front door";
        model.callbackId = "cb1";
        return model;
    }

    private static Intent popupOpenedFor(BleCheckFaceModel model) {
        LoginParam param = new LoginParam();
        param.openId = 42L;
        // A signed-in account with openId 42 is set up before the window is asked for; the second
        // argument to login is null.
        AuthService.getInstance().login(param, null);
        // The screen in front, on which the pop-up opens.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        BleCheckManager.getInstance().showFaceRecognizeWindow(model);
        // The intent is read from the application's shadow rather than from the activity in front.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aBeaconCheckThatAsksForTheFaceOpensThePopupWithTheCameraOfTheFaceModule() {
        Intent opened = popupOpenedFor(checkAt("12", "true"));
        // Resolving through the package manager checks that the manifest maps the intent to the
        // pop-up activity.
        assertEquals(FaceRecognitionFloatActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        FaceRecognitionFloatActivity popup = Robolectric.buildActivity(FaceRecognitionFloatActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isFinishing());
        assertEquals("Front door", ((TextView) popup.findViewById(R.id.tv_space_title)).getText().toString());
        assertNotNull(popup.getSupportFragmentManager().findFragmentById(R.id.fl_container));
        // The cancel control ends the pop-up.
        popup.findViewById(R.id.icft_notify_cancel).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aCheckWithoutAReadableDeviceOrFaceStateClosesTheScreens() {
        // "not-a-number" cannot be read as a device uid, so the pop-up finishes during setup;
        // "maybe" is neither "true" nor "false", and the full screen finishes likewise.
        Intent badUid = popupOpenedFor(checkAt("not-a-number", "true"));
        assertTrue(Robolectric.buildActivity(FaceRecognitionFloatActivity.class, badUid).setup().get().isFinishing());
        Intent badFace = new Intent(RuntimeEnvironment.getApplication(), FaceRecognitionFullScreenActivity.class)
                .putExtra("intent_key_check_in_face_recognition", checkAt("12", "maybe"));
        assertTrue(Robolectric.buildActivity(FaceRecognitionFullScreenActivity.class, badFace).setup().get().isFinishing());
    }

    @Test
    public void theFullScreenCheckShowsTheCameraOfTheFaceModule() {
        // The pop-up is opened first with an equal model, which leaves the user signed in and a
        // screen in front before the full screen is built.
        popupOpenedFor(checkAt("12", "false"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FaceRecognitionFullScreenActivity.class)
                .putExtra("intent_key_check_in_face_recognition", checkAt("12", "false"));
        FaceRecognitionFullScreenActivity screen = Robolectric.buildActivity(FaceRecognitionFullScreenActivity.class, in).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.fl_container));
    }

    @Test
    public void aFacePoseCheckHearsTheFaceResultOfThisAppAlone() {
        // The face-pose switch is stored in the FastConfig preferences before the check starts, so
        // the check runs with it turned on.
        PreferenceStore.putString(FastConfigEngine.getInstance().appContext, "FastConfig_swork",
                "{\"face_detect_alipay_pose\":{\"v\":\"true\"}}");
        BleCheckFaceModel model = checkAt("12", "true");
        model.needFacePose = true;
        // The started intent carries a DetectObject whose startTimestamp is sent back below to tie
        // the detection result to this check.
        DetectObject check = popupOpenedFor(model).getParcelableExtra("detectObject");

        // The face box answers from this app, so the pending check takes no other app's broadcast.
        List<Integer> flags = new ArrayList<>();
        // Collects the flags of every receiver listening for the face-detected action; the list
        // must hold exactly one RECEIVER_NOT_EXPORTED entry.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction("action_face_box_face_detected")) {
                flags.add(receiver.flags);
            }
        }
        assertEquals(Collections.singletonList(Context.RECEIVER_NOT_EXPORTED), flags);
        DetectResult found = new DetectResult();
        found.photoStatus = 3;
        // setPackage limits the broadcast to this app's own package, matching the not-exported
        // receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_face_box_face_detected")
                .putExtra("intent_key_face_box_face_detect_result", found)
                .putExtra("intent_key_face_box_face_pose_start_timestamp", check.startTimestamp)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent holds the forwarded result: photoStatus stays 3 and callbackId
        // is filled in from the check model.
        DetectResult told = (DetectResult) sent.get(sent.size() - 1).getSerializableExtra("intent_key_face_box_face_detect_result");
        assertEquals(3, told.photoStatus);
        assertEquals("cb1", told.callbackId);
    }
}
