/*
 * Tests sign-in by a code sent by mail. The navigator builds the intent for VerifyByEmailActivity
 * from an account, a mail address, a temp code and a mode. loginByMailV2 is scripted to accept,
 * and typing the six-digit code sends it. The test then reads the request model the screen built
 * and checks the stored uid and that the screen finished.
 */
package com.alibaba.android.user.login.verify;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;
import unnamed.MailLoginModel;
import unnamed.UserNavigator;

@RunWith(RobolectricTestRunner.class)
public class VerifyByEmailActivityTest {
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

    @Test
    public void theMailCodeSignsIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The account "86-13800138000" is passed whole, yet the model sent later holds only
        // "13800138000", so the area code is split off on the way.
        UserNavigator.nav2EmailVerifyPage(host, "86-13800138000", "a@example.com", "tc1", "login");
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VerifyByEmailActivity.class.getName(), host.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        opened.setClass(host, VerifyByEmailActivity.class);

        BackEnd.answer("LoginIService.loginByMailV2", "{\"openId\":\"5150\",\"accessToken\":\"at\",\"refreshToken\":\"rt\","
                + "\"domain\":\"work\",\"profileExtension\":{\"uid\":5150,\"nick\":\"Dee\",\"isDataComplete\":true}}");
        VerifyByEmailActivity activity = Robolectric.buildActivity(VerifyByEmailActivity.class, opened).setup().get();
        ((EditText) activity.findViewById(R.id.verify_code_input)).setText("123456");
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }

        // Keeps the last matching call; with none, sent stays null and reading its arguments below
        // throws.
        BackEnd.Call sent = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("loginByMailV2".equals(call.method)) {
                sent = call;
            }
        }
        // loginByMailV2 receives a single MailLoginModel as argument 0. It holds the typed code
        // and an identify part carrying the phone and the temp code from the navigator.
        MailLoginModel model = (MailLoginModel) sent.args[0];
        assertEquals("123456", model.code);
        assertEquals("13800138000", model.identify.phone);
        assertEquals("tc1", model.identify.tempCode);
        assertEquals(5150L, UserAccountManager.getInstance().getUid());
        assertTrue(activity.isFinishing());
    }
}
