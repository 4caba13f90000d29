/*
 * Exercises BossSettingActivity. It checks which setting views the page shows for a boss or a
 * master admin, how the push-subscription toggle goes through the calendar service, and that the
 * page finishes for anyone who is neither. start builds the page for org 5 as a boss with a given
 * subscription flag. It drains the main looper so the settings answer is applied. Tests register
 * canned answers by service and method name, then read back the last recorded call to check its
 * method and arguments.
 */
package com.alibaba.android.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BossSettingActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Before
    public void setUp() {
        BackEnd.clear();
    }

    private BossSettingActivity start(boolean subscribed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BossSettingActivity.class)
                .putExtra("org_id", 5L).putExtra("is_boss", true).putExtra("is_subscribe", subscribed);
        BossSettingActivity activity = Robolectric.buildActivity(BossSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void bossSubscribesToThePushesThroughTheServer() {
        BackEnd.answer("CalendarService.getOrgEmpManagerCalSetting", "{\"boss\": true, \"settings\": {\"1\": 0}}");
        BackEnd.answer("CalendarService.subscribeOrgEmpMessagePush", "null");
        BossSettingActivity activity = start(false);
        // For a boss the push row is visible and the boss entry is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_cal_push).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_boss).getVisibility());
        ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.btn_toggle_cal_push);
        // Started unsubscribed, the toggle begins unchecked.
        assertFalse(toggle.isChecked());

        // The tap sends subscribeOrgEmpMessagePush, answered with null. The toggle is expected
        // checked once the looper is idle.
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggle.isChecked());
        BackEnd.Call last = TestCalls.last("subscribeOrgEmpMessagePush");
        assertEquals("subscribeOrgEmpMessagePush", last.method);
        // The call's first argument is the org id 5 from the intent.
        assertEquals(5L, last.args[0]);
    }

    @Test
    public void aFailedCancelLeavesTheSubscription() {
        BackEnd.answer("CalendarService.getOrgEmpManagerCalSetting", "{\"boss\": true, \"settings\": {\"1\": 1}}");
        BossSettingActivity activity = start(true);
        ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.btn_toggle_cal_push);
        // The tap sends the cancel call, which has no registered answer. The toggle is expected to
        // stay checked.
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelSubscribeOrgEmpMessagePush", TestCalls.last("cancelSubscribeOrgEmpMessagePush").method);
        assertTrue(toggle.isChecked());
    }

    @Test
    public void theMasterAdminsBossEntryOpensTheOrganisationsManagement() {
        BackEnd.answer("CalendarService.getOrgEmpManagerCalSetting", "{\"boss\": false, \"settings\": {\"1\": 0}}");
        // Only is_master_admin is set here, and the settings answer says boss is false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BossSettingActivity.class)
                .putExtra("org_id", 5L).putExtra("is_master_admin", true);
        BossSettingActivity activity = Robolectric.buildActivity(BossSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The boss entry is visible for a master admin, and tapping it starts the organisation
        // management page.
        activity.findViewById(R.id.setting_boss).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.alibaba.android.user.contact.orgmanager.ManagerOrgActivity.class.getName(),
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // The org id 5 must reach the next page under display_enterprise_oid.
        assertEquals(5L, next.getLongExtra("display_enterprise_oid", 0L));
    }

    @Test
    public void someoneWhoIsNeitherBossNorAdminGetsNoSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BossSettingActivity.class).putExtra("org_id", 5L);
        // With neither is_boss nor is_master_admin set, the page is expected to be finishing right
        // after setup.
        assertTrue(Robolectric.buildActivity(BossSettingActivity.class, intent).setup().get().isFinishing());
    }
}
