/*
 * Tests the screen that signs a user in by picking known contacts. Each test opens it with a
 * number, temp code and area code, and scripts the back end's contact list and its answer to
 * loginBySelectUser. It then taps rows and confirms. Three things are checked through recorded
 * back-end calls, the account manager's uid and whether the activity finishes: the picks sent, the
 * retry view shown when the list fetch gets no answer, and the hand-off to password sign-in. The
 * back end is cleared and the user signed out around every test.
 */
package com.alibaba.android.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.auth.AuthService;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class VerifyContactActivityTest {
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

    private static VerifyContactActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyContactActivity.class)
                .putExtra("phone_number", "13800138000").putExtra("tempCode", "tmp1").putExtra("areaCode", "86");
        // The account later sent is areaCode, a hyphen and phone_number, "86-13800138000". Idling
        // the main looper lets the list fetch settle before the test looks.
        VerifyContactActivity activity = Robolectric.buildActivity(VerifyContactActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Builds the row from the adapter rather than reading a child of the list, then clicks it with
     * the position also used as the id.
     */
    private static void tap(VerifyContactActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.gv_contact_list);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    @Test
    public void pickingTheRightContactsSignsIn() {
        BackEnd.answer("LoginIService.showUsersForVerify",
                "{\"selectLimit\":2,\"verifyToken\":\"vt9\",\"contacts\":[{\"title\":\"Ann\"},{\"title\":\"Bob\"},{\"title\":\"Cy\"}]}");
        BackEnd.answer("LoginIService.loginBySelectUser", "{\"openId\":\"5150\",\"accessToken\":\"at\",\"refreshToken\":\"rt\","
                + "\"domain\":\"work\",\"profileExtension\":{\"uid\":5150,\"nick\":\"Dee\",\"isDataComplete\":true}}");
        VerifyContactActivity activity = open();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.gv_contact_list)).getAdapter();
        assertEquals(3, adapter.getCount());

        // Three taps with a limit of two: the oldest pick is dropped.
        tap(activity, 0);
        tap(activity, 1);
        tap(activity, 2);
        // The menu item with id 2 sends the picks; the loop below then polls up to 500 rounds of
        // 10 ms for the activity to finish.
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }

        // Keeps the last loginBySelectUser call. If none was made, sent stays null and the first
        // assertion throws a NullPointerException.
        BackEnd.Call sent = null;
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("loginBySelectUser".equals(call.method)) {
                sent = call;
            }
        }
        assertEquals("86-13800138000", sent.args[1]);
        // Argument 3 is the verifyToken from the list answer and argument 4 the picked titles in
        // pick order: taps on Ann, Bob and Cy with selectLimit 2 leave Bob then Cy.
        assertEquals("vt9", sent.args[3]);
        List<String> picked = new ArrayList<>();
        for (Object title : (List<?>) sent.args[4]) {
            picked.add((String) title);
        }
        assertEquals(java.util.Arrays.asList("Bob", "Cy"), picked);
        assertEquals(5150L, UserAccountManager.getInstance().getUid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedListFetchOffersARetry() {
        VerifyContactActivity activity = open();
        // No back-end answer: the list gives way to the tap-to-retry view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_verify_contact_fail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gv_contact_list).getVisibility());

        BackEnd.answer("LoginIService.showUsersForVerify", "{\"selectLimit\":1,\"verifyToken\":\"v\",\"contacts\":[{\"title\":\"Ann\"}]}");
        // Tapping the retry view fetches the list again. With an answer now scripted, one contact
        // shows and the list replaces the retry view.
        activity.onClick(activity.findViewById(R.id.rl_verify_contact_fail));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gv_contact_list).getVisibility());
        assertEquals(1, ((ListView) activity.findViewById(R.id.gv_contact_list)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aVerificationSentToThePasswordSignInKeepsTheNumber() {
        VerifyContactActivity activity = open();
        // The callback is built directly with the activity, the account "86-13800138000" and no
        // picks, and then handed the exception code and message shown. It sends the user on to
        // password sign-in with the number carried along, read back through the screen's
        // phoneInput field.
        new VerifyContactActivity$7$1(new VerifyContactActivity$7(activity, activity, null, "86-13800138000", new ArrayList<String>()))
                .onException("11046", "sign in with the password");
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpWithPwdActivity.class.getName(),
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        SignUpWithPwdActivity signIn = Robolectric.buildActivity(SignUpWithPwdActivity.class, next).setup().get();
        assertEquals("13800138000", signIn.phoneInput.getText().toString());
    }
}
