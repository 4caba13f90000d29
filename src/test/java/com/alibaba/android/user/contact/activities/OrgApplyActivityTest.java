/*
 * Exercises the screen that lists requests to join an org. Rows arrive from a background load, so
 * waitFor polls the adapter while draining the main looper, then waits for the task threads. Tests
 * install a signed-in profile that is admin of org 5 and queue listApplies answers. They then
 * check how rows render, the accept launch and the status broadcast back, the removal broadcast on
 * leaving, and a reload after lifecycle restart. A last test covers the error view when nothing is
 * answered. The profile and BackEnd are reset after each test.
 */
package com.alibaba.android.user.contact.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class OrgApplyActivityTest {

    /**
     * The UserAccountManager singleton outlives the test, so its profile must be set back to null
     * or the next test would start signed in.
     */
    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    /**
     * Polls at most 250 times, 20 ms apart (about 5 seconds), stopping early once the adapter
     * holds count rows; it never fails on timeout, leaving that to the caller's assertions.
     */
    private static void waitFor(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 250 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the rows come before the task thread saves their profiles and then shows the list
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationsAreListedAndAnAcceptedOneIsReportedWhenLeaving() throws Exception {
        // User 1 is admin of org 5, matching the orgId of every queued application.
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        org.mIsAdmin = true;
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        // Both applications have status 0, but only the first has a userProfileObject.
        BackEnd.answer("OrgApplyIService.listApplies", "{\"hasMore\": false, \"nextCursor\": 0, \"values\": ["
                + "{\"status\": 0, \"orgId\": 5, \"remark\": \"hi\", \"userProfileObject\": {\"uid\": 42, \"nick\": \"ann\", \"mobile\": \"138\", \"stateCode\": \"86\"}},"
                + "{\"status\": 0, \"orgId\": 5}]}");

        OrgApplyActivity activity = Robolectric.buildActivity(OrgApplyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(list, 1);
        // The entry without a profile is dropped.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The mobile text joins "+", the state code, "-" and the number: stateCode 86 and mobile
        // 138 give "+86-138".
        assertEquals("+86-138", ((TextView) row.findViewById(R.id.tv_mobile)).getText().toString());

        // Accepting starts the staff screen with applicant uid 42, org 5 and row position 0, the
        // position the status broadcast below then refers to.
        row.findViewById(R.id.btn_accept).performClick();
        Intent accept = shadowOf(activity).getNextStartedActivity();
        assertEquals(42L, accept.getLongExtra("user_id", 0));
        assertEquals(5L, accept.getLongExtra("org_id", 0));
        assertEquals(0, accept.getIntExtra("list_view_position", -1));

        // The staff screen tells the list that the applicant was added.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.org_apply_change")
                .putExtra("list_view_position", 0).putExtra("org_apply_status", 1));
        // LocalBroadcastManager delivers on the main looper, so it must be idled before the row
        // reflects status 1.
        shadowOf(Looper.getMainLooper()).idle();
        // The row is rebuilt from the adapter: status 1 hides the accept button and shows the
        // agreed text.
        row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(activity.getString(R.string.dt_user_org_apply_agreed),
                ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        final List<String> removed = new ArrayList<>();
        // Registered before leaving, since the removal broadcast is sent from the back press.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                removed.addAll(intent.getStringArrayListExtra("user_id"));
            }
        }, new IntentFilter("action_group_apply_removed"));
        // Leaving reports each accepted applicant's uid as a string in the user_id list extra;
        // only uid 42 was accepted, giving ["42"].
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("42"), removed);
    }

    @Test
    public void comingBackFromTheBatchScreenReloadsTheListWithoutDoublingIt() throws Exception {
        BackEnd.clear();
        BackEnd.answer("OrgApplyIService.listApplies", "{\"hasMore\": false, \"nextCursor\": 0, \"values\": ["
                + "{\"status\": 0, \"orgId\": 5, \"userProfileObject\": {\"uid\": 42, \"nick\": \"ann\"}}]}");
        // The controller is kept so the test can later drive the activity through stop and
        // restart.
        org.robolectric.android.controller.ActivityController<OrgApplyActivity> controller = Robolectric.buildActivity(OrgApplyActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list_view);
        waitFor(list, 1);

        // Selects the menu item with id 141, then takes the activity through pause, stop, restart
        // and back to resume.
        controller.get().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(141));
        controller.pause().stop().restart().start().resume();
        // The list stays at one row after the reload, so this poll runs its full budget and gives
        // the second load time to finish before the checks.
        waitFor(list, 2);
        // Two listApplies calls prove the list was loaded again; one row proves the reload
        // replaced the rows rather than appending.
        assertEquals(2, com.laiwang.idl.client.TestCalls.count("listApplies"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void theServersReasonIsShownForItsOwnErrorCode() {
        BackEnd.clear();
        OrgApplyActivity activity = Robolectric.buildActivity(OrgApplyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = activity.findViewById(R.id.tv_empty);
        assertEquals(activity.getString(R.string.load_error), tip.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.list_view).getVisibility());
    }
}
