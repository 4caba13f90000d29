package com.alibaba.android.projection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import ali.mmpc.pwp.PwpClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.projection.manager.ProjectionEngine;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.projection.FocusInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class FocusProjectionActivityTest {

    private static void choose(FocusProjectionActivity screen, int button) {
        screen.findViewById(R.id.focus_mode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenModeIsKeptAndProjectedWithAndClarityExplainsItselfOnce() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FocusInterface.getInstance().shareFocus(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityController<FocusProjectionActivity> controller = Robolectric.buildActivity(FocusProjectionActivity.class, next).setup();
        FocusProjectionActivity screen = controller.get();

        choose(screen, DialogInterface.BUTTON_POSITIVE);
        assertSame(PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST, ProjectionEngine.getInstance().adaptionStrategy);
        assertEquals(PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST.ordinal(), PreferenceStore.getInt("focus_key_projection_mode", -1));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.dt_focus_mode_change_content_for_local),
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.dismiss();

        choose(screen, DialogInterface.BUTTON_NEGATIVE);
        assertSame(PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST, ProjectionEngine.getInstance().adaptionStrategy);
        int shown = ShadowDialog.getShownDialogs().size();
        choose(screen, DialogInterface.BUTTON_POSITIVE);
        // the tip came only the first time: just the mode menu showed
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        choose(screen, DialogInterface.BUTTON_NEGATIVE);

        FocusInterface.getInstance().exitProjection();
        controller.destroy();
    }
}
