/*
 * These Robolectric tests cover DingOverdueTaskActivity, fed by a BackEnd stub that answers
 * IDLDingService.pullDingListOrderBySendAt with JSON dings. The first test expects the list to
 * keep only dings that are unfinished and past their deadline. It also expects the row to leave
 * the list once a finished copy of that ding is pushed into DingDataCenter. The second test sends
 * the choose-mode broadcast, checks one row, and confirms the delete. That confirm must send the
 * ding's id through changeDingStatusInBatch and empty the list. BackEnd is cleared after each
 * test, so canned answers do not carry over.
 */
package com.alibaba.android.ding.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;

import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DingDataCenter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class DingOverdueTaskActivityTest {

    /**
     * BackEnd is static, so it is reset after every test to keep one test's canned answers out of
     * the next.
     */
    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * sendAt is parsed from the id, so the id must be numeric: "101" gives sendAt 101, and a
     * non-numeric id would throw NumberFormatException.
     */
    private static ObjectDing task(String id, String text, long deadline, ObjectDing.FinishStatus finish) {
        ObjectDingSent ding = ObjectDingSent.createText(text);
        ding.setDingId(id);
        ding.setSendAt(Long.parseLong(id));
        ding.deadline = deadline;
        ding.setFinishStatus(finish);
        return ding;
    }

    @Test
    public void listsOnlyTheUnfinishedTasksPastTheirDeadline() {
        // The time is taken once, so every deadline is measured against the same instant;
        // 3600_000L ms is one hour.
        long now = System.currentTimeMillis();
        BackEnd.clear();
        // Ding 101 is one hour overdue and unfinished, and it is the only row expected. Ding 102
        // is due one hour from now. Ding 103 is two hours past its deadline but carries
        // finishStatus 1, so it is left out as well.
        BackEnd.answer("IDLDingService.pullDingListOrderBySendAt", "["
                + "{\"dingId\": 101, \"identityType\": 2, \"sendAt\": 101, \"content\": \"Send the report\", \"deadline\": " + (now - 3600_000L) + "},"
                + "{\"dingId\": 102, \"identityType\": 2, \"sendAt\": 102, \"content\": \"Book the room\", \"deadline\": " + (now + 3600_000L) + "},"
                + "{\"dingId\": 103, \"identityType\": 1, \"sendAt\": 103, \"content\": \"Old and done\", \"finishStatus\": 1, \"deadline\": " + (now - 7200_000L) + "}]");

        DingOverdueTaskActivity activity = Robolectric.buildActivity(DingOverdueTaskActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Send the report", ((TextView) row.findViewById(R.id.ding_overdue_content)).getText().toString());

        // This confirms that the list really came from the stubbed pull call and not from another
        // source.
        assertEquals("pullDingListOrderBySendAt", TestCalls.last("pullDingListOrderBySendAt").method);

        // The task is finished elsewhere: the list hears the change and empties.
        ObjectDing done = task("101", "Send the report", now - 3600_000L, ObjectDing.FinishStatus.FINISHED);
        // The ding keeps the listed row's id 101 and deadline, but its status is FINISHED. After
        // the looper is idled, the adapter drops to 0 rows and the empty view shows.
        DingDataCenter.getInstance().updateDing(done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty_view).getVisibility());
    }

    @Test
    public void theModeChangeBroadcastLetsTheUserChooseADingToDelete() {
        long now = System.currentTimeMillis();
        // A single overdue, unfinished ding gives the list one row to choose in the delete flow.
        BackEnd.answer("IDLDingService.pullDingListOrderBySendAt", "["
                + "{\"dingId\": 111, \"identityType\": 2, \"sendAt\": 111, \"content\": \"File the claim\", \"deadline\": " + (now - 3600_000L) + "}]");
        DingOverdueTaskActivity activity = Robolectric.buildActivity(DingOverdueTaskActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The local broadcast switches the list into choose mode, which is why the row's check box
        // is expected to be visible below.
        android.support.v4.content.LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new android.content.Intent("com.workapp.ding.choose.mode.change"));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.listview);
        android.widget.CheckBox check = (android.widget.CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.ding_overdue_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        // Checking one row changes the confirm label to the delete string formatted with the count
        // "1".
        check.performClick();
        TextView confirm = (TextView) activity.findViewById(R.id.tv_ok);
        assertEquals(activity.getString(R.string.ding_home_menu_delete, "1"), confirm.getText().toString());

        // The preference is set before the tap, so the single confirm click is expected to reach
        // changeDingStatusInBatch, as the assertion below checks.
        unnamed.PreferenceStore.putBoolean("pref_key_has_shown_delete_ding_confirm_dialog", true);
        // A "null" answer lets the batch call complete with no body.
        BackEnd.answer("IDLDingService.changeDingStatusInBatch", "null");
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The batch call's first argument is the list of ids to change, here only 111.
        assertEquals(java.util.Arrays.asList(111L), TestCalls.last("changeDingStatusInBatch").args[0]);
        assertEquals(0, list.getAdapter().getCount());
    }
}
