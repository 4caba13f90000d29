/*
 * Opens AttendanceDetailActivity for one staff member against canned backend answers and checks
 * how the page lays out the answer. BackEnd is cleared before and after each test, so answers
 * never carry over. start passes org, staff and date extras, builds the activity and drains the
 * main looper so that results posted there reach the views. TestCalls gives back the last recorded
 * call by method name, which lets a test check the arguments sent.
 */
package com.alibaba.android.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
public class AttendanceDetailActivityTest {

    /**
     * Clearing after each test as well as before keeps answers registered here from reaching tests
     * in other classes.
     */
    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Before
    public void setUp() {
        BackEnd.clear();
    }

    private AttendanceDetailActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailActivity.class)
                .putExtra("orgId", 7L).putExtra("staffId", "s1").putExtra("date", 1700000000000L);
        AttendanceDetailActivity activity = Robolectric.buildActivity(AttendanceDetailActivity.class, intent).setup().get();
        // Draining the main looper lets posted load results reach the views before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsThePersonsRecordsInBlocks() {
        // The answer is registered under service and method name before the activity starts, so
        // the first load finds it.
        BackEnd.answer("AttendanceService.getAttendanceDetail", "{\"title\": \"Detail\", \"user\": {\"nick\": \"Ann\"},"
                + " \"date\": \"2023-11-14\", \"blocks\": [{\"title\": \"Shift 1\", \"items\": ["
                + "{\"time\": \"09:00\", \"title\": \"In\", \"label\": \"Late\", \"status\": 2},"
                + "{\"time\": \"18:00\", \"title\": \"Out\"}]}]}");
        AttendanceDetailActivity activity = start();
        // The second argument of the recorded call is expected to be the staffId extra, s1.
        assertEquals("s1", TestCalls.last("getAttendanceDetail").args[1]);
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.attendance_detail_name_tv)).getText().toString());
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.attendance_detail_content_layout);
        // One block in the answer is expected to become one child of the content layout.
        assertEquals(1, content.getChildCount());
        ViewGroup items = (ViewGroup) content.getChildAt(0).findViewById(R.id.attendance_block_content_layout);
        // The block's two items become two rows inside that child's own content layout.
        assertEquals(2, items.getChildCount());
        // The first item carries a label and shows its label view. The second has none and is
        // expected gone.
        assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.attendance_item_label_tv).getVisibility());
        assertEquals(View.GONE, items.getChildAt(1).findViewById(R.id.attendance_item_label_tv).getVisibility());
        // No action: the bottom bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.attendance_detail_bottom_layout).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheEmptyState() {
        // No answer is registered for this call. The page is expected to show its empty layout and
        // hide the scroll content.
        AttendanceDetailActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.attendance_detail_empty_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.attendance_detail_scroll_layout).getVisibility());
    }
}
