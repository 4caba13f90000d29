/*
 * Robolectric tests of reserving a phone conference from the conference control page. Before each
 * test, signIn clears the fake backend and installs a profile with uid 7; signOut undoes both
 * afterwards. open starts the page through TelConfInterface.joinReservation, checks that the
 * intent resolves to TeleBusinessConfControlActivity, builds the page and collects its reservation
 * broadcasts into reservations. pick imitates the contact chooser's result broadcast, and
 * reservationCalls keeps only the recorded ApmtConfIService calls. The tests check the request
 * that is sent and the page's state after success and after refusal.
 */
package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.ConfCreateRequest;

@RunWith(RobolectricTestRunner.class)
public class TeleBusinessConfControlActivityTest {

    /**
     * An instance field: JUnit creates a new test object for each test method, so the list starts
     * empty in every test.
     */
    private final List<Intent> reservations = new ArrayList<>();

    @Before
    public void signIn() {
        BackEnd.clear();
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 7L;
        me.nick = "Ann";
        UserAccountManager.getInstance().setUserProfile(me);
    }

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TeleBusinessConfControlActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TelConfInterface.getInstance().joinReservation(host, "r1");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TeleBusinessConfControlActivity.class.getName(),
            host.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        TeleBusinessConfControlActivity page = Robolectric.buildActivity(TeleBusinessConfControlActivity.class, started).setup().get();
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reservations.add(intent);
            }
        }, new IntentFilter("com.workapp.teleconf.control.reservation"));
        return page;
    }

    private static List<BackEnd.Call> reservationCalls() {
        List<BackEnd.Call> found = new ArrayList<>();
        for (BackEnd.Call call : BackEnd.calls()) {
            if (call.service.equals("ApmtConfIService")) {
                found.add(call);
            }
        }
        return found;
    }

    /**
     * Each uid becomes a UserIdentityObject with nick "u" followed by the uid. The broadcast names
     * the conference creation screen as the requester and is sent synchronously, so the member
     * count is already updated when pick returns.
     */
    private static void pick(Context context, long... uids) {
        ArrayList<UserIdentityObject> picked = new ArrayList<>();
        for (long uid : uids) {
            UserIdentityObject user = new UserIdentityObject();
            user.uid = uid;
            user.nick = "u" + uid;
            picked.add(user);
        }
        Intent result = new Intent("com.workapp.choose.people.from.contact");
        result.putExtra("activity_identify", "BUSINESS_CONF_CREATE_ACTIVITY");
        result.putParcelableArrayListExtra("choose_user_identities", picked);
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(result);
    }

    @Test
    public void aPhoneConferenceIsReservedWithThePickedMembers() {
        BackEnd.answer("ApmtConfIService.createReservation", "\"r9\"");
        TeleBusinessConfControlActivity page = open();
        // The count starts at 1 of 30, which counts the signed-in user.
        assertEquals("1/30", page.membersCountText.getText().toString());

        pick(page, 7L, 21L, 22L);
        // Picking uid 7 together with 21 and 22 gives 3 of 30, not 4, so the signed-in user is not
        // counted twice.
        assertEquals("3/30", page.membersCountText.getText().toString());
        ((EditText) page.findViewById(R.id.conf_theme)).setText("Budget");
        page.findViewById(R.id.confirm_conference).performClick();
        idle();

        ConfCreateRequest sent = (ConfCreateRequest) reservationCalls().get(0).args[0];
        assertEquals("Budget", sent.title);
        assertEquals(7L, sent.callerId);
        // The theme becomes the title and uid 7 the callerId; calleeIds holds 2 entries because
        // the caller is left out of the three picked users.
        assertEquals(2, sent.calleeIds.size());
        // startTime is in seconds, so it is compared with the current milliseconds divided by
        // 1000.
        assertTrue(sent.startTime > System.currentTimeMillis() / 1000L);
        assertEquals(1800L, sent.duration);
        assertEquals(1, reservations.size());
        // On success exactly one broadcast goes out with action code 1002 and the id from the
        // canned reply "r9", and the page finishes.
        assertEquals(1002, reservations.get(0).getIntExtra("conf_reservation_action", 0));
        assertEquals("r9", reservations.get(0).getStringExtra("conf_reservation_id"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedReservationKeepsThePageOpenForAnotherTry() {
        TeleBusinessConfControlActivity page = open();
        ((EditText) page.findViewById(R.id.conf_theme)).setText("Plan");
        // With only the signed-in user as a member, confirming sends no request.
        page.findViewById(R.id.confirm_conference).performClick();
        assertTrue(reservationCalls().isEmpty());

        pick(page, 21L);
        // No canned answer is set for createReservation. After the call the page stays open, sends
        // no broadcast and leaves the confirm button clickable for another try.
        page.findViewById(R.id.confirm_conference).performClick();
        idle();
        assertEquals(1, reservationCalls().size());
        assertTrue(reservations.isEmpty());
        assertFalse(page.isFinishing());
        assertTrue(page.confirmButton.isClickable());
    }
}
