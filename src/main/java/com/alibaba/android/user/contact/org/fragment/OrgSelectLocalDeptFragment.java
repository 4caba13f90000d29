/*
 * Shows one checkable row per department found in nodeList and keeps the ticks in step with
 * deptSelector, which holds the actual selection. A tap toggles that department in deptSelector,
 * then rebuilds the rows and recomputes allChecked. nodeList and the selectors are set from
 * outside, and changes to them show only after refreshAdapter runs.
 */
package com.alibaba.android.user.contact.org.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChooseControl;
import unnamed.OrgNodeUtils;

/**
 * Lists the departments of the given org nodes (the user's own) and lets the user tick them.
 */
public class OrgSelectLocalDeptFragment extends Fragment {

    /**
     * Nodes without a deptObject are skipped, so list positions index depts, not nodeList.
     */
    public List<OrgNodeItemObject> nodeList;
    public ChooseControl deptSelector;
    public ChooseControl employeeSelector;
    /** True when every department shown is selected. */
    boolean allChecked;
    /**
     * Rebuilt by every refreshAdapter in nodeList order, matching the adapter's rows.
     */
    private final List<OrgDeptObject> depts = new ArrayList<OrgDeptObject>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no selector a tap changes nothing; the re-check in refreshAdapter then
                // clears the tick the list set on its own.
                if (deptSelector != null) {
                    OrgDeptObject dept = depts.get(position);
                    deptSelector.setItemSelected(dept, !deptSelector.isSelected(dept));
                }
                refreshAdapter();
                updateCheckAllState(true);
            }
        });
        refreshAdapter();
        return listView;
    }

    @SuppressWarnings("unchecked")
    public void refreshAdapter() {
        depts.clear();
        if (nodeList != null) {
            for (OrgNodeItemObject node : nodeList) {
                if (node != null && node.deptObject != null) {
                    depts.add(node.deptObject);
                }
            }
        }
        // depts is filled even before the view exists, so updateCheckAllState works then; the
        // adapter part waits for onCreateView.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (int i = 0; i < depts.size(); i++) {
            adapter.add(depts.get(i).deptName);
        }
        adapter.notifyDataSetChanged();
        // Ticks are set after the rows exist and come only from deptSelector, which undoes the
        // list's own toggle on a tap.
        for (int i = 0; i < depts.size(); i++) {
            listView.setItemChecked(i, deptSelector != null && deptSelector.isSelected(depts.get(i)));
        }
    }

    /** Recomputes allChecked from the selection (when refresh is set). */
    @SuppressWarnings("unchecked")
    public void updateCheckAllState(boolean refresh) {
        if (!refresh) {
            return;
        }
        // An empty list is never all checked; e.g. with 3 departments, 2 selected gives false and
        // all 3 gives true.
        boolean all = !depts.isEmpty();
        for (OrgDeptObject dept : depts) {
            if (deptSelector == null || !deptSelector.isSelected(dept)) {
                all = false;
                break;
            }
        }
        allChecked = all;
    }
}
