/*
 * Checks the interface implementation across several steps. shareFocus opens the projection
 * screen, and a code the back end has no answer for ends in the invalid-code toast with the screen
 * ready again. exitProjection finishes the screen, and the engine drops its reference when the
 * screen is destroyed. Separately, startProjection's quality text sets the engine's adaptation
 * strategy.
 */
package com.alibaba.android.projection.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ali.mmpc.pwp.PwpClient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.projection.activity.FocusProjectionActivity;
import com.alibaba.android.projection.manager.ProjectionEngine;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.TagMessage;

@RunWith(RobolectricTestRunner.class)
public class FocusInterfaceImplTest {

    @Test
    public void shareFocusOpensTheProjectionScreenWhereACodeTheBackEndRefusesShowsTheInvalidCodeWarning() {
        // The interface singleton is this implementation, so calls through it exercise the class
        // under test.
        assertTrue(FocusInterface.getInstance() instanceof FocusInterfaceImpl);
        // With no canned answers, the share check finds no device, which drives the failure path
        // below.
        BackEnd.clear();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FocusInterface.getInstance().shareFocus(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The started Intent is resolved through the package manager, so the screen must be
        // reachable from it as declared.
        assertEquals(FocusProjectionActivity.class.getName(),
                home.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        ActivityController<FocusProjectionActivity> controller = Robolectric.buildActivity(FocusProjectionActivity.class, next).setup();
        FocusProjectionActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.focus_code_input)).setText("ZZZZ99");
        screen.findViewById(R.id.focus_submit).performClick();
        // Off Wi-Fi the screen asks before it loads the native sender (unless an earlier start loaded it).
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask != null && ask.isShowing() && screen.getString(R.string.and_focus_so_loading_warning, "").equals(messageOf(ask))) {
            ask.findViewById(android.R.id.button1).performClick();
        }
        // the back end has no device for the code: the share check fails and the screen says the code is wrong
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("ZZZZ99", ((TagMessage) TestCalls.last("queryShareInfo").args[0]).title);
        assertEquals(screen.getString(R.string.dt_focus_cast_code_error), ShadowToast.getTextOfLatestToast());
        // After the failure, nothing is in progress and submit is enabled, so another code can be
        // tried.
        assertFalse(FocusInterface.getInstance().isProcessing());
        assertTrue(screen.submitButton.isEnabled());

        FocusInterface.getInstance().exitProjection();
        // exitProjection finishes the screen, and destroying it then clears the engine's reference
        // to it.
        assertTrue(screen.isFinishing());
        controller.destroy();
        assertNull(ProjectionEngine.getInstance().activity);
    }

    @Test
    public void clarityPicksTheStrategyWhileOtherValuesKeepTheLastOne() {
        ActivityController<FocusProjectionActivity> controller = Robolectric.buildActivity(FocusProjectionActivity.class).setup();
        FocusInterface focus = FocusInterface.getInstance();
        // "1080P" gives clarity first, "hd" is not recognised and leaves it, and "720p" switches
        // to fluency first.
        focus.startProjection("123456", "1080P");
        assertEquals(PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST, ProjectionEngine.getInstance().adaptionStrategy);
        focus.startProjection("123456", "hd");
        assertEquals(PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST, ProjectionEngine.getInstance().adaptionStrategy);
        focus.startProjection("123456", "720p");
        assertEquals(PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST, ProjectionEngine.getInstance().adaptionStrategy);
        controller.destroy();
    }

    /**
     * Reads a dialog's standard message text, used to spot the native-library prompt.
     */
    private static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
