/*
 * Tests SMS-code sign-in. openedByLoginFlow asks UserNavigator for the verify page in "login" mode
 * and keeps the intent it starts; each test builds VerifyPhoneActivity from it and types a code.
 * Typing the six digits sends the code with no button press. A scripted answer signs in and
 * finishes the screen, while no answer clears the input and shows an error dialog.
 */
package com.alibaba.android.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;
import unnamed.UserNavigator;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest {
    @Before
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @After
    public void signOut() {
        BackEnd.clear();
        UserAccountManager.getInstance().setUid(0L);
        AuthService.getInstance().logout();
    }

    private static Intent openedByLoginFlow() {
        // A bare Activity stands in as the caller. The navigator's intent is resolved to confirm
        // it targets VerifyPhoneActivity, then pointed at that class explicitly before it builds
        // the screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserNavigator.navToVerifyPage(host, "", "tok1", null, "13800138000", "+86", "login");
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), host.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        opened.setClass(host, VerifyPhoneActivity.class);
        return opened;
    }

    @Test
    public void theSmsCodeSignsIn() {
        Intent opened = openedByLoginFlow();
        // Scripted before the code is typed, because typing the code sends the request.
        BackEnd.answer("LoginApi.loginBySmsCode", "{\"uid\":5150,\"nick\":\"Dee\",\"isDataComplete\":true}");
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class, opened).setup().get();
        ((EditText) activity.findViewById(R.id.verify_code_input)).setText("123456");
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }

        BackEnd.Call sent = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("loginBySmsCode".equals(call.method)) {
                sent = call;
            }
        }
        assertNotNull(sent);
        // Argument 2 joins the navigator's "+86" and "13800138000" with a hyphen; argument 5 is
        // the token "tok1" and argument 9 the mode "login".
        assertEquals("+86-13800138000", sent.args[2]);
        assertEquals("123456", sent.args[3]);
        assertEquals("tok1", sent.args[5]);
        assertEquals("login", sent.args[9]);
        assertEquals(5150L, UserAccountManager.getInstance().getUid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedCodeIsClearedAndTheErrorShown() {
        // No answer is scripted, so the request fails; the loop waits up to 500 rounds of 10 ms
        // for the screen to clear the input.
        VerifyPhoneActivity activity = Robolectric.buildActivity(VerifyPhoneActivity.class, openedByLoginFlow()).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.verify_code_input);
        input.setText("654321");
        for (int i = 0; i < 500 && input.length() > 0; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }

        assertEquals(0, input.length());
        // The latest dialog carries the error, and the uid is still 0 from the reset, so no one
        // was signed in.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0L, UserAccountManager.getInstance().getUid());
        assertFalse(activity.isFinishing());
    }
}
