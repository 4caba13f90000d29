/*
 * Opens AttendanceListActivity with its arguments in a nested bundle, answers the department
 * listing with one department row and one person row, and follows each tap to the page it starts.
 * BackEnd is cleared before and after each test, so the canned answer and recorded calls belong to
 * this test only.
 */
package com.alibaba.android.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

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
public class AttendanceListActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Before
    public void setUp() {
        BackEnd.clear();
    }

    @Test
    public void aDepartmentOpensItsSubDepartmentAndAPersonTheirDetail() {
        // A row carrying deptObject is a department and one carrying employeeObject is a person.
        // Their order here fixes positions 0 and 1 in the list.
        BackEnd.answer("AttendanceListService.listDeptAttendance", "["
                + "{\"deptObject\": {\"orgId\": 3, \"deptId\": 31, \"deptName\": \"Sales\"}},"
                + "{\"employeeObject\": {\"orgId\": 3, \"orgStaffId\": \"s9\", \"orgUserName\": \"Bo\"}}]");
        Bundle bundle = new Bundle();
        bundle.putLong("org_id", 3L);
        bundle.putLong("date_time_millis", 1700000000000L);
        bundle.putString("title", "Attendance");
        // The activity takes its arguments from a Bundle stored under the bundle extra, not from
        // top-level extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceListActivity.class).putExtra("bundle", bundle);
        AttendanceListActivity activity = Robolectric.buildActivity(AttendanceListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.attendance_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // The first argument of the listing call is the org id 3 from the bundle.
        assertEquals(3L, TestCalls.last("listDeptAttendance").args[0]);

        // Tapping the department row is expected to start SubDeptAttendanceListActivity.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sub = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubDeptAttendanceListActivity.class.getName(), sub.getComponent().getClassName());
        // The started page gets its own bundle. It carries the tapped department's id, 31, and the
        // same date millis as the list.
        assertEquals(31L, sub.getBundleExtra("bundle").getLong("dept_id"));
        assertEquals(1700000000000L, sub.getBundleExtra("bundle").getLong("date_time_millis"));

        // Tapping the person row starts the detail page, with the person's orgStaffId passed as
        // staffId.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s9", detail.getStringExtra("staffId"));
    }
}
