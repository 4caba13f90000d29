/*
 * Hosts an attendance list fragment in department mode and opens a sub-department list when a
 * local broadcast reports a selected department. onCreate reads date, attendance type, app ids and
 * title from the intent's "bundle" extra and passes the same bundle to the fragment as its
 * arguments. It then registers the receiver, which onDestroy unregisters. The stored values are
 * forwarded to the sub-department screen along with the department's org id, id and name.
 */
package com.alibaba.android.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.oa.fragment.AttendanceListFragment;

import unnamed.AppContextHolder;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.R;

public class AttendanceListActivity extends DingtalkBaseActivity {
    private static final String className = AttendanceListActivity.class
            .getName();

    /**
     * Both stay 0 when the bundle or the key is missing, and they are passed through unchanged to
     * the sub-department screen.
     */
    private long dateMillis = 0;
    private int attendanceType = 0;
    private String appId;
    private String subAppId;
    private AttendanceListFragment fragment;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after the activity is destroyed are dropped.
            if (isDestroyed()) {
                return;
            }
            // 获取到intent信息
            String action = intent.getAction();
            if ("com.workapp.add.new.fragment".equals(action)) {
                OrgNodeItemObject nodeItem = (OrgNodeItemObject)intent
                        .getSerializableExtra("node");
                // A broadcast without a node, or with a node that has no department, is ignored.
                if (nodeItem == null || nodeItem.deptObject == null) {
                    return;
                }

                SubDeptAttendanceListActivity.start(AttendanceListActivity.this,
                        nodeItem.deptObject.orgId, nodeItem.deptObject.deptId,
                        nodeItem.deptObject.deptName, dateMillis, appId,
                        subAppId, attendanceType);
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_list);

        // getIntent() is used without a null check here. A missing "bundle" extra leaves the
        // defaults and the action bar title unchanged.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            dateMillis = bundle.getLong("date_time_millis", 0);
            attendanceType = bundle.getInt("attendance_type", 0);
            appId = bundle.getString("appId");
            subAppId = bundle.getString("subAppId");

            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                mActionBar.setTitle(title);
            }
        }

        Bundle arguments = getIntent().getBundleExtra("bundle");
        fragment = new AttendanceListFragment();
        fragment.setArguments(arguments);
        fragment.mode = AttendanceListFragment.FragmentMode.DEPT_MODE;
        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the fragment that was added earlier.
        if (savedInstanceState == null) {
            FragmentTransaction ftRight = getSupportFragmentManager().beginTransaction();
            ftRight.add(R.id.ll_content, fragment);
            ftRight.commit();
        }
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.add.new.fragment");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            LocalBroadcastManager
                    .getInstance(AppContextHolder.getInstance().getContext())
                    .unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
