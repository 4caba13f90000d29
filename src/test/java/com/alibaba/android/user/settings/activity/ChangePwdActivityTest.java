/*
 * Tests the change-password screen opened from settings with a mobile number and an area code in
 * the intent. Spaces are stripped from a typed password, and changePassword is called only if at
 * least eight characters remain. A failed call shows the failure's message and keeps the screen
 * open; the screen also stays open when needInit is answered with null. BackEnd is cleared both
 * before and after each test, and lastCall finds the most recent recorded call by method name.
 */
package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    @After
    public void clearBackEndAfter() {
        BackEnd.clear();
    }

    private ChangePwdActivity start() {
        // Every test here starts the screen with these same three extras.
        Intent intent = new Intent().putExtra("TARGET", "intent_key_change_pwd_from_setting")
                .putExtra("setting_change_pwd", "13800000000").putExtra("areaCode", "86");
        return Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
    }

    private static BackEnd.Call lastCall(String method) {
        // Keeps overwriting found, so the last matching call in the list wins; returns null when
        // no call matched.
        BackEnd.Call found = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if (method.equals(call.method)) {
                found = call;
            }
        }
        return found;
    }

    @Before
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void newPasswordFromSettingsIsSentWithoutSpacesAndTheScreenCloses() {
        BackEnd.answer("UserApi.changePassword", "null");
        ChangePwdActivity activity = start();
        // With an empty field the confirm button starts disabled; typing text enables it.
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());

        ((EditText) activity.findViewById(R.id.et_pwd_input)).setText("abcd efgh");
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        activity.findViewById(R.id.btn_confirm).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call call = lastCall("changePassword");
        assertNotNull(call);
        // Typed as abcd efgh, the password is sent as abcdefgh, exactly eight characters once the
        // space is gone.
        assertEquals("abcdefgh", call.args[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordShorterThanEightAfterStrippingIsRefusedWithATip() {
        ChangePwdActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_pwd_input)).setText("abc defg");
        // abc defg strips to seven characters, one short of eight, so the click shows a tip
        // instead of calling the server.
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals(null, lastCall("changePassword"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dt_pwd_unavailable_tip), org.robolectric.Shadows.shadowOf(alert).getMessage().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedChangeShowsTheServerReasonAndKeepsTheScreen() {
        ChangePwdActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_pwd_input)).setText("abcdefgh");
        // No answer is primed for changePassword, so the call fails; the alert is expected to
        // carry text naming the method.
        activity.findViewById(R.id.btn_confirm).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(lastCall("changePassword"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(org.robolectric.Shadows.shadowOf(alert).getMessage().toString().contains("changePassword"));
        // The confirm button is still enabled after the failure.
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordFlagAnsweredWithoutAValueKeepsTheScreen() {
        // A null reply, with no value in it, must not close the screen.
        BackEnd.answer("LoginIService.needInit", "null");
        ChangePwdActivity activity = start();
        // Runs start-up work, including the needInit request the screen sends when it opens.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(lastCall("needInit"));
        assertFalse(activity.isFinishing());
    }
}
