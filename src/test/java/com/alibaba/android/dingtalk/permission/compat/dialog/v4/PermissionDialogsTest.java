/*
 * Checks the permission dialogs that PermissionUtils shows. A rationale dialog answers its
 * callback once: "rationale" when its positive button is clicked and "denied" when it is
 * cancelled. A rationale asked for after the activity has saved its state answers "denied" at
 * once. The never-ask dialog's positive button starts the app's details settings screen. Each test
 * builds a DingtalkBaseActivity, calls PermissionUtils, and then uses shown to reach the dialog
 * through the fragment tag before acting on it.
 */
package com.alibaba.android.dingtalk.permission.compat.dialog.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionCallback;
import unnamed.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {
    /**
     * The single-permission array passed to every showRationale and showDenied call here.
     */
    private static final String[] CAMERA = {"android.permission.CAMERA"};

    /**
     * Records each callback in call order. Because the test compares the list's toString with
     * "[rationale]", it also proves that exactly one answer came and that onPermissionDenied was
     * never called.
     */
    private static final class Recorder implements PermissionCallback {
        final List<String> answers = new ArrayList<>();

        @Override
        public void onShowRationale() {
            answers.add("rationale");
        }

        @Override
        public void onPermissionDenied() {
            answers.add("denied");
        }
    }

    /**
     * The dialog fragment is added through a fragment transaction that may still be pending.
     * Executing pending transactions and idling the main looper lets the fragment attach and build
     * its dialog before it is looked up by tag. The test fails on assertNotNull if no fragment
     * carries that tag.
     */
    private static AlertDialog shown(DingtalkBaseActivity activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        android.support.v4.app.DialogFragment fragment =
                (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(fragment);
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void rationaleAnswersEachWaitingCallbackOnce() {
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        Recorder allowed = new Recorder();
        PermissionUtils.showRationale(activity, CAMERA, allowed);
        AlertDialog dialog = shown(activity, "permission_rationale");
        // The callback may be posted rather than called inside the click, so the looper is idled
        // before the recorder is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[rationale]", allowed.answers.toString());

        // A fresh Recorder on the same activity shows that the second dialog's answer reaches only
        // the callback passed with it, not the first one.
        Recorder cancelled = new Recorder();
        PermissionUtils.showRationale(activity, CAMERA, cancelled);
        dialog = shown(activity, "permission_rationale");
        // Cancelling, rather than pressing a button, is expected to count as a refusal.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("[denied]", cancelled.answers.toString());
    }

    @Test
    public void aRationaleThatCannotShowCountsAsDenied() {
        ActivityController<DingtalkBaseActivity> controller = Robolectric.buildActivity(DingtalkBaseActivity.class).setup();
        // the screen went to the background, so the dialog can no longer be shown
        controller.pause().saveInstanceState(new Bundle()).stop();
        // No looper idle follows this call, so the "denied" answer must be delivered during
        // showRationale itself.
        Recorder recorder = new Recorder();
        PermissionUtils.showRationale(controller.get(), CAMERA, recorder);
        assertEquals("[denied]", recorder.answers.toString());
    }

    @Test
    public void neverAskDialogOpensTheAppSettings() {
        DingtalkBaseActivity activity = Robolectric.buildActivity(DingtalkBaseActivity.class).setup().get();
        // showDenied takes no callback, so the only effect to check is the activity it starts.
        PermissionUtils.showDenied(activity, CAMERA);
        AlertDialog dialog = shown(activity, "permission_never_ask");
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns null when nothing was started, so a missing start fails
        // with a NullPointerException on getAction.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }
}
