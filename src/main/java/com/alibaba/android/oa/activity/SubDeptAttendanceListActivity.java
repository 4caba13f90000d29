/*
 * start packs a sub-department and the query values into a Bundle under the "bundle" extra.
 * onCreate reads that bundle back, titles the action bar from "title", and on first creation adds
 * an AttendanceListFragment in SUB_DEPT_MODE with the bundle as its arguments. The keys written
 * here must match the ones the fragment reads.
 */
package com.alibaba.android.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.oa.fragment.AttendanceListFragment;

import unnamed.R;

/**
 * The attendance list of one sub-department, reached from a department's list; its own
 * sub-departments open further lists of this kind.
 */
public class SubDeptAttendanceListActivity extends DingtalkBaseActivity {

    /** Opens the list of the department for the same date, app and attendance type. */
    public static void start(Context context, long orgId, long deptId, String deptName, long dateMillis, String appId,
            String subAppId, int attendanceType) {
        Bundle bundle = new Bundle();
        bundle.putLong("org_id", orgId);
        bundle.putLong("dept_id", deptId);
        bundle.putString("title", deptName);
        bundle.putLong("date_time_millis", dateMillis);
        bundle.putString("appId", appId);
        bundle.putString("subAppId", subAppId);
        bundle.putInt("attendance_type", attendanceType);
        Intent intent = new Intent(context, SubDeptAttendanceListActivity.class);
        intent.putExtra("bundle", bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_list);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The title is set only when the bundle carries one and the base activity has an action
        // bar.
        if (bundle != null && bundle.getString("title") != null && mActionBar != null) {
            mActionBar.setTitle(bundle.getString("title"));
        }
        // When the activity is recreated, the fragment manager restores the earlier fragment;
        // adding it again would stack a second list.
        if (savedInstanceState == null) {
            AttendanceListFragment fragment = new AttendanceListFragment();
            // The bundle may be null; the fragment then reads an empty Bundle and falls back to
            // its defaults.
            fragment.setArguments(bundle);
            fragment.mode = AttendanceListFragment.FragmentMode.SUB_DEPT_MODE;
            getSupportFragmentManager().beginTransaction().add(R.id.ll_content, fragment).commit();
        }
    }
}
