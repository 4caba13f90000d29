/*
 * Loads a department's attendance nodes from the back end whenever the view is created. Only nodes
 * with a displayable name are kept, in nodes, parallel to the adapter's rows. load wraps its
 * callback with EventButler.newCallback, passing the activity, and calls listDeptAttendance with
 * the arguments. Success and failure both end in show; failure passes null, so the list empties
 * and the empty view appears. openNode routes a tap by node kind: a department is either broadcast
 * or opened in a sub-department activity, and a person opens AttendanceDetailActivity.
 */
package com.alibaba.android.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.oa.activity.AttendanceDetailActivity;
import com.alibaba.android.oa.activity.SubDeptAttendanceListActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AsyncCallback;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.R;

/**
 * The attendance of a department on one date: its sub-departments and its people, as the server
 * lists them. A person opens their attendance detail; a sub-department opens its own list (in
 * DEPT_MODE by telling the host screen, which owns the drill-down, with a local broadcast).
 * Arguments: org_id, dept_id (0: the whole org), date_time_millis, attendance_type, appId, subAppId.
 */
public class AttendanceListFragment extends DingtalkBaseFragment {

    public enum FragmentMode {
        DEPT_MODE,
        SUB_DEPT_MODE
    }

    /** The server's attendance list service, as the back end answers it. */
    public interface AttendanceListService {
        void listDeptAttendance(Long orgId, Long deptId, Long dateMillis, Integer attendanceType, String appId,
                String subAppId, AsyncCallback<List<OrgNodeItemObject>> callback);
    }

    /**
     * Set by the host before the fragment is added; it decides how a tapped department opens.
     */
    public FragmentMode mode = FragmentMode.DEPT_MODE;
    /**
     * Row i of the adapter always shows nodes.get(i), because show adds to both in the same step.
     */
    final List<OrgNodeItemObject> nodes = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) mRootView.findViewById(R.id.attendance_list_view);
        emptyView = (TextView) mRootView.findViewById(R.id.attendance_list_empty);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position can index nodes directly because of that parallel order.
                openNode(nodes.get(position));
            }
        });
        // Runs on every view creation, so a view rebuilt from the back stack reloads the list.
        load();
        return mRootView;
    }

    private Bundle args() {
        // Without arguments, every read below gets its default: 0 for the numbers and null for
        // appId and subAppId.
        return getArguments() == null ? new Bundle() : getArguments();
    }

    private void load() {
        Bundle args = args();
        AsyncCallback<List<OrgNodeItemObject>> callback = new AsyncCallback<List<OrgNodeItemObject>>() {
            @Override
            public void onDataReceived(List<OrgNodeItemObject> data) {
                show(data);
            }

            @Override
            public void onException(String code, String reason) {
                AppUtils.showError(code, reason);
                // The error path also clears the list, so stale rows never remain under an error.
                show(null);
            }

            // Partial results are ignored; only the final data is shown.
            @Override
            public void onProgress(List<OrgNodeItemObject> data, int progress) {
            }
        };
        AsyncCallback bound = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, AsyncCallback.class, getActivity());
        // A missing dept_id gives 0, which asks for the whole organisation.
        BackEnd.get(AttendanceListService.class).listDeptAttendance(args.getLong("org_id", 0L), args.getLong("dept_id", 0L),
                args.getLong("date_time_millis", 0L), args.getInt("attendance_type", 0), args.getString("appId"),
                args.getString("subAppId"), bound);
    }

    void show(List<OrgNodeItemObject> data) {
        // Both lists are cleared together so a reload replaces the rows instead of adding to them.
        nodes.clear();
        adapter.clear();
        if (data != null) {
            for (OrgNodeItemObject node : data) {
                String name = nameOf(node);
                // Null nodes, nodes with neither a department nor an employee, and nodes with a
                // null name are skipped, so they cannot be tapped.
                if (name != null) {
                    nodes.add(node);
                    adapter.add(name);
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(nodes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String nameOf(OrgNodeItemObject node) {
        if (node == null) {
            return null;
        }
        // A department wins over an employee when a node has both; openNode checks the same order,
        // so such a node opens as a department.
        if (node.deptObject != null) {
            return node.deptObject.deptName;
        }
        if (node.employeeObject != null) {
            return node.employeeObject.orgUserName;
        }
        return null;
    }

    /**
     * Only nodes from nodes arrive here, so when deptObject is null, employeeObject is non-null;
     * nameOf admitted the node for that reason.
     */
    void openNode(OrgNodeItemObject node) {
        Bundle args = args();
        if (node.deptObject != null) {
            if (mode == FragmentMode.DEPT_MODE) {
                // In DEPT_MODE the host screen receives the node by local broadcast and shows the
                // drill-down itself.
                Intent intent = new Intent("com.workapp.add.new.fragment");
                intent.putExtra("node", node);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            } else {
                // Uses the sub-department's own orgId and deptId, while the date, app ids and
                // attendance type carry over from this list.
                SubDeptAttendanceListActivity.start(getActivity(), node.deptObject.orgId, node.deptObject.deptId,
                        node.deptObject.deptName, args.getLong("date_time_millis", 0L), args.getString("appId"),
                        args.getString("subAppId"), args.getInt("attendance_type", 0));
            }
            return;
        }
        Intent intent = new Intent(getActivity(), AttendanceDetailActivity.class);
        // Uses the employee's orgId when it is non-zero, else this list's org_id; for example, an
        // employee orgId of 0 with org_id 7 sends 7.
        intent.putExtra("orgId", node.employeeObject.orgId != 0L ? node.employeeObject.orgId : args.getLong("org_id", 0L));
        intent.putExtra("staffId", node.employeeObject.orgStaffId);
        intent.putExtra("appId", args.getString("appId"));
        intent.putExtra("subAppId", args.getString("subAppId"));
        // The detail screen reads the date under "date", not under the list's "date_time_millis".
        intent.putExtra("date", args.getLong("date_time_millis", 0L));
        intent.putExtra("title", node.employeeObject.orgUserName);
        startActivity(intent);
    }
}
