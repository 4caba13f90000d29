/*
 * Checks the guide screen that leads into changing the mobile number. The navigator resolves the
 * guide's URL to this screen. The guide hides the change-phone tip and asks for the current
 * password in an alert before going on. The second case fills that dialog and lets the scripted
 * sign-in reply run on the main looper. It then expects the guide to start the mobile setting
 * screen with the current number and to finish. The account profile and the BackEnd script are
 * shared state, so the case resets them in its finally block.
 */
package com.alibaba.android.user.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class MobileSettingGuideActivityTest {

    @Test
    public void guideOpensByUrlAndAsksForThePasswordFirst() {
        // A plain activity is the starting point, so the intent it starts can be read from its
        // shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("https://qr.example/settings/mobile_guide.html");
        // The navigator is expected to turn the URL into a start; resolving the intent through the
        // package manager shows which activity the manifest maps it to.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(MobileSettingGuideActivity.class.getName(),
                from.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        MobileSettingGuideActivity activity = Robolectric.buildActivity(MobileSettingGuideActivity.class, next).setup().get();
        // On this entry path the tip starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_change_phone_tip).getVisibility());
        activity.findViewById(R.id.btn_change_mobile).performClick();
        // The change button opens the password prompt instead of moving on; the message string
        // shows which prompt appeared.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.settings_old_password_for_enter),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theCheckedPasswordOpensTheMobileSettings() {
        // The uid 31 equals the uid in the scripted login reply below. The state code is stored
        // without a plus sign, yet the call still carries "+86-13800138000".
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 31L;
        me.mobile = "13800138000";
        me.stateCode = "86";
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.answer("LoginIService.login", "{\"profileExtension\":{\"uid\":31}}");
        try {
            MobileSettingGuideActivity activity = Robolectric.buildActivity(MobileSettingGuideActivity.class).setup().get();
            activity.findViewById(R.id.btn_change_mobile).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText("secret");
            // Pressing the positive button submits the typed text "secret" as the password.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            // the sign-in service checked the account's password
            BackEnd.Call check = TestCalls.last("login");
            // Argument 1 is the formatted account number and argument 2 the password; argument 0
            // is not checked.
            assertEquals("+86-13800138000", check.args[1]);
            assertEquals("secret", check.args[2]);
            Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(MobileSettingActivity.class.getName(),
                    activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
            // The current number travels as the phone_number extra, the same key the mobile
            // setting screen receives in its own test.
            assertEquals("13800138000", next.getStringExtra("phone_number"));
            // The guide closes itself once it has handed off.
            assertTrue(activity.isFinishing());
        } finally {
            // Reset even when an assertion fails, since the profile and the script are global.
            UserAccountManager.getInstance().setUserProfile(null);
            BackEnd.clear();
        }
    }
}
