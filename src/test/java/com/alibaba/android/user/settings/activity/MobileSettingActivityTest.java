/*
 * Drives the mobile-number change screen under Robolectric with scripted back-end answers. In each
 * case a new number is typed and the next button clicked, then the positive button of the
 * confirmation dialog is pressed and the main looper drained so queued callbacks run. The first
 * case checks the verification-code request that follows. The second follows the started
 * verification screen until the typed code changes the profile's mobile. The default locale and
 * the BackEnd script are global, so the @After method puts back the saved locale and clears the
 * script after every case.
 */
package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.login.VerifyPhoneActivity;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.Locale;

import unnamed.UserAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MobileSettingActivityTest {
    /**
     * Captured when the instance is created, before any case changes the default, so restoreLocale
     * can put it back; JUnit builds a fresh instance for each test.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Runs after each case even when an assertion fails, so a script or locale left by one case
     * cannot leak into the next.
     */
    @After
    public void restoreLocale() {
        BackEnd.clear();
        Locale.setDefault(locale);
    }

    @Test
    public void confirmedNumberGetsAVerificationCode() {
        // Set before the activity is built, so the screen sees this default from its first
        // creation.
        Locale.setDefault(Locale.CHINA);
        BackEnd.clear();
        // Cleared first so answers from earlier runs do not linger, then a reply is scripted for
        // the code request.
        BackEnd.answer("LoginApi.sendVerifyCode", "\"sent\"");
        // The state code travels without a plus sign, and the change-mobile flag is passed as
        // true.
        Intent intent = new Intent().putExtra("phone_number", "13800000000").putExtra("phone_state_code", "86")
                .putExtra("intent_key_is_change_mobile_number", true);
        MobileSettingActivity activity = Robolectric.buildActivity(MobileSettingActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000000");
        activity.findViewById(R.id.btn_next).performClick();
        // The next click is expected to have opened a confirmation dialog; android.R.id.button1 is
        // the positive button of the standard alert layout.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Button ok = confirm.findViewById(android.R.id.button1);
        ok.performClick();
        // The request follows the click through queued work, so pending main-looper tasks must run
        // before the recorded call can be read.
        ShadowLooper.idleMainLooper();

        BackEnd.Call call = TestCalls.last("sendVerifyCode");
        assertEquals("sendVerifyCode", call.method);
        // The argument joins the state code from the extra to the typed number: "86" and
        // "13900000000" become "+86-13900000000".
        assertEquals("+86-13900000000", call.args[0]);
        // After asking for the code, the setting screen is expected to close itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCodeTypedOnTheVerifyPageChangesTheMobile() throws InterruptedException {
        Locale.setDefault(Locale.CHINA);
        BackEnd.clear();
        BackEnd.answer("LoginApi.sendVerifyCode", "\"sent\"");
        BackEnd.answer("UserApi.changeMobile", "null");
        // A signed-in profile with uid 7 and the old number is installed because the change is
        // expected to update this profile; the finally block sets it back to null.
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        me.mobile = "13800000000";
        me.stateCode = "+86";
        UserAccountManager.getInstance().setUserProfile(me);
        try {
            Intent intent = new Intent().putExtra("phone_number", "13800000000").putExtra("phone_state_code", "86")
                    .putExtra("intent_key_is_change_mobile_number", true);
            MobileSettingActivity activity = Robolectric.buildActivity(MobileSettingActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000000");
            activity.findViewById(R.id.btn_next).performClick();
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            ShadowLooper.idleMainLooper();

            // The verify screen is built from the exact intent the setting screen started, so it
            // gets the same extras as in the app.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, next).setup().get();
            ((EditText) verify.findViewById(R.id.verify_code_input)).setText("123456");
            ShadowLooper.idleMainLooper();

            // Argument 0 is the formatted new number and argument 1 the typed code.
            BackEnd.Call change = TestCalls.last("changeMobile");
            assertEquals("+86-13900000000", change.args[0]);
            assertEquals("123456", change.args[1]);
            assertEquals("13900000000", UserAccountManager.getInstance().getCurrentUserProfile().mobile);
        } finally {
            // Background work started by the change is waited for before the shared profile is
            // reset to null.
            com.alibaba.android.rimet.TestThreads.awaitIdle();
            UserAccountManager.getInstance().setUserProfile(null);
        }
    }
}
