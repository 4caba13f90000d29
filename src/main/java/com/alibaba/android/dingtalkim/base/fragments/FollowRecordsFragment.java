/*
 * Shows the follow records that the follow record service returns for an organisation and a set of
 * members, in a two-line list of name and content. The ids travel in the fragment's arguments:
 * newInstance writes them, onCreateView reads them once the adapter exists, and refreshArguments
 * loads again with a new bundle. Each answer replaces the whole list and reports a count to the
 * optional callback. Errors only show a toast.
 */
package com.alibaba.android.dingtalkim.base.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.idl.FollowRecordIService;
import com.alibaba.android.dingtalkim.base.model.FollowRecordListObject;
import com.alibaba.android.dingtalkim.base.model.FollowRecordObject;
import com.alibaba.android.rimet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CountCallback;
import unnamed.AsyncCallback;
import unnamed.ServiceLocator;

/**
 * The follow records of an organisation's ("org_id") members ("uid_list"); new arguments load
 * them again. The count callback hears how many there are.
 */
public class FollowRecordsFragment extends ArgumentsRefreshableFragment {
    /**
     * Public and set by newInstance; may be null, in which case counts are not reported.
     */
    public CountCallback countCallback;

    /**
     * Backs the adapter directly; it is cleared and refilled in place so the adapter sees each new
     * answer.
     */
    private final List<FollowRecordObject> records = new ArrayList<>();
    private ArrayAdapter<FollowRecordObject> adapter;

    public static FollowRecordsFragment newInstance(long orgId, List<Long> uids, CountCallback callback) {
        FollowRecordsFragment fragment = new FollowRecordsFragment();
        Bundle args = new Bundle();
        args.putLong("org_id", orgId);
        if (uids != null) {
            long[] ids = new long[uids.size()];
            for (int i = 0; i < ids.length; i++) {
                // A null id in the list is sent as 0; a null list writes no "uid_list", and load
                // then asks for nothing.
                ids[i] = uids.get(i) == null ? 0L : uids.get(i);
            }
            args.putLongArray("uid_list", ids);
        }
        fragment.setArguments(args);
        fragment.countCallback = callback;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_records;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new ArrayAdapter<FollowRecordObject>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, records) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                FollowRecordObject record = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(record.name);
                ((TextView) row.findViewById(android.R.id.text2)).setText(record.content);
                return row;
            }
        };
        ((ListView) root.findViewById(R.id.list_view)).setAdapter(adapter);
        // Loading waits until here because load returns early while the adapter is still null.
        load(getArguments());
        return root;
    }

    @Override
    public void refreshArguments(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        if (getArguments() != null) {
            // New values are merged into the stored arguments, but the load below uses only the
            // new bundle: a refresh carrying just "org_id" loads nothing, as it has no "uid_list".
            getArguments().putAll(arguments);
        }
        load(arguments);
    }

    private void load(Bundle args) {
        if (args == null || adapter == null) {
            return;
        }
        long[] ids = args.getLongArray("uid_list");
        if (ids == null) {
            return;
        }
        List<Long> uids = new ArrayList<>();
        for (long id : ids) {
            uids.add(id);
        }
        // A missing "org_id" is sent as 0.
        ServiceLocator.get(FollowRecordIService.class).listFollowRecords(args.getLong("org_id", 0L), uids,
                new AsyncCallback<FollowRecordListObject>() {
                    @Override
                    public void onDataReceived(FollowRecordListObject data) {
                        records.clear();
                        if (data != null && data.records != null) {
                            records.addAll(data.records);
                        }
                        adapter.notifyDataSetChanged();
                        if (countCallback != null) {
                            // The count is the larger of the server's total and the records
                            // received: total 3 with 5 records reports 5; a null answer reports 0.
                            countCallback.onCountLoaded(data == null ? 0 : Math.max(data.total, records.size()));
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // On failure the list keeps its previous records and the count callback is
                        // not called.
                        AppUtils.showErrorToast(code, reason);
                    }

                    @Override
                    public void onProgress(FollowRecordListObject data, int progress) {
                    }
                });
    }
}
