/*
 * Robolectric test of the sign-up path from the sign-in screen. The launcher starts the password
 * sign-in screen, and its sign-up link opens the new-user screen with a source extra. The new-user
 * screen is then built from that intent to check its area code, and that Next is enabled only
 * while a phone number is typed. BackEnd stubs are cleared before the test.
 */
package com.alibaba.android.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.laiwang.idl.client.BackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewUserLoginActivityTest {
    @Before
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Test
    public void signUpOnTheSignInScreenOpensTheNewUserScreen() {
        LaunchHomeActivity launcher = Robolectric.buildActivity(LaunchHomeActivity.class).setup().get();
        // The launcher's first recorded start is used as the sign-in screen's intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        SignUpWithPwdActivity signIn = Robolectric.buildActivity(SignUpWithPwdActivity.class, next).setup().get();

        signIn.findViewById(R.id.tv_sign_up).performClick();

        Intent opened = shadowOf(signIn).getNextStartedActivity();
        assertEquals(NewUserLoginActivity.class.getName(), signIn.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals("source_new_user_sign_up", opened.getStringExtra("intent_key_source"));
        // setClass pins the component, so Robolectric builds exactly this class from the intent.
        opened.setClass(signIn, NewUserLoginActivity.class);
        NewUserLoginActivity activity = Robolectric.buildActivity(NewUserLoginActivity.class, opened).setup().get();
        // The expected area code is the one passed in the intent if there is one, and the
        // LoginUtils default otherwise.
        String areaCode = opened.hasExtra("areaCode") ? String.valueOf(opened.getCharSequenceExtra("areaCode")) : unnamed.LoginUtils.getAreaCode();
        assertEquals(areaCode, ((TextView) activity.findViewById(R.id.tv_area_code)).getText().toString());
        // "Next" is offered exactly while a number is typed.
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("");
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
    }
}
