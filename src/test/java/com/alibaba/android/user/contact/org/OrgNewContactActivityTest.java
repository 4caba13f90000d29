/*
 * Exercises OrgNewContactActivity as a member chooser for org 5. Each test puts a profile with org
 * 5 in UserAccountManager and stubs listOrgNodeItems, or leaves it unstubbed. It then builds the
 * activity from an intent carrying the org id, choose mode 3 and a count limit, and idles the main
 * looper so the reply fills the list. Rows are reached through the adapter after the header count,
 * because the ListView's adapter includes its headers and footers. The tests cover confirming
 * through two local broadcasts, the count limit, keyword search, confirming with limit 0, and the
 * retry text shown when the load fails.
 */
package com.alibaba.android.user.contact.org;

import static org.junit.Assert.assertArrayEquals;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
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
public class OrgNewContactActivityTest {

    @After
    public void signOut() {
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
    }

    @Test
    public void chosenMemberIsSentBackAndDepartmentsOpenALevelBelow() {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        me.nick = "Me";
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        org.orgName = "Acme";
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        BackEnd.clear();
        // The level holds one department, Sales (7), followed by one employee, Ann (42). Sales is
        // therefore at adapter position headers and Ann at headers + 1.
        BackEnd.answer("ContactIService.listOrgNodeItems", "{\"hasMore\": false, \"orgNodeItemObjectList\": ["
                + "{\"nodeType\": \"DEPT\", \"deptObject\": {\"deptId\": 7, \"deptName\": \"Sales\", \"orgId\": 5}},"
                + "{\"nodeType\": \"EMPLOYEE\", \"employeeObject\": {\"uid\": 42, \"orgId\": 5, \"orgUserName\": \"Ann\"},"
                + " \"userProfileObject\": {\"uid\": 42, \"nick\": \"ann\"}}]}");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(caller).to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                return intent.putExtra("display_enterprise_oid", 5L).putExtra("choose_mode", 3).putExtra("count_limit", 10)
                        .putExtra("activity_identify", "pick_staff");
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(OrgNewContactActivity.class.getName(), caller.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        OrgNewContactActivity activity = Robolectric.buildActivity(OrgNewContactActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        int headers = list.getHeaderViewsCount();
        // Two node rows plus however many headers and footers the list has.
        assertEquals(headers + 2 + list.getFooterViewsCount(), adapter.getCount());
        Button ok = activity.getWindow().getDecorView().findViewById(R.id.btn_ok);
        // OK starts disabled because nothing has been chosen yet.
        assertFalse(ok.isEnabled());

        adapter.getView(headers + 1, null, list).performClick();
        assertTrue(ok.isEnabled());
        // The label appends the selected count over the limit: one chosen out of 10 gives
        // "(1/10)".
        assertEquals(activity.getString(R.string.sure) + "(1/10)", ok.getText().toString());

        // The department opens its own level: a second crumb.
        adapter.getView(headers, null, list).performClick();
        // Idling lets the Sales level load before the crumbs are counted: one crumb for the
        // organisation and one for Sales.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout crumbs = activity.findViewById(R.id.ll_bread_crumbs);
        assertEquals(2, crumbs.getChildCount());

        // Both receivers are registered before OK is clicked, because a local broadcast reaches
        // only receivers registered when it is sent.
        final List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sent.add(received);
            }
        }, new IntentFilter("com.workapp.choose.people.from.new.contact"));
        final List<Intent> sentToContactCallers = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                sentToContactCallers.add(received);
            }
        }, new IntentFilter("com.workapp.choose.people.from.contact"));
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals(1, sentToContactCallers.size());
        assertEquals("pick_staff", sentToContactCallers.get(0).getStringExtra("activity_identify"));
        // Only Ann's uid 42 is sent. Clicking Sales opened a level and added no id.
        assertArrayEquals(new long[]{42L}, sent.get(0).getLongArrayExtra("choose_user_ids"));
        assertEquals("pick_staff", sent.get(0).getStringExtra("activity_identify"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the chooser for org 5 with mode 3, the given count limit and search enabled, then
     * idles so the reply is delivered. Callers must stub listOrgNodeItems, or clear it, before
     * calling, because the load starts during setup.
     */
    private OrgNewContactActivity openChooser(int countLimit) {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 5L;
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        UserAccountManager.getInstance().setUserProfile(me);
        Intent intent = new Intent().putExtra("display_enterprise_oid", 5L).putExtra("choose_mode", 3)
                .putExtra("count_limit", countLimit).putExtra("intent_key_is_need_search", true);
        OrgNewContactActivity activity = Robolectric.buildActivity(OrgNewContactActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theLimitRefusesMoreMembersAndAKeywordNarrowsTheList() {
        BackEnd.clear();
        // The nodes have no nodeType, yet both are clicked as member rows: Ann first, Bob second.
        BackEnd.answer("ContactIService.listOrgNodeItems", "{\"orgNodeItemObjectList\": ["
                + "{\"employeeObject\": {\"uid\": 42, \"orgUserName\": \"Ann\"}},"
                + "{\"employeeObject\": {\"uid\": 43, \"orgUserName\": \"Bob\"}}]}");
        OrgNewContactActivity activity = openChooser(1);
        ListView list = activity.findViewById(R.id.list_view);
        int headers = list.getHeaderViewsCount();
        list.getAdapter().getView(headers, null, list).performClick();
        // With a limit of 1, the click on Bob is expected to be refused, so the selection stays at
        // Ann's uid 42 alone.
        list.getAdapter().getView(headers + 1, null, list).performClick();
        assertEquals(1, activity.userSelector.getSelectedItems().size());
        assertEquals(42L, activity.userSelector.getSelectedIds()[0]);

        activity.searchEditText.setText("bo");
        // Advancing the clock by 600 ms runs any delayed search work. The list is then looked up
        // again by id, and headers and footers are subtracted: only Bob matches "bo", which gives
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ListView shown = activity.findViewById(R.id.list_view);
        assertEquals(1, shown.getAdapter().getCount() - shown.getHeaderViewsCount() - shown.getFooterViewsCount());
    }

    @Test
    public void withoutALimitThePickedMemberIsConfirmed() {
        BackEnd.clear();
        BackEnd.answer("ContactIService.listOrgNodeItems", "{\"orgNodeItemObjectList\": ["
                + "{\"employeeObject\": {\"uid\": 42, \"orgUserName\": \"Ann\"}}]}");
        // A limit of 0 is passed, and the test expects the pick to be confirmed and the screen to
        // finish, so 0 does not block the choice.
        OrgNewContactActivity activity = openChooser(0);
        ListView list = activity.findViewById(R.id.list_view);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        activity.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadOffersARetry() {
        BackEnd.clear();
        // After clear no reply is stubbed, so the load fails. The empty view is expected to show
        // the retry text while the rl_progress view stays visible.
        OrgNewContactActivity activity = openChooser(0);
        TextView error = activity.findViewById(R.id.tv_empty);
        assertEquals(activity.getString(R.string.load_error_retry), error.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.rl_progress).getVisibility());
    }
}
