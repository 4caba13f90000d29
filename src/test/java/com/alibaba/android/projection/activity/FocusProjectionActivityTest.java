/*
 * Runs the projection screen end to end against canned back-end answers, using three helpers.
 * start presses submit, accepts the native-library prompt if it shows, and drains the main looper
 * and background threads. grantCapture answers the capture request, and assertProjectingUntilStop
 * checks the share request, engine state and status text, then stops. The tests cover a listed
 * device followed by a typed code, a doubled remote stop, the verification-code path, the hint
 * dialog and the mode menu with its one-time tip. The engine and interface are singletons, so
 * state carries from one start to the next within a test.
 */
package com.alibaba.android.projection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ali.mmpc.pwp.PwpClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.manager.ProjectionEngine;
import com.alibaba.android.projection.widget.ProjectionHintDialog;
import com.alibaba.android.projection.widget.ProjectionVerfCodeDialog;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceStore;
import unnamed.TagMessage;
import com.alibaba.android.rimet.TestThreads;

@RunWith(RobolectricTestRunner.class)
public class FocusProjectionActivityTest {

    /**
     * Opens the mode menu and presses the given dialog button, then drains the looper so the
     * choice is applied before the caller asserts.
     */
    private static void choose(FocusProjectionActivity screen, int button) {
        screen.findViewById(R.id.focus_mode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearBackEnd() {
        // Drops canned answers so they do not reach the next test.
        BackEnd.clear();
    }

    /** Start, past the native-library prompt (off Wi-Fi, until a start loaded the libraries), then the device's answers. */
    private static void start(FocusProjectionActivity screen) throws InterruptedException {
        screen.submitButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The prompt is recognised by its message text, so any other dialog that happens to be the
        // latest is left alone.
        if (ask != null && ask.isShowing() && screen.getString(R.string.and_focus_so_loading_warning, "")
                .equals(((TextView) ask.findViewById(android.R.id.message)).getText().toString())) {
            ask.findViewById(android.R.id.button1).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Background calls post their results to the main thread, so the looper is drained before
        // the threads are awaited and again afterwards to run what they posted.
        TestThreads.awaitIdle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Once the device accepted, the screen asks for the capture grant (request 100); the user grants it. */
    private static void grantCapture(FocusProjectionActivity screen, String code) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        // While the grant is pending, the code input stays disabled, so no second code can be
        // submitted.
        assertFalse(screen.codeInput.isEnabled());
        // The grant arrives as RESULT_OK with an empty Intent.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // the engine took the grant: the code joins the recent records
        assertTrue(PreferenceStore.getString("focus_key_projection_recents", "").contains(code));
    }

    private static void assertProjectingUntilStop(FocusProjectionActivity screen, String code) {
        // The share check carries the cast code in its title field. For a listed device this is
        // the device's own cast code, e.g. "7QK2" for Board room.
        assertEquals(code, ((TagMessage) TestCalls.last("queryShareInfo").args[0]).title);
        assertEquals("127.0.0.1", ProjectionEngine.getInstance().device.devIp);
        assertSame(FocusConstants.AppShareStatus.Running, ProjectionEngine.getInstance().shareStatus);
        screen.refreshShareView();
        // The status reads the projecting title, a space and the code, e.g. title followed by "
        // M3X9".
        assertEquals(screen.getString(R.string.dt_projection_projecting_title) + " " + code, screen.statusText.getText().toString());
        screen.findViewById(R.id.focus_stop).performClick();
        assertFalse(FocusInterface.getInstance().isSharing());
        // After stop, the status falls back to the cast-code tip and both controls are enabled
        // again, which lets a test start again on the same screen.
        assertEquals(screen.getString(R.string.dt_focus_cast_code_tips), screen.statusText.getText().toString());
        assertTrue(screen.codeInput.isEnabled() && screen.submitButton.isEnabled());
    }

    @Test
    public void aListedDeviceAndATypedCodeProjectToTheAddressTheShareCheckGivesUntilStop() throws Exception {
        BackEnd.answer("ServerCodeIService.queryAllDevices", "[{\"groupId\": 42, \"items\": ["
                + "{\"castCode\": \"7QK2\", \"deviceModel\": {\"uid\": 7, \"orgId\": 42, \"nick\": \"Board room\"}}]}]");
        // With shareType 1 plus an address and a uid, the screen goes straight to the capture
        // grant with no verification dialog.
        BackEnd.answer("ServerCodeIService.queryShareInfo", "{\"ip\": \"127.0.0.1\", \"uid\": \"7\", \"shareType\": 1}");
        BackEnd.answer("MeetingRoomIService.LocalShareCreate", "{\"code\": 200}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // shareFocus opens the screen from another activity, and the screen is then built from the
        // Intent it started.
        FocusInterface.getInstance().shareFocus(home);
        ActivityController<FocusProjectionActivity> controller = Robolectric.buildActivity(FocusProjectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        FocusProjectionActivity screen = controller.get();

        screen.findViewById(R.id.focus_add_device).performClick();
        // Picks the only listed device, so the submit below sends its cast code.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        start(screen);
        grantCapture(screen, "7QK2");
        assertProjectingUntilStop(screen, "7QK2");

        // The second round types a code once the screen is idle again, and the share check
        // asserted below receives "M3X9".
        screen.codeInput.setText("M3X9");
        start(screen);
        grantCapture(screen, "M3X9");
        assertProjectingUntilStop(screen, "M3X9");
        controller.destroy();
    }

    @Test
    public void aStopThatTheProjectorSendsTwiceEndsTheProjection() throws Exception {
        BackEnd.answer("ServerCodeIService.queryShareInfo", "{\"ip\": \"127.0.0.1\", \"uid\": \"7\", \"shareType\": 1}");
        BackEnd.answer("MeetingRoomIService.LocalShareCreate", "{\"code\": 200}");
        ActivityController<FocusProjectionActivity> controller = Robolectric.buildActivity(FocusProjectionActivity.class).setup();
        FocusProjectionActivity screen = controller.get();
        screen.codeInput.setText("M3X9");
        start(screen);
        grantCapture(screen, "M3X9");
        assertSame(FocusConstants.AppShareStatus.Running, ProjectionEngine.getInstance().shareStatus);

        // the sender's thread hears the projector stop twice before the main thread tears down
        final PwpClient client = ProjectionEngine.getInstance().pwpClient;
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                // Both stops arrive off the main thread, and the second comes before the main
                // looper has run anything the first posted.
                client.onRemoteStop("1");
                client.onRemoteStop("1");
            }
        });
        sender.start();
        // Joining ensures both calls have finished before the main looper runs the teardown they
        // posted.
        sender.join();
        shadowOf(Looper.getMainLooper()).idle();
        // After the doubled stop, the engine ends Idle and the interface reports no share.
        assertSame(FocusConstants.AppShareStatus.Idle, ProjectionEngine.getInstance().shareStatus);
        assertFalse(FocusInterface.getInstance().isSharing());
        controller.destroy();
    }

    @Test
    public void aDeviceTheBackEndSharesOnlineAsksForTheCodeItShowsBeforeProjecting() throws Exception {
        // shareType 2 with no uid sends the screen to the verification dialog instead of the
        // grant.
        BackEnd.answer("ServerCodeIService.queryShareInfo", "{\"ip\": \"127.0.0.1\", \"shareType\": 2}");
        BackEnd.answer("ServerCodeIService.sendVerificationCode", "null");
        // The uid comes from this second query: "9" ends up as device uid 9.
        BackEnd.answer("ServerCodeIService.queryShareInfoByVerificationCode", "{\"uid\": \"9\"}");
        BackEnd.answer("MeetingRoomIService.LocalShareCreate", "{\"code\": 200}");
        ActivityController<FocusProjectionActivity> controller = Robolectric.buildActivity(FocusProjectionActivity.class).setup();
        FocusProjectionActivity screen = controller.get();
        screen.codeInput.setText("K7P2");
        start(screen);

        ProjectionVerfCodeDialog dialog = (ProjectionVerfCodeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verf_code)).setText("4821");
        dialog.findViewById(R.id.sure_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestThreads.awaitIdle();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The entered code goes out in the summary field of the verification query.
        assertEquals("4821", ((TagMessage) TestCalls.last("queryShareInfoByVerificationCode").args[0]).summary);
        assertEquals(9, ProjectionEngine.getInstance().device.deviceUid);
        assertProjectingUntilStop(screen, "K7P2");
        controller.destroy();
    }

    @Test
    public void theCastCodeTipOpensTheHintWhichItsCloseControlCloses() {
        ActivityController<FocusProjectionActivity> controller = Robolectric.buildActivity(FocusProjectionActivity.class).setup();
        // Tapping the status text, which shows the cast-code tip while idle, opens the hint.
        controller.get().statusText.performClick();
        ProjectionHintDialog hint = (ProjectionHintDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.dlg_close).performClick();
        assertFalse(hint.isShowing());
        controller.destroy();
    }

    @Test
    public void theChosenModeIsKeptAndProjectedWithAndClarityExplainsItselfOnce() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FocusInterface.getInstance().shareFocus(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityController<FocusProjectionActivity> controller = Robolectric.buildActivity(FocusProjectionActivity.class, next).setup();
        FocusProjectionActivity screen = controller.get();

        // The positive button selects clarity first. The choice is applied to the engine and
        // stored as the enum's ordinal under the mode preference.
        choose(screen, DialogInterface.BUTTON_POSITIVE);
        assertSame(PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST, ProjectionEngine.getInstance().adaptionStrategy);
        assertEquals(PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST.ordinal(), PreferenceStore.getInt("focus_key_projection_mode", -1));
        // The first switch to clarity is followed by a tip whose message is the local-mode
        // explanation.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dt_focus_mode_change_content_for_local),
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.dismiss();

        choose(screen, DialogInterface.BUTTON_NEGATIVE);
        assertSame(PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST, ProjectionEngine.getInstance().adaptionStrategy);
        // Counts the dialogs shown so far, so the next choice can be measured against it.
        int shown = ShadowDialog.getShownDialogs().size();
        choose(screen, DialogInterface.BUTTON_POSITIVE);
        // the tip came only the first time: just the mode menu showed
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        choose(screen, DialogInterface.BUTTON_NEGATIVE);

        // Ends the projection flow before the screen is destroyed.
        FocusInterface.getInstance().exitProjection();
        controller.destroy();
    }
}
