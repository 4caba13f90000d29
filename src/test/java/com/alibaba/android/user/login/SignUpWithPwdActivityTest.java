/*
 * Drives the password sign-in screen end to end under Robolectric. Each test scripts the back
 * end's answer to the login call, then reaches the screen through the launcher or hands it an
 * intent. It types a number and password, and checks what reached the back end and which screen
 * opened next. answerSignIn and refuseSignIn script the replies, signInCalls reads back what was
 * sent as "account/password", and openFromLauncher waits for the worker-thread fill-in before
 * returning the activity. Account state lives in singletons, so every test starts with the back
 * end cleared and ends with the user signed out.
 */
package com.alibaba.android.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.wukong.auth.AuthService;
import com.laiwang.idl.client.BackEnd;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.TestThreads;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;
import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SignUpWithPwdActivityTest {
    /**
     * Runs before each test, so the scripted answers and recorded calls the test reads are its
     * own; signInCalls relies on this when a test asserts it is empty or reads its first entry.
     */
    @Before
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @After
    public void signOut() {
        // The account manager and message service are singletons that outlive a test, so the uid
        // is reset to 0 and the message service logged out. Otherwise the next test's launcher
        // would find a signed-in user and stay open instead of sending to sign-in, as the last
        // check of signInWithPhoneAndPasswordOpensHome shows.
        BackEnd.clear();
        UserAccountManager.getInstance().setUid(0L);
        AuthService.getInstance().logout();
    }

    /** The sign-in back end accepts the account: its tokens and profile, as the service sends them. */
    private static void answerSignIn(long uid, String nick) {
        // Builds the reply JSON from uid and nick, so the tokens become "at" and "rt" followed by
        // the uid. For uid 4711 the access token is "at4711" and openId is the string "4711",
        // while profileExtension carries the uid as a number.
        BackEnd.answer("LoginIService.login", "{\"openId\":\"" + uid + "\",\"accessToken\":\"at" + uid
                + "\",\"refreshToken\":\"rt" + uid + "\",\"domain\":\"work\",\"nickname\":\"" + nick
                + "\",\"profileExtension\":{\"uid\":" + uid + ",\"nick\":\"" + nick + "\",\"isDataComplete\":true}}");
    }

    /** The sign-in back end refuses the number and password. */
    private static void refuseSignIn() {
        // A reply carrying only an errorReason; the tests that use it see no sign-in, no next
        // activity and the screen left open.
        BackEnd.answer("LoginIService.login", "{\"errorReason\":\"wrong password\"}");
    }

    /** The accounts and passwords that reached the sign-in back end. */
    private static List<String> signInCalls() {
        // Keeps only calls to LoginIService.login, in the order they were made. Arguments 1 and 2
        // are the account and the password, joined with a slash so one assertEquals checks both,
        // as in "+81-7700900000/secret".
        List<String> calls = new ArrayList<>();
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("LoginIService".equals(call.service) && "login".equals(call.method)) {
                calls.add(call.args[1] + "/" + call.args[2]);
            }
        }
        return calls;
    }

    /**
     * Reaches the sign-in screen the way the app does: with no signed-in user the launcher
     * finishes at once and starts SignUpWithPwdActivity. That same intent then builds the screen,
     * so its extras arrive as they would in the app.
     */
    private SignUpWithPwdActivity openFromLauncher() {
        LaunchHomeActivity launcher = Robolectric.buildActivity(LaunchHomeActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SignUpWithPwdActivity.class.getName(), next.getComponent().getClassName());
        SignUpWithPwdActivity activity = Robolectric.buildActivity(SignUpWithPwdActivity.class, next).setup().get();
        // the remembered user (or the device's number) is filled in from worker threads
        for (int i = 0; i < 5; i++) {
            // Each of the five rounds waits for worker threads to go idle and then drains the main
            // looper, since a fill-in can pass between threads more than once. An interrupt ends
            // the waiting early and returns the screen as it stands.
            try {
                TestThreads.awaitIdle();
            } catch (InterruptedException e) {
                break;
            }
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Sets the two inputs directly without touching the privacy box or the button, so the caller
     * decides whether the button becomes enabled.
     */
    private static void type(SignUpWithPwdActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd_input)).setText(password);
    }

    @Test
    public void signInWithPhoneAndPasswordOpensHome() {
        answerSignIn(4711L, "Ann");
        SignUpWithPwdActivity activity = openFromLauncher();
        // Checked before anything is typed, so the later isLoggedIn check shows the sign-in came
        // from the button press.
        assertFalse(AccountInterface.getInstance().isLoggedIn());

        type(activity, "13800138000", "secret");
        // On a device where the privacy policy was never agreed, its box must be ticked first.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_login_privacy)).setChecked(true);
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();
        // Sign-in completes off the main thread, so this polls: drain the main looper, sleep 10
        // ms, and repeat until the activity finishes or 500 rounds (about five seconds of sleep)
        // pass.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }

        // The account sent is the area code from LoginUtils, a hyphen and the typed number, so the
        // assertion holds for whatever default area the device gives.
        assertEquals(unnamed.LoginUtils.getAreaCode() + "-13800138000/secret", signInCalls().get(0));
        assertTrue(AccountInterface.getInstance().isLoggedIn());
        assertEquals(4711L, AccountInterface.getInstance().getUid());
        // The message service signed in the same account with the tokens the back end gave.
        assertTrue(AuthService.getInstance().isLogin());
        assertEquals(4711L, AuthService.getInstance().getOpenId());
        // Resolved through the package manager, so the check holds however the intent names
        // LaunchHomeActivity.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchHomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(home, 0).activityInfo.name);
        assertTrue(activity.isFinishing());
        // Signed in, the launcher stays instead of sending to sign-in again.
        assertFalse(Robolectric.buildActivity(LaunchHomeActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theUserWhoSignedOutIsFilledInOnTheNextSignIn() throws InterruptedException {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 4712L;
        me.nick = "Bea";
        me.mobile = "13900139000";
        me.stateCode = "86";
        // Saving a profile and then logging out through the app interface leaves the number, area
        // code and nick on record while no one is signed in. awaitIdle lets the logout's
        // worker-thread steps finish before the assert.
        UserAccountManager.getInstance().saveProfile(me);
        AppContextHolder.getInstance().appInterface.logout(null);
        TestThreads.awaitIdle();
        assertFalse(AccountInterface.getInstance().isLoggedIn());

        SignUpWithPwdActivity activity = openFromLauncher();
        assertEquals("13900139000", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
        // The stored state code "86" is shown with a leading plus. The welcome line formats the
        // stored nick into the dt_login_welcome_hello string.
        assertEquals("+86", ((TextView) activity.findViewById(R.id.tv_area_code)).getText().toString());
        assertEquals(String.format(activity.getString(R.string.dt_login_welcome_hello), "Bea"),
                ((TextView) activity.findViewById(R.id.tv_login_welcome)).getText().toString());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        refuseSignIn();
        SignUpWithPwdActivity activity = openFromLauncher();
        type(activity, "13800138000", "");
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        // The button is disabled, so performClick would prove nothing. Calling onLoginClick
        // directly shows the handler itself sends no request and keeps the screen open.
        SignUpWithPwdActivity.onLoginClick(activity);
        assertTrue(signInCalls().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedPasswordKeepsTheUserSignedOut() {
        refuseSignIn();
        SignUpWithPwdActivity activity = openFromLauncher();
        type(activity, "13800138000", "bad");
        ((CheckBox) activity.findViewById(R.id.cb_login_privacy)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
        // One click makes exactly one request, and a refusal leaves the user signed out, starts
        // nothing and keeps the screen open.
        assertEquals(1, signInCalls().size());
        assertFalse(AccountInterface.getInstance().isLoggedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(offersSmsSignIn());

        // The third refusal in a row offers sign-in by SMS code instead.
        activity.findViewById(R.id.btn_login).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
        // Calls are counted across all clicks: 1 + 2 = 3 refusals in a row, after which the SMS
        // offer appears.
        assertEquals(3, signInCalls().size());
        assertTrue(offersSmsSignIn());
    }

    /**
     * Looks for a showing AlertDialog whose positive button reads the
     * dt_login_verify_by_sms_code_title string. getShownDialogs also lists dialogs shown earlier,
     * hence the isShowing check.
     */
    private static boolean offersSmsSignIn() {
        String sms = RuntimeEnvironment.getApplication().getString(R.string.dt_login_verify_by_sms_code_title);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing()
                    && sms.contentEquals(((android.support.v7.app.AlertDialog) dialog)
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAreaPickedOnTheAreaPageIsShown() {
        SignUpWithPwdActivity activity = openFromLauncher();
        // Stands in for the area picker by sending its local broadcast with code and name extras.
        // The screen then shows the code with a plus and uses it as the account prefix, giving
        // "+81-7700900000".
        android.support.v4.content.LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(
                new Intent("com.workapp.select.area").putExtra("code", "81").putExtra("name", "Japan"));
        ShadowLooper.idleMainLooper();
        assertEquals("+81", ((TextView) activity.findViewById(R.id.tv_area_code)).getText().toString());
        type(activity, "7700900000", "secret");
        ((CheckBox) activity.findViewById(R.id.cb_login_privacy)).setChecked(true);
        // The refusal only gives the click an answer; what the test checks is the account
        // recorded.
        refuseSignIn();
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("+81-7700900000/secret", signInCalls().get(0));
    }

    @Test
    public void anEuNumberMustAgreeToTheEuPrivacyTermsBeforeSigningIn() {
        // With area code 49, ticking the privacy box is not enough: the click makes no request, as
        // the empty call list shows.
        refuseSignIn();
        SignUpWithPwdActivity activity = openFromLauncher();
        android.support.v4.content.LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(
                new Intent("com.workapp.select.area").putExtra("code", "49").putExtra("name", "Germany"));
        ShadowLooper.idleMainLooper();
        type(activity, "15100000000", "secret");
        ((CheckBox) activity.findViewById(R.id.cb_login_privacy)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(signInCalls().isEmpty());
    }

    @Test
    public void aNumberHandedOnByTheFirstScreenIsFilledIn() {
        // Extras handed to startLogin under the keys "phone" and "areaCode"; the new screen shows
        // them as "5550100" and "+1".
        android.os.Bundle args = new android.os.Bundle();
        args.putString("phone", "5550100");
        args.putString("areaCode", "1");
        LaunchHomeActivity from = Robolectric.buildActivity(LaunchHomeActivity.class).setup().get();
        // Discards the intent the launcher started on its own, so the next one read is the one
        // startLogin sends.
        shadowOf(from).getNextStartedActivity();
        AccountInterface.getInstance().startLogin(from, args, false);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        SignUpWithPwdActivity activity = Robolectric.buildActivity(SignUpWithPwdActivity.class, next).setup().get();
        assertEquals("5550100", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("+1", ((TextView) activity.findViewById(R.id.tv_area_code)).getText().toString());
    }
}
